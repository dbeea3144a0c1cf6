// Stand-in for Minecraft's MeleeAttackGoal: walk straight at the target and hit it when in reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob; this.speedModifier = speedModifier; this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean canUse() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.isAlive() && !(t instanceof Player p && (p.m_5833_() || p.m_7500_()));
    }

    @Override public boolean canContinueToUse() { return canUse() && (followingTargetEvenIfNotSeen || !mob.getNavigation().isDone()); }

    @Override public void start() { mob.m_6858_(true); ticksUntilNextAttack = 0; }

    @Override public void stop() { mob.m_6858_(false); mob.getNavigation().m_26573_(); }

    @Override public void tick() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.lookAt(t.getX(), t.getEyeY(), t.getZ());
        mob.getNavigation().moveTo(t, speedModifier);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        double reach = mob.getBbWidth() * 2.0F * mob.getBbWidth() * 2.0F + t.getBbWidth();
        if (ticksUntilNextAttack == 0 && mob.m_20280_(t) <= reach) {
            ticksUntilNextAttack = 20;
            // Minecraft also swings the main hand before the hit; this stub only calls the attack.
            mob.m_7327_(t);
        }
    }
}
