// Stand-in for Minecraft's DoubleHighBlockItem: places a two-high block (a door) and its upper half above it.
package net.minecraft.world.item;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.DOUBLE_BLOCK_HALF;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class DoubleHighBlockItem extends BlockItem {
    public DoubleHighBlockItem(Block block, Item.Properties properties) { super(block, properties); }

    @Override public InteractionResult useOn(UseOnContext context) {
        BlockPos pos = new BlockPlaceContext(context).getClickedPos();
        InteractionResult result = super.useOn(context);
        // Here the item itself writes the upper half; in Minecraft the door block sets it once
        // placed.
        if (result.consumesAction())
            context.getLevel().m_7731_(pos.m_7494_(), context.getLevel().m_8055_(pos).m_61124_(DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER), 11);
        return result;
    }
}
