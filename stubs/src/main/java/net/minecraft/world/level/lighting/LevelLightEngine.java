// Stand-in for Minecraft's LevelLightEngine: block and sky light of the loaded chunks, worked out from the current blocks when asked.
package net.minecraft.world.level.lighting;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelLightEngine implements LightEventListener {
    private final ChunkSource source;
    private final boolean hasSkyLight;

    public LevelLightEngine(ChunkSource source, boolean hasSkyLight) {
        this.source = source;
        this.hasSkyLight = hasSkyLight;
    }

    // Light is not stored: each query reads the blocks as they are, so block and section changes need no work here.
    @Override public void m_7174_(BlockPos pos) {}
    @Override public void m_6191_(SectionPos pos, boolean isEmpty) {}
    @Override public void m_142519_(ChunkPos pos) {}

    private BlockState state(BlockPos pos) {
        LevelChunk c = source.m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        return c == null ? Blocks.f_50016_.m_49966_() : c.m_8055_(pos);
    }

    private int emitted(LightLayer layer, BlockPos pos, BlockState s) {
        if (layer == LightLayer.BLOCK) return s.m_60791_();
        LevelChunk c = source.m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        return c == null || pos.m_123342_() >= c.getOrCreateHeightmapUnprimed(Heightmap.Types.MOTION_BLOCKING).getFirstAvailable(pos.m_123341_() & 15, pos.m_123343_() & 15) ? 15 : 0;
    }

    /** Light 0-15 at the position: the brightest source reached through non-opaque blocks, less one per step. */
    public int getLightValue(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY && !hasSkyLight) return 0;
        BlockState start = state(pos);
        int best = emitted(layer, pos, start);
        if (start.m_60804_(source.getLevel(), pos)) return layer == LightLayer.BLOCK ? best : 0;
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        ArrayDeque<Integer> dist = new ArrayDeque<>();
        Set<BlockPos> seen = new HashSet<>();
        queue.add(pos.m_7949_()); dist.add(0); seen.add(pos.m_7949_());
        while (!queue.isEmpty()) {
            BlockPos p = queue.poll();
            int d = dist.poll() + 1;
            if (15 - d <= best) break;
            for (Direction dir : Direction.values()) {
                BlockPos n = p.m_121945_(dir);
                if (!seen.add(n)) continue;
                BlockState s = state(n);
                best = Math.max(best, emitted(layer, n, s) - d);
                if (!s.m_60804_(source.getLevel(), n)) { queue.add(n); dist.add(d); }
            }
        }
        return best;
    }
}
