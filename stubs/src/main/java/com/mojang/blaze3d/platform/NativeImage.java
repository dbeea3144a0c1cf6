// Stand-in for Minecraft's NativeImage: a CPU-side RGBA image (packed ABGR ints).
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width, height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean clear) { this.width = width; this.height = height; this.pixels = new int[width * height]; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int m_84985_(int x, int y) { return pixels[index(x, y)]; }
    public void m_84988_(int x, int y, int abgr) { pixels[index(x, y)] = abgr; }
    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException("(" + x + ", " + y + ") outside " + width + "x" + height);
        return y * width + x;
    }
    /**
     * Frees nothing, unlike the game's image, which releases its native memory here.
     */
    @Override public void close() { }
}
