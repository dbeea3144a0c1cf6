// Stand-in for Minecraft's ColorResolver: the tint colour of a biome at a horizontal position.
package net.minecraft.world.level;

import net.minecraft.world.level.biome.Biome;

@FunctionalInterface
public interface ColorResolver {
    int getColor(Biome biome, double x, double z);
}
