// Stand-in for Minecraft's LivingEntity: an entity with health, attributes, effects, damage and death.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    public float f_20883_, f_20884_, f_20885_, f_20886_; // body yaw, its previous; head yaw, its previous
    public int f_20916_, f_20919_; // hurt time, death time
    public final WalkAnimationState f_267362_ = new WalkAnimationState(); // walk animation
    protected boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private BlockPos sleepingPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        attributes = supplier == null ? new LinkedHashMap<>() : supplier.createInstances();
        health = m_21233_();
        // Vanilla starts a living entity at a random yaw with a step height of 0.6; this stub
        // keeps yaw 0 and step 0.
        f_19859_ = m_146908_(); f_20885_ = f_20883_ = m_146908_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_);
    }

    @Override protected void m_8097_() {}

    public RandomSource m_217043_() { return f_19796_; }

    // attributes and health
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Attribute attribute) {
        AttributeInstance i = attributes.get(attribute);
        // Vanilla throws for an attribute the entity lacks; this stub returns its default.
        return i == null ? attribute.getDefaultValue() : i.getValue();
    }
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(m_21233_(), health)); }
    public boolean m_21224_() { return health <= 0; }
    @Override public boolean isAlive() { return super.isAlive() && !m_21224_(); }

    // effects
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.getEffect());
        if (old != null) return old.update(instance);
        effects.put(instance.getEffect(), new MobEffectInstance(instance.getEffect(), instance.getDuration(), instance.getAmplifier(), instance.isAmbient(), instance.isVisible()));
        return true;
    }
    public boolean removeEffect(MobEffect effect) { return effects.remove(effect) != null; }

    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.EMPTY; }

    // damage and death
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    protected boolean isInvulnerableTo(DamageSource source) { return false; }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || isRemoved() || m_21224_() || isInvulnerableTo(source) && !source.bypassesInvulnerability()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (amount <= 0) return false;
        if (source.getEntity() instanceof LivingEntity attacker) { lastHurtByMob = attacker; lastHurtByMobTimestamp = f_19797_; }
        // Vanilla ignores a hit no stronger than the last within a short cooldown and reduces
        // damage by armor; this stub applies each hit in full.
        f_20916_ = 10;
        m_21153_(health - amount);
        if (m_21224_()) {
            SoundEvent s = m_5592_();
            if (s != null) m_5496_(s, 1.0F, 1.0F);
            die(source);
        } else {
            SoundEvent s = m_7975_(source);
            if (s != null) m_5496_(s, 1.0F, 1.0F);
        }
        return true;
    }

    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }

    /** Death: LivingDeathEvent (cancelable), then the drops and experience through their events. */
    public void die(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        if (m_9236_().f_46443_) return;
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : dropItems()) drops.add(new ItemEntity(m_9236_(), getX(), getY(), getZ(), stack));
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)))
            for (ItemEntity item : drops) m_9236_().m_7967_(item);
        // Vanilla drops experience only after recent player damage, unless the entity always drops
        // it, and splits it into several orbs; this stub drops one orb whenever the reward is
        // positive.
        LivingExperienceDropEvent xp = new LivingExperienceDropEvent(this, source.getEntity() instanceof Player p ? p : null, experienceReward());
        if (!MinecraftForge.EVENT_BUS.post(xp) && xp.getDroppedExperience() > 0)
            m_9236_().m_7967_(new ExperienceOrb(m_9236_(), getX(), getY(), getZ(), xp.getDroppedExperience()));
    }

    /** Items this entity leaves on death (taken out of it). */
    protected List<ItemStack> dropItems() { return List.of(); }

    protected int experienceReward() { return 0; }

    public boolean m_7327_(Entity target) {
        // Vanilla LivingEntity deals no damage here and returns false; this stub hurts the target
        // by its attack damage.
        return target.m_6469_(m_269291_().mobAttack(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    @Override protected void checkFallDamage(float distance) {
        if (distance > 3 && !m_21023_(MobEffects.f_19591_)) m_6469_(m_269291_().fall(), (float) Math.ceil(distance - 3));
    }

    /** Whether nothing solid lies on the line between the two entities' eyes. */
    public boolean hasLineOfSight(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        var from = new net.minecraft.world.phys.Vec3(getX(), getEyeY(), getZ());
        var to = new net.minecraft.world.phys.Vec3(other.getX(), other.getEyeY(), other.getZ());
        double d = Math.sqrt(from.m_82557_(to));
        for (double t = 0; t < d; t += 0.2) if (solidAt(from.m_165921_(to, t / d), false)) return false;
        return true;
    }

    // sleeping
    public boolean m_5803_() { return sleepingPos != null; }
    public BlockPos getSleepingPos() { return sleepingPos; }
    public void startSleeping(BlockPos pos) { sleepingPos = pos.m_7949_(); m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.6875, pos.m_123343_() + 0.5); m_20334_(0, 0, 0); }
    public void stopSleeping() { sleepingPos = null; }

    // ticking
    @Override public void m_8119_() {
        super.m_8119_();
        f_20884_ = f_20883_; f_20886_ = f_20885_;
        if (f_20916_ > 0) f_20916_--;
        if (!m_9236_().f_46443_) effects.values().removeIf(e -> !e.tick());
        double x = getX(), z = getZ();
        aiStep();
        f_267362_.update((float) Math.sqrt((getX() - x) * (getX() - x) + (getZ() - z) * (getZ() - z)) * 4.0F);
        if (m_21224_()) tickDeath();
    }

    /** Each tick's own movement; mobs think here. Players are moved by the host instead. */
    protected void aiStep() {}

    protected void tickDeath() {
        if (++f_20919_ >= 20 && !(this instanceof Player)) m_146870_();
    }

    /** One tick of motion: walk (dx,dz) plus the current velocity, gravity, ground friction. */
    protected void travel(double walkX, double walkZ) {
        var v = m_20184_();
        move(v.f_82479_ + walkX, v.f_82480_, v.f_82481_ + walkZ);
        double gravity = m_21023_(MobEffects.f_19591_) && v.f_82480_ <= 0 ? 0.01 : 0.08;
        double vy = m_20096_() ? 0 : (v.f_82480_ - gravity) * 0.98;
        // Vanilla keeps 0.91 of horizontal speed, times block friction on ground; this stub halves
        // it.
        m_20334_(v.f_82479_ * 0.5, f_19794_ ? v.f_82480_ : vy, v.f_82481_ * 0.5);
    }

    @Override protected void m_7380_(CompoundTag tag) {
        // Vanilla also saves active effects and attributes; this stub does not, so effects are
        // lost on reload.
        tag.m_128350_("Health", health);
        tag.m_128405_("HurtTime", f_20916_);
        tag.m_128405_("DeathTime", f_20919_);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        f_20916_ = tag.m_128451_("HurtTime");
        f_20919_ = tag.m_128451_("DeathTime");
    }
}
