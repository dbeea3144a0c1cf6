// Stand-in for Minecraft's LevelReader: read access to a level's chunks, biomes, heightmaps and dimension.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockAndTintGetter, CollisionGetter {
    ChunkAccess m_6325_(int chunkX, int chunkZ);
    boolean m_7232_(int chunkX, int chunkZ);
    Holder<Biome> m_204166_(BlockPos pos);
    BlockPos m_5452_(Heightmap.Types type, BlockPos pos);
    DimensionType m_6042_();
    RegistryAccess m_9598_();

    default boolean m_46805_(BlockPos pos) { return m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    default boolean m_46855_(AABB box) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
                    if (!m_8055_(pos.m_122178_(x, y, z)).m_60819_().m_76178_()) return true;
        return false;
    }
}
