// Stand-in for Minecraft's BushBlock: a small plant (grass, fern, flower) that nothing collides with.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BushBlock extends Block {
    /**
     * Minecraft's BushBlock defines no shape; this is its tall grass box.
     */
    private static final VoxelShape SHAPE = m_49796_(2, 0, 2, 14, 13, 14);

    public BushBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
}
