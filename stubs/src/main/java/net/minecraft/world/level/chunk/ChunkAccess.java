// Stand-in for Minecraft's ChunkAccess: a chunk's block states by 16-high section, heightmaps, block entities, biomes and unsaved flag.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.blending.BlendingData;
import net.minecraft.world.level.material.FluidState;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    protected final LevelHeightAccessor levelHeightAccessor;
    protected final LevelChunkSection[] sections;
    protected final Map<Heightmap.Types, Heightmap> heightmaps;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    /** Biomes by 4x4x4 cell, filled from the generator's biome source. */
    protected final Holder<Biome>[] biomes;
    protected volatile boolean unsaved;

    @SuppressWarnings("unchecked")
    public ChunkAccess(ChunkPos pos, UpgradeData upgrade, LevelHeightAccessor height, Registry<Biome> biomeRegistry, BlendingData blending) {
        chunkPos = pos;
        levelHeightAccessor = height;
        sections = new LevelChunkSection[height.m_151559_()];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
        heightmaps = new EnumMap<>(Heightmap.Types.class);
        // Every heightmap type is made up front and updated on each change in m_6978_; the public
        // class makes them on demand and keeps only chosen types current.
        for (Heightmap.Types t : Heightmap.Types.values()) heightmaps.put(t, new Heightmap(this, t));
        blockEntities = new LinkedHashMap<>();
        biomes = new Holder[sections.length * 64];
        // The cells stay null unless the registry holds plains, the biome that new sections of the
        // public class start with.
        Biome plains = biomeRegistry == null ? null : biomeRegistry.get(Biomes.PLAINS.m_135782_());
        if (plains != null) java.util.Arrays.fill(biomes, Holder.direct(plains));
    }

    /** Takes over another chunk's contents (a generated proto chunk becoming a level chunk). */
    protected ChunkAccess(ChunkAccess from, LevelHeightAccessor height) {
        chunkPos = from.chunkPos;
        levelHeightAccessor = height;
        sections = from.sections;
        heightmaps = from.heightmaps;
        blockEntities = from.blockEntities;
        biomes = from.biomes;
    }

    public ChunkPos m_7697_() { return chunkPos; }
    public ChunkPos getPos() { return chunkPos; }
    @Override public int m_141928_() { return levelHeightAccessor.m_141928_(); }
    @Override public int m_141937_() { return levelHeightAccessor.m_141937_(); }
    public LevelChunkSection m_183278_(int index) { return sections[index]; }
    public LevelChunkSection[] m_7103_() { return sections; }

    @Override public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        if (isOutsideBuildHeight(y)) return Blocks.f_50016_.m_49966_();
        return sections[getSectionIndex(y)].m_62982_(pos.m_123341_() & 15, y & 15, pos.m_123343_() & 15);
    }

    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** Sets a block state, keeping the heightmaps; returns the previous state. */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        int x = pos.m_123341_() & 15, y = pos.m_123342_(), z = pos.m_123343_() & 15;
        if (isOutsideBuildHeight(y)) return Blocks.f_50016_.m_49966_();
        BlockState old = sections[getSectionIndex(y)].setBlockState(x, y & 15, z, state);
        if (old != state) {
            for (Heightmap h : heightmaps.values()) h.update(this, x, y, z, state);
            unsaved = true;
        }
        return old;
    }

    public BlockState setBlockState(BlockPos pos, BlockState state, boolean isMoving) { return m_6978_(pos, state, isMoving); }

    /**
     * Stores the entity as given: no level is set, the state at its position is not checked, and a
     * replaced entity is not marked removed, unlike the public level chunk.
     */
    public void m_142169_(BlockEntity entity) {
        blockEntities.put(entity.getBlockPos(), entity);
        unsaved = true;
    }

    public Heightmap getOrCreateHeightmapUnprimed(Heightmap.Types type) { return heightmaps.get(type); }
    public int getHeight(Heightmap.Types type, int x, int z) { return heightmaps.get(type).getFirstAvailable(x & 15, z & 15) - 1; }

    /**
     * Takes only a biome source and no climate sampler, unlike the public method.
     */
    public void fillBiomesFromNoise(BiomeSource source) {
        int minQy = m_151560_() * 4;
        for (int i = 0; i < biomes.length; i++)
            biomes[i] = source.getNoiseBiome(chunkPos.f_45578_ * 4 + (i & 3), minQy + (i >> 4), chunkPos.f_45579_ * 4 + ((i >> 2) & 3));
    }

    /** Biome of the 4x4x4 cell at quart coordinates (block coordinates divided by 4). */
    public Holder<Biome> getNoiseBiome(int qx, int qy, int qz) {
        int i = Math.max(0, Math.min(biomes.length / 16 - 1, qy - m_151560_() * 4));
        return biomes[(i << 4) | ((qz & 3) << 2) | (qx & 3)];
    }

    public void m_8092_(boolean unsaved) { this.unsaved = unsaved; }
    public void setUnsaved(boolean unsaved) { m_8092_(unsaved); }
    public boolean isUnsaved() { return unsaved; }

    /** The light engine finds sources by scanning when asked (m_284254_), so there is nothing to prepare ahead. */
    public void m_284190_() {}

    /** Calls the consumer with every light-emitting block of the chunk. */
    public void m_284254_(BiConsumer<BlockPos, BlockState> consumer) {
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].m_188008_()) continue;
            int baseY = m_151568_(i) << 4;
            for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) {
                BlockState s = sections[i].m_62982_(x, y, z);
                if (s.m_60791_() > 0) consumer.accept(new BlockPos(chunkPos.m_45604_() + x, baseY + y, chunkPos.m_45605_() + z), s);
            }
        }
    }
}
