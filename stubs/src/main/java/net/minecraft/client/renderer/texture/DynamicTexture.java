// Stand-in for Minecraft's DynamicTexture: a texture backed by a CPU-side image (uploading only binds it).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

public class DynamicTexture {
    private final NativeImage pixels;
    private final int id = RenderSystem.newId();

    public DynamicTexture(NativeImage pixels) { this.pixels = pixels; }
    public int getId() { return id; }
    public void m_117985_() { RenderSystem.bindTexture(id); }
    public NativeImage m_117991_() { return pixels; }
}
