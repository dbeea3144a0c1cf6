// Stand-in for Minecraft's GlassBlock: a see-through block whose faces between equal glass are not drawn.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class GlassBlock extends Block {
    public GlassBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override public boolean skipRendering(BlockState state, BlockState neighbour, Direction side) { return neighbour.m_60713_(this); }
}
