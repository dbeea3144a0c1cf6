// Stand-in for Forge's BuildCreativeModeTabContentsEvent: collects one creative tab's entries, in order.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tab;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tab) { this.tab = tab; }
    public ResourceKey<CreativeModeTab> getTabKey() { return tab; }

    /**
     * Forge's version also takes a tab visibility and rejects a stack already added; here any
     * stack is appended, duplicates too.
     */
    public void accept(ItemStack stack) { entries.add(stack); }
    public void accept(ItemLike item) { accept(new ItemStack(item)); }
    public void accept(Supplier<? extends ItemLike> item) { accept(item.get()); }
    /** Host: the accepted entries, in order. */
    public List<ItemStack> getEntries() { return Collections.unmodifiableList(entries); }
}
