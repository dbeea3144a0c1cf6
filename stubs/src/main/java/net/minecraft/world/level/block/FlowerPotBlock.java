// Stand-in for Minecraft's FlowerPotBlock: a small pot holding a plant.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FlowerPotBlock extends Block {
    private static final VoxelShape SHAPE = m_49796_(5, 0, 5, 11, 6, 11);
    private final Block content;

    public FlowerPotBlock(Block content, BlockBehaviour.Properties properties) { super(properties); this.content = content; }

    public Block getContent() { return content; }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
}
