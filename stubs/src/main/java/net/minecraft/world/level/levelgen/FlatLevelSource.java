// Stand-in for Minecraft's FlatLevelSource: a generator that lays its settings' block layers from the level's minimum Y up.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

/**
 * Unlike Minecraft's flat generator, whose fill step also updates the chunk's OCEAN_FLOOR_WG and
 * WORLD_SURFACE_WG heightmaps for each block it places, this stub's fill loop only sets the blocks
 * and updates no heightmap itself.
 */
public class FlatLevelSource extends ChunkGenerator {
    public static final Codec<FlatLevelSource> CODEC = RecordCodecBuilder.create(i -> i.group(
            FlatLevelGeneratorSettings.f_70347_.fieldOf("settings").forGetter(FlatLevelSource::m_64191_)).apply(i, FlatLevelSource::new));

    private final FlatLevelGeneratorSettings settings;

    public FlatLevelSource(FlatLevelGeneratorSettings settings) {
        super(new FixedBiomeSource(settings.getBiome()));
        this.settings = settings;
    }

    public FlatLevelGeneratorSettings m_64191_() { return settings; }
    @Override protected Codec<? extends ChunkGenerator> m_6909_() { return CODEC; }

    @Override public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState random, StructureManager structures, ChunkAccess chunk) {
        List<BlockState> layers = settings.getLayers();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int x0 = chunk.m_7697_().m_45604_(), z0 = chunk.m_7697_().m_45605_();
        for (int i = 0; i < Math.min(layers.size(), chunk.m_141928_()); i++) {
            BlockState state = layers.get(i);
            if (state.m_60795_()) continue;
            int y = chunk.m_141937_() + i;
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) chunk.m_6978_(pos.m_122178_(x0 + x, y, z0 + z), state, false);
        }
        return CompletableFuture.completedFuture(chunk);
    }

    /** Flat worlds have no surface step. */
    @Override public void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk) {}

    @Override public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) {
        List<BlockState> layers = settings.getLayers();
        for (int i = Math.min(layers.size(), height.m_141928_()) - 1; i >= 0; i--)
            if (type.isOpaque().test(layers.get(i))) return height.m_141937_() + i + 1;
        return height.m_141937_();
    }

    @Override public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor height, RandomState random) {
        List<BlockState> layers = settings.getLayers();
        return new NoiseColumn(height.m_141937_(), layers.subList(0, Math.min(layers.size(), height.m_141928_())).toArray(new BlockState[0]));
    }
}
