// Stand-in for Forge's PlayerInteractEvent: a player interacts with the world; RightClickBlock is using a block.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final BlockPos pos;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos) { super(player); this.hand = hand; this.pos = pos; }
    public InteractionHand getHand() { return hand; }
    public BlockPos getPos() { return pos; }
    public Level getLevel() { return getEntity().m_9236_(); }
    /** What the interaction returns when a listener cancels it. */
    public InteractionResult getCancellationResult() { return cancellationResult; }
    public void setCancellationResult(InteractionResult result) { cancellationResult = result; }

    /** Cancel to stop both the block's and the item's use; or deny either one through its result. */
    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent {
        private final BlockHitResult hit;
        private Result useBlock = Result.DEFAULT, useItem = Result.DEFAULT;

        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hit) { super(player, hand, pos); this.hit = hit; }
        public BlockHitResult getHitVec() { return hit; }
        public Result getUseBlock() { return useBlock; }
        public Result getUseItem() { return useItem; }
        public void setUseBlock(Result r) { useBlock = r; }
        public void setUseItem(Result r) { useItem = r; }
        @Override public void setCanceled(boolean cancel) {
            super.setCanceled(cancel);
            if (cancel) { useBlock = Result.DENY; useItem = Result.DENY; }
        }
    }
}
