// Stand-in for Minecraft's Mob: a living entity driven by goals, with a target, navigation and persistence.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goals
    public final GoalSelector f_21346_ = new GoalSelector(); // target goals
    protected PathNavigation f_21344_; // navigation
    private LivingEntity target;
    private boolean persistenceRequired, noAi, aggressive;
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);
    private double walkX, walkZ;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21344_ = new GroundPathNavigation(this, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { return createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0); }

    protected void m_8099_() {}

    public PathNavigation getNavigation() { return f_21344_; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public void m_6858_(boolean aggressive) { this.aggressive = aggressive; }
    public boolean isAggressive() { return aggressive; }
    public void m_21530_() { persistenceRequired = true; }
    public boolean m_21532_() { return persistenceRequired; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }
    public void m_21441_(BlockPathTypes type, float malus) { pathfindingMalus.put(type, malus); }
    /**
     * A path type with no malus set gives 0 in this stub, while Minecraft's Mob falls back to that
     * type's own default malus.
     */
    public float getPathfindingMalus(BlockPathTypes type) { return pathfindingMalus.getOrDefault(type, 0F); }

    /**
     * Only hands back the group data here; Minecraft's Mob also adds a random spawn bonus to
     * follow range and picks left-handedness.
     */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        return data;
    }

    /** Sets this tick's walking step (blocks, horizontal), taken by travel. */
    public void setWalk(double dx, double dz) { walkX = dx; walkZ = dz; }

    /** Turns yaw, body and head toward a point, and the pitch to it. */
    public void lookAt(double x, double y, double z) {
        turnBody(x - getX(), z - getZ());
        lookHeadAt(x, y, z);
    }

    /** Turns yaw and body to face the horizontal direction (dx,dz). */
    public void turnBody(double dx, double dz) {
        if (dx * dx + dz * dz < 1e-8) return;
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        m_146922_(yaw); f_20883_ = yaw;
    }

    /** Turns the head (yaw and pitch) toward a point. */
    public void lookHeadAt(double x, double y, double z) {
        double dx = x - getX(), dz = z - getZ(), h = Math.sqrt(dx * dx + dz * dz);
        if (h > 1e-4) f_20885_ = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        m_146926_((float) -Math.toDegrees(Math.atan2(y - getEyeY(), h)));
    }

    public boolean isHorizontallyBlocked() { return horizontalCollision; }

    @Override protected void aiStep() {
        if (m_21224_()) return;
        if (!noAi && !m_9236_().f_46443_) {
            if (target != null && (!target.isAlive() || target.m_9236_() != m_9236_())) target = null;
            f_21346_.tick();
            f_21345_.tick();
            f_21344_.tick();
        }
        if (!noAi) travel(walkX, walkZ);
        walkX = walkZ = 0;
    }

    /**
     * Only PersistenceRequired and NoAI are saved and loaded here, while Minecraft's Mob also
     * stores equipment, drop chances, leash and left-handedness.
     */
    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128379_("NoAI", noAi);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        noAi = tag.m_128471_("NoAI");
    }
}
