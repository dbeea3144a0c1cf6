// Stand-in for Minecraft's Biome: a biome's sky, fog, water, grass and foliage colours.
package net.minecraft.world.level.biome;

public class Biome {
    private final int skyColor, fogColor, waterColor, grassColor, foliageColor;

    public Biome(int skyColor, int fogColor, int waterColor, int grassColor, int foliageColor) {
        this.skyColor = skyColor;
        this.fogColor = fogColor;
        this.waterColor = waterColor;
        this.grassColor = grassColor;
        this.foliageColor = foliageColor;
    }

    public int m_47463_() { return skyColor; }
    public int m_47539_() { return fogColor; }
    public int m_47560_() { return waterColor; }
    /**
     * Ignores x and z; Minecraft's swamp grass colour varies with position.
     */
    public int m_47464_(double x, double z) { return grassColor; }
    public int m_47542_() { return foliageColor; }
}
