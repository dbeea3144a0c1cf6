// Stand-in for Minecraft's LightTexture: the 16x16 lightmap (block light by sky light) and packed-light helpers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.DynamicTexture;
import org.joml.Vector3f;

public class LightTexture {
    private final DynamicTexture lightTexture = new DynamicTexture(new NativeImage(16, 16, false));

    public LightTexture() { updateLightTexture(null, null); }
    /** A plain lightmap: each pixel is grey at the brighter of its block and sky light level, then tinted by the level's effects (Forge's hook). */
    public void updateLightTexture(ClientLevel level, DimensionSpecialEffects effects) {
        NativeImage pixels = lightTexture.m_117991_();
        for (int block = 0; block < 16; block++)
            for (int sky = 0; sky < 16; sky++) {
                float v = Math.max(block, sky) / 15F;
                Vector3f c = new Vector3f(v, v, v);
                if (effects != null) effects.adjustLightmapColors(level, 0F, 0F, 1F, sky / 15F, block, sky, c);
                pixels.m_84988_(block, sky, 0xFF000000 | channel(c.z) << 16 | channel(c.y) << 8 | channel(c.x));
            }
        lightTexture.m_117985_();
    }
    private static int channel(float value) { return Math.round(Math.max(0, Math.min(1, value)) * 255); }
    /** One lightmap pixel (ABGR). */
    public int pixel(int block, int sky) { return lightTexture.m_117991_().m_84985_(block, sky); }
    public static int m_109885_(int blockLight, int skyLight) { return blockLight << 4 | skyLight << 20; }
    public static int m_109883_(int packedLight) { return packedLight >> 4 & 0xF; }
    public static int m_109894_(int packedLight) { return packedLight >> 20 & 0xF; }
}
