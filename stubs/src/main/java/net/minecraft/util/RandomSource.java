// Stand-in for Minecraft's RandomSource: a seedable source of random numbers.
package net.minecraft.util;

import java.util.Random;

/**
 * Wraps java.util.Random; Minecraft's RandomSource is an interface with several implementations.
 */
public final class RandomSource {
    private final Random random;

    private RandomSource(Random random) { this.random = random; }

    public static RandomSource m_216327_() { return new RandomSource(new Random()); }
    public static RandomSource m_216335_(long seed) { return new RandomSource(new Random(seed)); }

    public void m_188584_(long seed) { random.setSeed(seed); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
    public int nextInt(int bound) { return m_188503_(bound); }
    public double m_188500_() { return random.nextDouble(); }
    public float m_188501_() { return random.nextFloat(); }
}
