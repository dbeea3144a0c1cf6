// Stand-in for Minecraft's BiomeSource: which biome a generator puts at each 4x4x4 cell.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public abstract class BiomeSource {
    /** Biome at quart coordinates (block coordinates divided by 4). */
    public abstract Holder<Biome> getNoiseBiome(int qx, int qy, int qz);
}
