// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: now and then wander to a nearby dry spot.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob; this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    /** About once in 120 ticks, a point up to 10 blocks away whose block holds no fluid. */
    @Override public boolean canUse() {
        var r = mob.m_217043_();
        if (r.m_188503_(120) != 0) return false;
        double x = mob.getX() + r.m_188503_(21) - 10, z = mob.getZ() + r.m_188503_(21) - 10;
        if (!mob.m_9236_().m_6425_(BlockPos.m_274561_(x, mob.getY(), z)).m_76178_()) return false;
        return mob.getNavigation().moveTo(x, mob.getY(), z, speedModifier);
    }

    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }

    @Override public void stop() { mob.getNavigation().m_26573_(); }
}
