// Stand-in for Minecraft's Window: the game window's framebuffer size (no real window).
package com.mojang.blaze3d.platform;

public class Window {
    private int width, height;

    public Window(int width, int height) { this.width = width; this.height = height; }
    public void m_166447_(int width, int height) { this.width = width; this.height = height; }
    public int m_85441_() { return width; }
    public int m_85442_() { return height; }
}
