// Stand-in for Minecraft's LadderBlock: a thin ladder against the wall behind its facing.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LadderBlock extends Block {
    public static final DirectionProperty f_54337_ = HORIZONTAL_FACING;

    public LadderBlock(BlockBehaviour.Properties properties) { super(properties); }

    /**
     * Registers only facing; Minecraft's LadderBlock also has a WATERLOGGED property.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(HORIZONTAL_FACING); }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return side(state.m_61143_(HORIZONTAL_FACING).m_122424_(), 3 / 16.0);
    }
}
