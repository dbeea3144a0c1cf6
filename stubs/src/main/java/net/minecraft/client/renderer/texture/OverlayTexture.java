// Stand-in for Minecraft's OverlayTexture: packs overlay coordinates (white flash u, red hurt tint v).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static int m_118090_(float whiteFlash, boolean hurt) { return (int) (whiteFlash * 15) | (hurt ? 3 : 10) << 16; }
}
