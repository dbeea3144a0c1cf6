// Stand-in for Minecraft's LookAtPlayerGoal: now and then turn the head to the nearest entity of a kind.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float lookDistance;
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob; this.lookAtType = lookAtType; this.lookDistance = lookDistance;
        setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override public boolean canUse() {
        if (mob.m_217043_().m_188501_() >= 0.02F) return false;
        lookAt = mob.m_5448_() != null ? mob.m_5448_()
                : mob.m_9236_().m_45976_(lookAtType, mob.m_20191_().m_82400_(lookDistance)).stream()
                        .filter(e -> e != mob && e.isAlive() && !e.m_5833_() && e.m_20280_(mob) <= lookDistance * lookDistance)
                        .min(Comparator.comparingDouble(e -> e.m_20280_(mob))).orElse(null);
        return lookAt != null;
    }

    @Override public boolean canContinueToUse() { return lookAt.isAlive() && mob.m_20280_(lookAt) <= lookDistance * lookDistance && lookTime > 0; }

    @Override public void start() { lookTime = 40 + mob.m_217043_().m_188503_(40); }

    @Override public void stop() { lookAt = null; }

    @Override public void tick() {
        // Sets the head angles at once, where Minecraft's look control turns the head gradually
        // over several ticks.
        mob.lookHeadAt(lookAt.getX(), lookAt.getEyeY(), lookAt.getZ());
        lookTime--;
    }
}
