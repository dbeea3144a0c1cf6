package com.valdatra.mod.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
            "valdatra");

    /**
     * The registry name and the ResourceLocation path are both liminal_ambience in the
     * valdatra namespace, and they should stay equal.
     */
    public static final RegistryObject<SoundEvent> LIMINAL_AMBIENCE = SOUNDS.register("liminal_ambience",
            () -> SoundEvent.m_262824_(new ResourceLocation("valdatra", "liminal_ambience")));

    private ModSounds() {
    }

    /**
     * Must be called with the mod event bus, or the sound is never registered.
     */
    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }
}
