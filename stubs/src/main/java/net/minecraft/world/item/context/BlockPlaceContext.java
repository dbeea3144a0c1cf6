// Stand-in for Minecraft's BlockPlaceContext: where a use-on places a block (the clicked block if replaceable, else beside it).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        BlockPos clicked = context.getClickedPos();
        placePos = getLevel().m_8055_(clicked).canBeReplaced() ? clicked : clicked.m_121945_(context.getClickedFace());
    }

    @Override public BlockPos getClickedPos() { return placePos; }
}
