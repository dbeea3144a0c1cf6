// Stand-in for Minecraft's FenceBlock: a fence post whose collision is a block and a half tall.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class FenceBlock extends CrossCollisionBlock {
    public FenceBlock(BlockBehaviour.Properties properties) { super(4, 2, 16, 24, properties); }
}
