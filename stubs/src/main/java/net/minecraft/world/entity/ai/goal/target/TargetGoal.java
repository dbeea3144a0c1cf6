// Stand-in for Minecraft's TargetGoal: a goal that picks the mob's target and keeps it while it stays valid.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    private int unseen;

    protected TargetGoal(Mob mob, boolean mustSee) { this.mob = mob; this.mustSee = mustSee; setFlags(EnumSet.of(Flag.TARGET)); }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.f_22277_); }

    /** Alive, in the same level, within follow range, seen if it must be, and not a creative or spectator player. */
    protected boolean canAttack(LivingEntity t) { return canAttack(t, mustSee); }

    private boolean canAttack(LivingEntity t, boolean see) {
        return t != null && t != mob && t.isAlive() && t.m_9236_() == mob.m_9236_()
                && mob.m_20280_(t) <= getFollowDistance() * getFollowDistance()
                && !(t instanceof Player p && (p.m_7500_() || p.m_5833_()))
                && (!see || mob.hasLineOfSight(t));
    }

    /** A target out of sight is kept for 60 ticks. */
    @Override public boolean canContinueToUse() {
        LivingEntity t = mob.m_5448_();
        unseen = !mustSee || t == null || mob.hasLineOfSight(t) ? 0 : unseen + 1;
        return unseen <= 60 && canAttack(t, false);
    }

    @Override public void stop() { mob.m_6710_(null); unseen = 0; }
}
