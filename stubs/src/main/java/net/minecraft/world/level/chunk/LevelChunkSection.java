// Stand-in for Minecraft's LevelChunkSection: the block states of one 16x16x16 section, allocated on first non-air write.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private BlockState[] states;
    private int nonAir;

    private static int index(int x, int y, int z) { return (y << 8) | (z << 4) | x; }

    public boolean m_188008_() { return nonAir == 0; }

    public BlockState m_62982_(int x, int y, int z) {
        BlockState s = states == null ? null : states[index(x, y, z)];
        return s == null ? Blocks.f_50016_.m_49966_() : s;
    }

    /** Sets the state at section-local coordinates and returns the previous one. */
    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        BlockState old = m_62982_(x, y, z);
        if (states == null) {
            if (state.m_60795_()) return old;
            states = new BlockState[4096];
        }
        states[index(x, y, z)] = state;
        nonAir += (state.m_60795_() ? 0 : 1) - (old.m_60795_() ? 0 : 1);
        return old;
    }
}
