// Stand-in for Minecraft's StairBlock: a bottom half plus a raised back half on its facing side.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StairBlock extends Block {
    public static final DirectionProperty f_56841_ = HORIZONTAL_FACING;

    public StairBlock(BlockBehaviour.Properties properties) { super(properties); }

    /**
     * Only facing is registered; Minecraft's StairBlock also has HALF, SHAPE and WATERLOGGED, so
     * upside-down and corner stairs get no shape here.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(HORIZONTAL_FACING); }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape back = switch (state.m_61143_(HORIZONTAL_FACING)) {
            case SOUTH -> m_49796_(0, 8, 8, 16, 16, 16);
            case WEST -> m_49796_(0, 8, 0, 8, 16, 16);
            case EAST -> m_49796_(8, 8, 0, 16, 16, 16);
            default -> m_49796_(0, 8, 0, 16, 16, 8);
        };
        return Shapes.m_83110_(m_49796_(0, 0, 0, 16, 8, 16), back);
    }
}
