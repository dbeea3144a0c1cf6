// Stand-in for Minecraft's LeavesBlock: leaves; persistent ones never decay.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LeavesBlock extends Block {
    public static final BooleanProperty f_54419_ = PERSISTENT;

    public LeavesBlock(BlockBehaviour.Properties properties) { super(properties); }

    /**
     * Minecraft's leaves also carry DISTANCE and WATERLOGGED; these carry only PERSISTENT.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(PERSISTENT); }
}
