// Stand-in for Minecraft's LevelAccessor: a level's blocks, entities, chunk source and difficulty.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.chunk.ChunkSource;

public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
    Difficulty m_46791_();
    DifficultyInstance m_6436_(BlockPos pos);
    ChunkSource m_7726_();
    boolean isClientSide();
}
