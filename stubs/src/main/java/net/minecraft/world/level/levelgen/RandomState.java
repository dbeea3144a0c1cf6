// Stand-in for Minecraft's RandomState: the seeded randomness a chunk generator draws from.
package net.minecraft.world.level.levelgen;

public class RandomState {
    private final long seed;

    public RandomState(long seed) { this.seed = seed; }

    public long seed() { return seed; }
}
