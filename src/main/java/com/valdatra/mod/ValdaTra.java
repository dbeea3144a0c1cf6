package com.valdatra.mod;

import com.valdatra.mod.doorway.DoorwayNetwork;
import com.valdatra.mod.overhaul.DreamContent;
import com.valdatra.mod.registry.ModBlocks;
import com.valdatra.mod.registry.ModFurniture;
import com.valdatra.mod.registry.ModSounds;
import com.valdatra.mod.registry.ModWorldgen;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's entry point: attaches its registers, configs and network channel to the mod event bus. */
@Mod("valdatra")
public final class ValdaTra {
    public static final Logger LOGGER = LoggerFactory.getLogger("valdatra");

    public ValdaTra() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The furniture entries join ModBlocks' registers, so they go in before those registers fire.
        ModFurniture.register(modBus);
        ModBlocks.register(modBus);
        ModSounds.register(modBus);
        ModWorldgen.register(modBus);
        DreamContent.register(modBus);
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.CLIENT, ModConfig.CLIENT);
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.COMMON);
        modBus.addListener(ModConfig::onLoading);
        DoorwayNetwork.register();
    }
}
