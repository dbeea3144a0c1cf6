// Stand-in for Minecraft's BufferBuilder: collects vertices (position, uv, colour, normal, light) into a buffer.
package com.mojang.blaze3d.vertex;

import java.util.Arrays;

public class BufferBuilder implements VertexConsumer {
    /** Floats per vertex: x y z, u v, r g b a, overlay u v, light u v, normal x y z. */
    public static final int STRIDE = 16;
    private float[] data;
    private final float[] current = new float[STRIDE];
    private int vertices;
    private boolean building;
    private VertexFormat.Mode mode;
    private VertexFormat format;

    public BufferBuilder(int capacity) { data = new float[Math.max(STRIDE, capacity / 4)]; }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        building = true; this.mode = mode; this.format = format; vertices = 0; resetCurrent();
    }
    public RenderedBuffer m_231175_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return new RenderedBuffer(mode, format, vertices, Arrays.copyOf(data, vertices * STRIDE));
    }
    private void resetCurrent() { Arrays.fill(current, 0); Arrays.fill(current, 5, 9, 1); }
    private VertexConsumer put(int at, float a, float b) { current[at] = a; current[at + 1] = b; return this; }

    @Override public VertexConsumer m_5483_(double x, double y, double z) { current[2] = (float) z; return put(0, (float) x, (float) y); }
    @Override public VertexConsumer m_7421_(float u, float v) { return put(3, u, v); }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { put(5, r / 255f, g / 255f); return put(7, b / 255f, a / 255f); }
    @Override public VertexConsumer m_7122_(int u, int v) { return put(9, u, v); }
    @Override public VertexConsumer m_7120_(int u, int v) { return put(11, u, v); }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { current[15] = z; return put(13, x, y); }
    @Override public void m_5752_() {
        if (!building) throw new IllegalStateException("Not building!");
        if ((vertices + 1) * STRIDE > data.length) data = Arrays.copyOf(data, data.length * 2);
        // Every vertex takes all 16 floats whatever format was given, with colours kept as 0 to 1
        // floats. The game's builder writes only the format's elements, packing colours into
        // bytes.
        System.arraycopy(current, 0, data, vertices++ * STRIDE, STRIDE);
        resetCurrent();
    }

    /** The finished vertices of one begin/end pass. */
    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, int vertexCount, float[] vertices) { }
}
