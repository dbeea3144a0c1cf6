// Stand-in for Minecraft's VertexFormat: a named vertex layout and the primitive modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        LINES(2), TRIANGLES(3), QUADS(4);
        public final int primitiveLength;
        Mode(int primitiveLength) { this.primitiveLength = primitiveLength; }
    }

    private final String name;
    public VertexFormat(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
