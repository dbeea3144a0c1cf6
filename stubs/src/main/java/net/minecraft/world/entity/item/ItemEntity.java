// Stand-in for Minecraft's ItemEntity: a dropped item stack lying in the level until picked up or despawned.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }

    @Override protected void m_8097_() {}

    /** Falls, is picked up by a player it touches, and disappears after 6000 ticks. */
    @Override public void m_8119_() {
        super.m_8119_();
        // Falls a fixed 0.2 blocks per tick, where Minecraft speeds a falling item up with
        // gravity.
        if (!m_20096_()) move(0, -0.2, 0);
        if (m_9236_().f_46443_) return;
        if (++age >= 6000 || item.isEmpty()) { m_146870_(); return; }
        if (age > 10) for (Player p : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(1.0)))
            if (!p.m_5833_() && p.isAlive() && p.m_150109_().add(item)) { m_146870_(); return; }
    }

    /**
     * Only Age and Item are saved, while Minecraft also saves health and pickup delay.
     */
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128405_("Age", age); tag.m_128365_("Item", item.save(new CompoundTag())); }

    @Override protected void m_7378_(CompoundTag tag) { age = tag.m_128451_("Age"); item = ItemStack.of(tag.m_128469_("Item")); }
}
