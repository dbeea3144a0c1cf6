// Stand-in for Minecraft's DamageSource: what caused an amount of damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity entity;
    private final boolean bypassesInvulnerability;

    public DamageSource(String msgId, Entity entity, boolean bypassesInvulnerability) {
        this.msgId = msgId; this.entity = entity; this.bypassesInvulnerability = bypassesInvulnerability;
    }

    /** The entity responsible, or null. */
    public Entity getEntity() { return entity; }

    public boolean bypassesInvulnerability() { return bypassesInvulnerability; }

    @Override public String toString() { return "DamageSource(" + msgId + ")"; }
}
