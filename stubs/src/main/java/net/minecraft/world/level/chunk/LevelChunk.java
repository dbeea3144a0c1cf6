// Stand-in for Minecraft's LevelChunk: a chunk placed in a level; setting a block also keeps its block entity.
package net.minecraft.world.level.chunk;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    /** An empty (all air) chunk of the level. */
    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, UpgradeData.f_63320_, level, level.m_9598_().m_175515_(Registries.f_256952_), null);
        this.level = level;
    }

    /** A level chunk sharing another chunk's contents: a generated proto chunk's, or (in one process) the server's chunk seen by a client level. */
    public LevelChunk(Level level, ChunkAccess from) {
        super(from, level);
        this.level = level;
    }

    public Level getLevel() { return level; }
    public Map<BlockPos, BlockEntity> m_62954_() { return blockEntities; }

    /** As ChunkAccess, but returns null when nothing changed, and removes or creates the block entity the new state needs. */
    @Override public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        BlockState old = super.m_6978_(pos, state, isMoving);
        if (old == state) return null;
        BlockPos at = pos.m_7949_();
        if (old.m_60734_() != state.m_60734_() || !state.m_155947_()) blockEntities.remove(at);
        else if (blockEntities.get(at) != null) blockEntities.get(at).setBlockState(state);
        if (state.m_155947_() && !blockEntities.containsKey(at) && state.m_60734_() instanceof EntityBlock block) {
            BlockEntity entity = block.m_142194_(at, state);
            if (entity != null) m_142169_(entity);
        }
        return old;
    }
}
