// Stand-in for Minecraft's Biomes: the built-in biome keys, and the built-in biome registry (no biome data pack is read).
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("minecraft", "plains"));
    public static final Registry<Biome> REGISTRY = new Registry<>(Registries.f_256952_);

    static {
        REGISTRY.register(PLAINS.m_135782_(), new Biome(0x78A7FF, 0xC0D8FF, 0x3F76E4, 0x91BD59, 0x77AB2F));
    }

    private Biomes() {}
}
