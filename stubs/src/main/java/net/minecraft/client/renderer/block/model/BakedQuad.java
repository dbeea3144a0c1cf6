// Stand-in for Minecraft's BakedQuad: one face quad of a model (packed vertex ints, tint, side, shading).
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public class BakedQuad {
    private final int[] vertices;
    private final int tintIndex;
    private final Direction direction;
    private final boolean shade;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, boolean shade) { this.vertices = vertices; this.tintIndex = tintIndex; this.direction = direction; this.shade = shade; }
    public int[] m_111303_() { return vertices; }
    public boolean m_111304_() { return tintIndex != -1; }
    public int m_111305_() { return tintIndex; }
    public Direction m_111306_() { return direction; }
    public boolean m_111307_() { return shade; }
}
