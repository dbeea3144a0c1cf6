// Stand-in for Minecraft's UseOnContext: who used which held item on which block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private static final Direction[] BY_YAW = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hit;
    private final ItemStack stack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) { this(player.m_9236_(), player, hand, player.m_21120_(hand), hit); }

    protected UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = level; this.player = player; this.hand = hand; this.stack = stack; this.hit = hit;
    }

    public Level getLevel() { return level; }
    public Player getPlayer() { return player; }
    public InteractionHand getHand() { return hand; }
    public ItemStack getItemInHand() { return stack; }
    public BlockHitResult getHitResult() { return hit; }
    public BlockPos getClickedPos() { return hit.m_82425_(); }
    public Direction getClickedFace() { return hit.getDirection(); }

    /** The horizontal direction the player faces (by yaw), NORTH without a player. */
    public Direction m_8125_() {
        return player == null ? Direction.NORTH : BY_YAW[Math.floorMod((int) Math.floor(player.m_146908_() / 90.0 + 0.5), 4)];
    }
}
