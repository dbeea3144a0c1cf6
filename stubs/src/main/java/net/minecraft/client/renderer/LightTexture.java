// Stand-in for Minecraft's LightTexture: the 16x16 lightmap (block light by sky light) and packed-light helpers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.renderer.texture.DynamicTexture;

public class LightTexture {
    private final DynamicTexture lightTexture = new DynamicTexture(new NativeImage(16, 16, false));

    public LightTexture() { updateLightTexture(); }
    /** A plain lightmap: each pixel is grey at the brighter of its block and sky light level. */
    public void updateLightTexture() {
        NativeImage pixels = lightTexture.m_117991_();
        for (int block = 0; block < 16; block++)
            for (int sky = 0; sky < 16; sky++) {
                int v = Math.max(block, sky) * 17;
                pixels.m_84988_(block, sky, 0xFF000000 | v << 16 | v << 8 | v);
            }
        lightTexture.m_117985_();
    }
    public static int m_109885_(int blockLight, int skyLight) { return blockLight << 4 | skyLight << 20; }
    public static int m_109883_(int packedLight) { return packedLight >> 4 & 0xF; }
    public static int m_109894_(int packedLight) { return packedLight >> 20 & 0xF; }
}
