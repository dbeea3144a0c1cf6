// Stand-in for Minecraft's PathNavigation: walks its mob toward a point or an entity (in a straight line, no path search).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Vec3 targetPos;
    private Entity targetEntity;
    private double speedModifier;
    private boolean canFloat;
    private int blockedTicks;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        targetPos = new Vec3(x, y, z); targetEntity = null; this.speedModifier = speedModifier; blockedTicks = 0;
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        if (entity != targetEntity) blockedTicks = 0;
        targetEntity = entity; targetPos = null; this.speedModifier = speedModifier;
        return true;
    }

    public boolean isDone() { return targetPos == null && targetEntity == null; }
    public void m_26573_() { targetPos = null; targetEntity = null; }
    public void m_7008_(boolean canFloat) { this.canFloat = canFloat; }
    public boolean canFloat() { return canFloat; }

    /**
     * One step of movement-speed x modifier blocks toward the goal, turning the body that way. A point is
     * reached within half a block, an entity when the boxes touch; 100 blocked ticks give up.
     */
    public void tick() {
        Vec3 goal = targetEntity != null ? targetEntity.m_20182_() : targetPos;
        if (goal == null) return;
        double dx = goal.f_82479_ - mob.getX(), dz = goal.f_82481_ - mob.getZ(), d = Math.sqrt(dx * dx + dz * dz);
        double stopAt = targetEntity != null ? (mob.getBbWidth() + targetEntity.getBbWidth()) / 2 : 0.5;
        if (d <= stopAt) { if (targetEntity == null) m_26573_(); return; }
        if (targetEntity != null && !targetEntity.isAlive()) { m_26573_(); return; }
        double step = Math.min(d - stopAt, mob.getAttributeValue(Attributes.f_22279_) * speedModifier);
        mob.turnBody(dx, dz);
        mob.setWalk(dx / d * step, dz / d * step);
        blockedTicks = mob.isHorizontallyBlocked() ? blockedTicks + 1 : 0;
        if (blockedTicks > 100) m_26573_();
    }
}
