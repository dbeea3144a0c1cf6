/*
 * Fills a flat-world chunk by passing it to LiminalChunkBuilder with a scene chosen by string id.
 * It then scans the chunk's sections and adds block entities for blocks that report needing them.
 * The codec stores the flat settings together with the scene id. The constructor turns that id
 * back into a scene.
 */
package com.valdatra.mod.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public class LiminalChunkGenerator extends FlatLevelSource {
	public static final Codec<LiminalChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			FlatLevelGeneratorSettings.f_70347_.fieldOf("settings").forGetter(FlatLevelSource::m_64191_),
			Codec.STRING.fieldOf("scene").forGetter(g -> g.scene.id())
	).apply(instance, LiminalChunkGenerator::new));

	private final LiminalDimensions.Scene scene;

	public LiminalChunkGenerator(FlatLevelGeneratorSettings settings, String id) {
		super(settings);
		// If Scene.byId returns null, this throws a NullPointerException with the id in its
		// message, so an unknown scene id stops construction.
		this.scene = Objects.requireNonNull(LiminalDimensions.Scene.byId(id), "Unknown liminal scene " + id);
	}

	@Override
	protected Codec<? extends ChunkGenerator> m_6909_() {
		return CODEC;
	}

	@Override
	public void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk) {
		LiminalChunkBuilder.generate(chunk, this.scene);
		// This must run after the builder so that it sees the blocks just placed.
		initializeBlockEntities(chunk);
	}

	// Creates missing block entities for every block in the chunk's non-empty sections that needs one.
	public static void initializeBlockEntities(ChunkAccess chunk) {
		for (int i = 0; i < chunk.m_151559_(); i++) {
			LevelChunkSection section = chunk.m_183278_(i);
			if (section.m_188008_()) {
				continue;
			}
			// Multiplying by 16 gives the world Y of the section's lowest block; for example, -4
			// gives a base Y of -64.
			int baseY = chunk.m_151568_(i) * 16;
			for (int x = 0; x < 16; x++) {
				for (int y = 0; y < 16; y++) {
					for (int z = 0; z < 16; z++) {
						BlockState state = section.m_62982_(x, y, z);
						if (!state.m_155947_()) {
							continue;
						}
						// The local 0 to 15 offsets are added to the chunk's position values to
						// make an absolute block position.
						BlockPos pos = new BlockPos(chunk.m_7697_().m_45604_() + x, baseY + y, chunk.m_7697_().m_45605_() + z);
						// Positions that already hold a block entity are left as they are, so an
						// existing entity is never replaced.
						if (chunk.m_7702_(pos) != null) {
							continue;
						}
						if (state.m_60734_() instanceof EntityBlock block) {
							BlockEntity entity = block.m_142194_(pos, state);
							// The block may return null, and then nothing is added.
							if (entity != null) {
								chunk.m_142169_(entity);
							}
						}
					}
				}
			}
		}
	}
}
