/*
 * Holds one doorway's placement, colours and a copy of the destination blocks, and turns it into
 * network bytes and back. encode writes the fixed fields, then a palette of distinct state ids and
 * one palette index per block. decode reads the same order and checks the normal, palette size and
 * each index before building the array.
 */
package com.valdatra.mod.doorway;

import java.util.LinkedHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * A copy of the block states around a doorway's destination, 32 blocks wide, 56 high and
 * 40 deep, together with the destination biome colours.
 */
public record DoorwaySnapshot(long id, ResourceLocation source, BlockPos door, Direction normal,
		ResourceLocation destination, BlockPos anchor, int sky, int fog, int grass, int foliage,
		int water, int[] states) {
	/**
	 * SIZE is 32 × 56 × 40 = 71680 entries.
	 */
	public static final int WIDTH = 32, HEIGHT = 56, DEPTH = 40, SIZE = WIDTH * HEIGHT * DEPTH;

	/**
	 * Same offset create uses to read the region: 16 blocks toward negative x and 8 down.
	 */
	public BlockPos origin() { return anchor.m_7918_(-(WIDTH / 2), -8, 0); }

	/**
	 * x varies fastest, then z, then y; e.g. index(1, 2, 3) = (2 × 40 + 3) × 32 + 1 = 2657.
	 */
	public static int index(int x, int y, int z) {
		return (y * DEPTH + z) * WIDTH + x;
	}

	public void encode(FriendlyByteBuf buffer) {
		buffer.writeLong(id);
		buffer.m_130085_(source);
		buffer.m_130064_(door);
		buffer.m_130068_(normal);
		buffer.m_130085_(destination);
		buffer.m_130064_(anchor);
		buffer.writeInt(sky); buffer.writeInt(fog); buffer.writeInt(grass);
		buffer.writeInt(foliage); buffer.writeInt(water);
		LinkedHashMap<Integer, Integer> palette = new LinkedHashMap<>();
		// Indices follow first appearance: states 7, 7, 3, 7 give palette 7→0, 3→1 and indices 0,
		// 0, 1, 0.
		for (int state : states) palette.computeIfAbsent(state, ignored -> palette.size());
		buffer.m_130130_(palette.size());
		for (int state : palette.keySet()) buffer.m_130130_(state);
		for (int state : states) buffer.m_130130_(palette.get(state));
	}

	public static DoorwaySnapshot decode(FriendlyByteBuf buffer) {
		long id = buffer.readLong();
		ResourceLocation source = buffer.m_130281_();
		BlockPos door = buffer.m_130135_();
		Direction normal = buffer.m_130066_(Direction.class);
		ResourceLocation destination = buffer.m_130281_();
		BlockPos anchor = buffer.m_130135_();
		// An up or down normal is rejected, since crosses works in the horizontal plane.
		if (normal.m_122434_().m_122478_()) throw new IllegalArgumentException("Vertical doorway normal");
		int sky = buffer.readInt(), fog = buffer.readInt(), grass = buffer.readInt();
		int foliage = buffer.readInt(), water = buffer.readInt();
		int paletteSize = buffer.m_130242_();
		// The palette needs 1 to SIZE entries, and every index is range-checked, so a bad packet
		// throws instead of reading past the palette.
		if (paletteSize < 1 || paletteSize > SIZE) throw new IllegalArgumentException("Invalid doorway palette size");
		int[] palette = new int[paletteSize], states = new int[SIZE];
		for (int i = 0; i < paletteSize; ++i) palette[i] = buffer.m_130242_();
		for (int i = 0; i < states.length; ++i) {
			int paletteIndex = buffer.m_130242_();
			if (paletteIndex < 0 || paletteIndex >= palette.length)
				throw new IllegalArgumentException("Invalid doorway palette index");
			states[i] = palette[paletteIndex];
		}
		return new DoorwaySnapshot(id, source, door, normal, destination, anchor,
				sky, fog, grass, foliage, water, states);
	}
}
