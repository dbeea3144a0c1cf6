// Stand-in for Minecraft's BlockItem: an item that places its block when used on a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's BlockItem, this plays no place sound and checks neither survival nor entity
 * collision before setting the state.
 */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        Block.ITEM_BY_BLOCK.putIfAbsent(block, this);
    }

    public Block getBlock() { return block; }

    @Override public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        Level level = place.getLevel();
        BlockPos pos = place.getClickedPos();
        if (!level.m_8055_(pos).canBeReplaced()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(place);
        if (state == null || !level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        Player player = place.getPlayer();
        if (player == null || !player.m_150110_().instabuild) place.getItemInHand().shrink(1);
        return InteractionResult.sidedSuccess(level.f_46443_);
    }
}
