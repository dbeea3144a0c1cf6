// Stand-in for Minecraft's OpenDoorGoal: a mob blocked by a closed hand-openable door opens it (and may close it after).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

public class OpenDoorGoal extends Goal {
    private final Mob mob;
    private final boolean closeDoor;
    private BlockPos door;
    private int ticks;

    public OpenDoorGoal(Mob mob, boolean closeDoor) { this.mob = mob; this.closeDoor = closeDoor; }

    /** A closed wooden door at the mob's feet or one block ahead of it, while it is walking somewhere. */
    @Override public boolean canUse() {
        if (!(mob.getNavigation() instanceof GroundPathNavigation n) || !n.canOpenDoors() || n.isDone()) return false;
        var look = mob.m_20154_();
        BlockPos feet = mob.m_20183_();
        for (BlockPos p : new BlockPos[] {feet, BlockPos.m_274561_(mob.getX() + look.f_82479_, mob.getY(), mob.getZ() + look.f_82481_)})
            if (isClosedDoor(mob.m_9236_().m_8055_(p))) { door = p; return true; }
        return false;
    }

    private static boolean isClosedDoor(BlockState s) {
        return s.m_60734_() instanceof DoorBlock d && d.m_278711_().f_278463_() && !s.m_61143_(DoorBlock.f_52727_);
    }

    @Override public boolean canContinueToUse() { return closeDoor && ticks < 20; }

    @Override public void start() { ticks = 0; setOpen(true); }

    @Override public void tick() { ticks++; }

    @Override public void stop() { if (closeDoor) setOpen(false); }

    private void setOpen(boolean open) {
        BlockState s = mob.m_9236_().m_8055_(door);
        if (s.m_60734_() instanceof DoorBlock d) d.m_153165_(mob, mob.m_9236_(), s, door, open);
    }
}
