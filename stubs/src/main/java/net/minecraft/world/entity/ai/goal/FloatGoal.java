// Stand-in for Minecraft's FloatGoal: a mob in water swims up.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    /**
     * Minecraft's constructor turns floating on for the mob's navigation; this stub leaves
     * canFloat as it was.
     */
    public FloatGoal(Mob mob) { this.mob = mob; setFlags(EnumSet.of(Flag.JUMP)); }

    @Override public boolean canUse() { return mob.getNavigation().canFloat() && mob.m_20072_(); }

    @Override public void tick() {
        var v = mob.m_20184_();
        mob.m_20334_(v.f_82479_, Math.max(v.f_82480_, 0.1), v.f_82481_);
    }
}
