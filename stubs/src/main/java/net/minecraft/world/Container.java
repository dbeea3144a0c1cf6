// Stand-in for Minecraft's Container: a fixed set of item slots.
package net.minecraft.world;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface Container extends Clearable {
    int getContainerSize();

    ItemStack getItem(int slot);

    void m_6836_(int slot, ItemStack stack);

    default int m_18947_(Item item) {
        int total = 0;
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = getItem(i);
            if (!stack.isEmpty() && stack.getItem() == item) total += stack.getCount();
        }
        return total;
    }

    /**
     * Vanilla Container leaves clearing to implementers; this stub empties every slot.
     */
    default void m_6211_() {
        for (int i = 0; i < getContainerSize(); i++) m_6836_(i, ItemStack.EMPTY);
    }
}
