// Stand-in for Minecraft's ChunkGenerator: fills new chunks (fill step, then surface step) and reports column heights.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

public abstract class ChunkGenerator {
    protected final BiomeSource biomeSource;

    public ChunkGenerator(BiomeSource biomeSource) { this.biomeSource = biomeSource; }

    protected abstract Codec<? extends ChunkGenerator> m_6909_();
    /** The codec that saves this generator with its level. */
    public Codec<? extends ChunkGenerator> codec() { return m_6909_(); }
    public BiomeSource getBiomeSource() { return biomeSource; }

    public abstract CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState random, StructureManager structures, ChunkAccess chunk);
    public abstract void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk);
    public abstract int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random);
    public abstract NoiseColumn m_214184_(int x, int z, LevelHeightAccessor height, RandomState random);

    /** How many blocks deep this generator works. */
    public int m_6331_() { return 384; }
}
