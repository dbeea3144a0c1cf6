// Stand-in for Minecraft's RenderTarget: a framebuffer's size, clear colour and texture names; no GL.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.systems.RenderSystem;

public abstract class RenderTarget {
    public int f_83915_, height;
    public final boolean useDepth;
    public final float[] clearColor = {1, 1, 1, 0};
    public int filterMode = 9728;
    protected int colorTextureId = -1;

    protected RenderTarget(boolean useDepth) { this.useDepth = useDepth; }
    /**
     * Allocates no framebuffer or textures, unlike the game's resize; it only takes a new id and
     * records a name for it.
     */
    public void resize(int width, int height) { f_83915_ = width; this.height = height; colorTextureId = RenderSystem.newId(); RenderSystem.TEXTURE_NAMES.put(colorTextureId, "framebuffer " + width + "x" + height); }
    public void m_83930_() { colorTextureId = -1; }
    public void m_83931_(float r, float g, float b, float a) { clearColor[0] = r; clearColor[1] = g; clearColor[2] = b; clearColor[3] = a; }
    public void m_83936_(int glFilter) { filterMode = glFilter; }
    public void m_83947_(boolean setViewport) { if (setViewport) RenderSystem.viewport(0, 0, f_83915_, height); }
    public void m_83954_(boolean onOsx) { }
    public int m_83975_() { return colorTextureId; }
}
