// Stand-in for Minecraft's DamageSources: factory of the damage sources in use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /**
     * Vanilla keeps one per level, built from registries; this stub shares one.
     */
    public static final DamageSources INSTANCE = new DamageSources();
    private final DamageSource generic = new DamageSource("generic", null, false);
    private final DamageSource genericKill = new DamageSource("genericKill", null, true);
    private final DamageSource fall = new DamageSource("fall", null, false);

    public DamageSource m_269264_() { return generic; }

    public DamageSource m_287172_() { return genericKill; }

    public DamageSource fall() { return fall; }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, false); }
}
