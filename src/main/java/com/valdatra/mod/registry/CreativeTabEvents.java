/*
 * Adds every block recorded in ModBlocks.ALL, including the furniture entries that ModFurniture
 * puts there, to one vanilla creative tab when that tab's contents are built on the mod bus.
 */
package com.valdatra.mod.registry;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "valdatra", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CreativeTabEvents {
    private CreativeTabEvents() {
    }

    @SubscribeEvent
    public static void addBlocks(BuildCreativeModeTabContentsEvent event) {
        // Items appear in ALL's insertion order, since ALL is a LinkedHashMap.
        if (event.getTabKey() == CreativeModeTabs.f_256788_)
            ModBlocks.ALL.values().forEach(event::accept);
    }
}
