// Stand-in for Minecraft's BiomeColors: the colour resolvers that read a biome's water and foliage tint.
package net.minecraft.client.renderer;

import net.minecraft.world.level.ColorResolver;

public final class BiomeColors {
    public static final ColorResolver f_108790_ = (biome, x, z) -> biome.m_47542_();
    public static final ColorResolver f_108791_ = (biome, x, z) -> biome.m_47560_();
}
