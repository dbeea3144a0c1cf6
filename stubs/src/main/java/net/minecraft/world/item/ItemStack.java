// Stand-in for Minecraft's ItemStack: an item and a count (saved as {id, Count}).
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }

    public boolean isEmpty() { return this == EMPTY || item == null || count <= 0; }
    public Item getItem() { return isEmpty() ? null : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public int getMaxStackSize() { return item == null ? 64 : item.getMaxStackSize(); }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }

    /**
     * Stacks here carry no NBT tag, so this compares items only, and copy and save keep only item
     * and count; Minecraft also compares and copies the tag.
     */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public CompoundTag save(CompoundTag tag) {
        ResourceLocation id = item == null ? null : ForgeRegistries.ITEMS.getKey(item);
        tag.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        tag.m_128405_("Count", getCount());
        return tag;
    }

    public static ItemStack of(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id")));
        return item == null ? EMPTY : new ItemStack(item, tag.m_128451_("Count"));
    }

    @Override public String toString() { return getCount() + " " + (item == null ? "air" : item); }
}
