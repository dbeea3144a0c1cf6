// Stand-in for Minecraft's Inventory: a player's 36 main slots (first 9 the hotbar), 4 armor slots and offhand.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int MAIN = 36, SIZE = 41;
    private final ItemStack[] items = new ItemStack[SIZE];
    public int f_35977_; // selected hotbar slot

    public Inventory(Player player) { java.util.Arrays.fill(items, ItemStack.EMPTY); }

    @Override public int getContainerSize() { return SIZE; }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < SIZE ? items[slot] : ItemStack.EMPTY; }
    @Override public void m_6836_(int slot, ItemStack stack) { if (slot >= 0 && slot < SIZE) items[slot] = stack; }

    /** The stack in the selected hotbar slot. */
    public ItemStack getSelected() { return f_35977_ >= 0 && f_35977_ < 9 ? items[f_35977_] : ItemStack.EMPTY; }

    /** Moves as much of the stack as fits into the main slots (merging first); true if all of it went in. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
            for (int i = 0; i < MAIN && !stack.isEmpty(); i++) {
                ItemStack here = items[i];
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameTags(here, stack)) {
                    int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                    here.grow(moved); stack.shrink(moved);
                } else if (pass == 1 && here.isEmpty()) {
                    items[i] = stack.copy(); stack.setCount(0);
                }
            }
        return stack.isEmpty();
    }

    /** Writes each non-empty slot as a compound with its "Slot" number. */
    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < SIZE; i++)
            if (!items[i].isEmpty()) {
                CompoundTag tag = items[i].save(new CompoundTag());
                tag.m_128405_("Slot", i);
                list.add(tag);
            }
        return list;
    }

    /** Replaces the contents with the slots in the list. */
    public void m_36035_(ListTag list) {
        java.util.Arrays.fill(items, ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            int slot = tag.m_128451_("Slot");
            if (slot >= 0 && slot < SIZE) items[slot] = ItemStack.of(tag);
        }
    }

    /** Takes every stack out, for dropping. */
    public java.util.List<ItemStack> removeAll() {
        java.util.List<ItemStack> out = new java.util.ArrayList<>();
        for (int i = 0; i < SIZE; i++) if (!items[i].isEmpty()) { out.add(items[i]); items[i] = ItemStack.EMPTY; }
        return out;
    }
}
