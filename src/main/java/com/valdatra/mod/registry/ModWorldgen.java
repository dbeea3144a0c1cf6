package com.valdatra.mod.registry;

import com.valdatra.mod.world.LiminalChunkGenerator;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

public final class ModWorldgen {
    private static final DeferredRegister<Codec<? extends ChunkGenerator>> GENERATORS = DeferredRegister.create(
            Registries.f_256783_, "valdatra");

    static {
        // Registers the generator codec as valdatra:liminal, the type key its serialised form
        // is looked up by.
        GENERATORS.register("liminal", () -> LiminalChunkGenerator.CODEC);
    }

    /**
     * Must be called with the mod event bus before the registry fires, or the codec is never
     * registered.
     */
    public static void register(IEventBus bus) {
        GENERATORS.register(bus);
    }
}
