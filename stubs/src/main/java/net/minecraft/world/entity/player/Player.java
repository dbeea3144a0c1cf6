// Stand-in for Minecraft's Player: a living entity with a profile, inventory, abilities, experience and a bed.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public int f_36078_, f_36079_; // experience level, total experience
    public float f_36080_; // progress to the next level

    protected Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        this.uuid = profile.getId();
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public abstract boolean m_7500_();
    @Override public abstract boolean m_5833_();
    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }

    /** Tells the player's side that the abilities changed; in this one-process host both sides share the object. */
    public void m_6885_() {}

    /** Shows a message in chat, or above the hotbar when actionBar is set. */
    public void m_5661_(Component message, boolean actionBar) {}

    /** Asks for a respawn after death (the client side of a player does this). */
    public void m_7583_() {}

    @Override public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SIZE - 1);
    }

    @Override protected boolean isInvulnerableTo(DamageSource source) { return abilities.invulnerable; }
    @Override protected List<ItemStack> dropItems() { return inventory.removeAll(); }
    @Override protected int experienceReward() { return Math.min(f_36078_ * 7, 100); }

    /** The host's player tick, wrapped in Forge's PlayerTickEvent START and END. */
    @Override public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        AABB box = m_20191_();
        onGround = !f_19794_ && !m_9236_().m_45772_(new AABB(box.minX, box.minY - 0.05, box.minZ, box.maxX, box.minY, box.maxZ));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** Dead players stay until the host respawns them. */
    @Override protected void tickDeath() { if (f_20919_ < 20) f_20919_++; }

    /** Gets out of bed, telling Forge's PlayerWakeUpEvent. */
    public void stopSleepInBed() {
        if (!m_5803_()) return;
        BlockPos bed = getSleepingPos();
        stopSleeping();
        m_6034_(bed.m_123341_() + 0.5, bed.m_123342_() + 0.5625, bed.m_123343_() + 0.5);
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this));
    }

    /**
     * Where a player respawning at pos stands: beside a bed there, or (when forced) at pos itself if a
     * player fits; empty otherwise.
     */
    public static Optional<Vec3> m_36130_(ServerLevel level, BlockPos pos, float angle, boolean forced, boolean keepAnchorCharge) {
        if (level.m_8055_(pos).m_60734_() instanceof BedBlock) {
            for (int dy = 0; dy <= 1; dy++)
                for (int r = 1; r <= 2; r++)
                    for (int dx = -r; dx <= r; dx++)
                        for (int dz = -r; dz <= r; dz++) {
                            BlockPos p = pos.m_7918_(dx, dy, dz);
                            if (Math.max(Math.abs(dx), Math.abs(dz)) == r && fits(level, p) && !level.m_8055_(p.m_7495_()).m_60812_(level, p.m_7495_()).m_83281_())
                                return Optional.of(Vec3.m_82539_(p));
                        }
            return Optional.empty();
        }
        return forced && fits(level, pos) ? Optional.of(Vec3.m_82539_(pos)) : Optional.empty();
    }

    private static boolean fits(ServerLevel level, BlockPos p) {
        return level.m_45772_(new AABB(p.m_123341_() + 0.2, p.m_123342_(), p.m_123343_() + 0.2, p.m_123341_() + 0.8, p.m_123342_() + 1.8, p.m_123343_() + 0.8));
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("XpLevel", f_36078_);
        tag.m_128405_("XpTotal", f_36079_);
        tag.m_128350_("XpP", f_36080_);
        tag.m_128379_("Flying", abilities.f_35935_);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        f_36078_ = tag.m_128451_("XpLevel");
        f_36079_ = tag.m_128451_("XpTotal");
        f_36080_ = tag.m_128457_("XpP");
        abilities.f_35935_ = tag.m_128471_("Flying");
    }
}
