// Stand-in for Minecraft's Heightmap: per column of a chunk, the Y just above the highest block of a kind.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.registries.ForgeRegistries;

public class Heightmap {
    private static final BlockPos ORIGIN = new BlockPos(0, 0, 0);

    private static boolean blocksMotion(BlockState s) { return !s.m_60812_(EmptyBlockGetter.INSTANCE, ORIGIN).m_83281_(); }
    private static boolean isLeaves(BlockState s) {
        var id = ForgeRegistries.BLOCKS.getKey(s.m_60734_());
        return id != null && id.m_135815_().endsWith("leaves");
    }

    public enum Types {
        WORLD_SURFACE(s -> !s.m_60795_()),
        OCEAN_FLOOR(Heightmap::blocksMotion),
        MOTION_BLOCKING(s -> blocksMotion(s) || !s.m_60819_().m_76178_()),
        MOTION_BLOCKING_NO_LEAVES(s -> (blocksMotion(s) || !s.m_60819_().m_76178_()) && !isLeaves(s));

        private final Predicate<BlockState> opaque;

        Types(Predicate<BlockState> opaque) { this.opaque = opaque; }

        public Predicate<BlockState> isOpaque() { return opaque; }
    }

    private final Types type;
    private final int[] heights = new int[256];

    public Heightmap(ChunkAccess chunk, Types type) {
        this.type = type;
        Arrays.fill(heights, chunk.m_141937_());
    }

    /** The Y above the highest matching block of the column at chunk-local x, z (the minimum Y when there is none). */
    public int getFirstAvailable(int x, int z) { return heights[x + z * 16]; }

    /** Keeps the column right after the block at chunk-local x, z and world y became the state. */
    public void update(ChunkAccess chunk, int x, int y, int z, BlockState state) {
        int top = heights[x + z * 16];
        if (type.opaque.test(state)) {
            if (y >= top) heights[x + z * 16] = y + 1;
        } else if (y == top - 1) {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            int cx = chunk.m_7697_().m_45604_() + x, cz = chunk.m_7697_().m_45605_() + z, h = y - 1;
            while (h >= chunk.m_141937_() && !type.opaque.test(chunk.m_8055_(pos.m_122178_(cx, h, cz)))) h--;
            heights[x + z * 16] = h + 1;
        }
    }
}
