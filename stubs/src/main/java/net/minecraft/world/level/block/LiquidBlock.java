// Stand-in for Minecraft's LiquidBlock: the block form of a fluid (water); no shape, drawn as fluid.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(Fluid fluid, BlockBehaviour.Properties properties) { super(properties); this.fluid = fluid; }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83040_(); }
    @Override public RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }
    /**
     * Ignores level: Minecraft's LiquidBlock has a LEVEL property and maps each value to its own
     * fluid state.
     */
    @Override public FluidState getFluidState(BlockState state) { return fluid.defaultFluidState(); }
    @Override public boolean skipRendering(BlockState state, BlockState neighbour, Direction side) { return neighbour.m_60819_().getType() == fluid; }
}
