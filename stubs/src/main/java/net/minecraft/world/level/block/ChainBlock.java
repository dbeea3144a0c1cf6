// Stand-in for Minecraft's ChainBlock: a thin chain along its axis.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Inherits only AXIS; Minecraft's ChainBlock also has a WATERLOGGED property.
 */
public class ChainBlock extends RotatedPillarBlock {
    public ChainBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(AXIS)) {
            case X -> m_49796_(0, 6.5, 6.5, 16, 9.5, 9.5);
            case Y -> m_49796_(6.5, 0, 6.5, 9.5, 16, 9.5);
            case Z -> m_49796_(6.5, 6.5, 0, 9.5, 9.5, 16);
        };
    }
}
