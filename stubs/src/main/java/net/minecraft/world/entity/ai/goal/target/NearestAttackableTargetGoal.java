// Stand-in for Minecraft's NearestAttackableTargetGoal: now and then target the nearest attackable entity of a kind.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    private final Predicate<LivingEntity> selector;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        // mustReach is ignored here, while Minecraft's target goal, when it is set, also requires
        // a path to the target.
        super(mob, mustSee);
        this.targetType = targetType; this.randomInterval = randomInterval; this.selector = selector;
    }

    @Override public boolean canUse() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        double r = getFollowDistance();
        AABB box = mob.m_20191_();
        found = mob.m_9236_().m_45976_(targetType, new AABB(box.minX - r, box.minY - 4, box.minZ - r, box.maxX + r, box.maxY + 4, box.maxZ + r))
                .stream().filter(e -> canAttack(e) && (selector == null || selector.test(e)))
                .min(Comparator.comparingDouble(e -> e.m_20280_(mob))).orElse(null);
        return found != null;
    }

    @Override public void start() { mob.m_6710_(found); }
}
