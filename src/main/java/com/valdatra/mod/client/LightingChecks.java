/*
 * Development checks on the client lightmap, reached through reflection by texture.
 * applyBaselineRegression subtracts the (0, 0) colour from every cell of the 16 by 16 image,
 * blends two shares by a weight from the (0, 15) colour, then calls m_117985_. verify first tests
 * the level and camera lighting, then runs the same arithmetic on two cells so full-bright output
 * stays readable. Both turn reflection failures into IllegalStateException.
 */
package com.valdatra.mod.client;

import com.valdatra.mod.ValdaTra;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.world.level.LightLayer;

import org.lwjgl.opengl.GL11;

final class LightingChecks {
    /**
     * Set on the first pass through applyBaselineRegression, so the notice is logged once per
     * process; the static field is not synchronised.
     */
    private static boolean announced;

    static void applyBaselineRegression(Minecraft mc) {
        try {
            DynamicTexture texture = texture(mc);
            NativeImage pixels = texture.m_117991_();
            int baseline = pixels.m_84985_(0, 0);
            // With every colour bit of the baseline zero there is nothing to subtract, so the
            // image is left as it is; the mask ignores alpha.
            if ((baseline & 0x00FFFFFF) == 0) return;
            int skylight = pixels.m_84985_(0, 15);
            // Blend weight is the brightest channel of skylight, clamped to 0..1. At 120 or less
            // it is 0, at 145 it is 0.5, and at 170 or more it is 1.
            float outdoor = Math.max(0f, Math.min(1f, (Math.max(channel(skylight, 0), Math.max(channel(skylight, 8),
                    channel(skylight, 16))) - 120f) / 50f));
            for (int block = 0; block < 16; block++) {
                int torch = pixels.m_84985_(block, 0);
                for (int sky = 0; sky < 16; sky++) {
                    int color = pixels.m_84985_(block, sky);
                    // Alpha is kept from the original cell and each colour channel is OR-ed into
                    // its own byte. Both shares are at most 255 and the weights sum to one, so no
                    // channel spills into the next byte. Example: baseline 40, torch 200, cell
                    // 230, weight 0.5 gives 160 * 0.5 + 190 * 0.5 = 175.
                    int result = color & 0xFF000000;
                    for (int shift = 0; shift <= 16; shift += 8) {
                        float underground = Math.max(0, channel(torch, shift) - channel(baseline, shift));
                        float skyShare = Math.max(0, channel(color, shift) - channel(baseline, shift));
                        result |= (int) (underground * (1f - outdoor) + skyShare * outdoor) << shift;
                    }
                    pixels.m_84988_(block, sky, result);
                }
            }
            // Reads the binding active before m_117985_ and rebinds it afterwards, so the caller
            // sees the same bound 2D texture on return.
            int previous = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
            texture.m_117985_();
            RenderSystem.bindTexture(previous);
            if (!announced) {
                announced = true;
                ValdaTra.LOGGER.info("Development-only regression: applying Verity-style lightmap baseline subtraction; actual Verity mod is not loaded");
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

    // The lightmap texture field is private, so it is found by type
    private static DynamicTexture texture(Minecraft mc) throws ReflectiveOperationException {
        // getDeclaredFields has no defined order, so if LightTexture declares more than one
        // DynamicTexture field the one returned is not fixed. With none, it throws.
        for (Field field : LightTexture.class.getDeclaredFields()) {
            if (field.getType() == DynamicTexture.class) {
                field.setAccessible(true);
                return (DynamicTexture) field.get(mc.f_91063_.m_109154_());
            }
        }
        throw new IllegalStateException("Missing lightmap field");
    }

    static void verify(Minecraft mc, String scene) {
        // The float from m_6042_().f_63838_() must be exactly 0; any other value fails the scene.
        if (mc.f_91073_.m_6042_().f_63838_() != 0f) {
            throw new IllegalStateException("Nonzero ambient baseline: " + scene);
        }
        // Only these scene names must have BLOCK light of at least 6 at f_91074_'s m_20183_
        // position; other names skip this test.
        if (Set.of("pink_water_halls", "teal_natatorium", "indoor_playground", "soft_play", "padded_maze", "hotel_atrium",
                "indoor_yards", "pastel_house", "golden_pool_hall", "cloud_lounge", "confetti_lounge", "basement_pool",
                "wood_panel_lounge", "empty_gym", "sunset_thrift").contains(scene) && mc.f_91073_.m_45517_(LightLayer.BLOCK, mc.f_91074_.m_20183_()) < 6) {
            throw new IllegalStateException("Unlit indoor camera position in " + scene);
        }

        try {
            DynamicTexture texture = texture(mc);
            if (texture == null || texture.m_117991_() == null) throw new IllegalStateException("Missing lightmap");
            NativeImage pixels = texture.m_117991_();
            int baseline = pixels.m_84985_(0, 0);
            int skylight = pixels.m_84985_(0, 15);
            // Unlike applyBaselineRegression, this has no early return on a zero baseline; such a
            // baseline just subtracts nothing.
            int fullbright = pixels.m_84985_(15, 15);
            int underground = pixels.m_84985_(15, 0);
            float outdoor = Math.max(channel(skylight, 0), Math.max(channel(skylight, 8), channel(skylight, 16)));
            float sky = Math.max(0f, Math.min(1f, (outdoor - 120f) / 50f));
            // Starts at 255, the highest value a blended channel can reach. Example: baseline 60,
            // (15, 0) channel 250, (15, 15) channel 255, weight 0 gives 190, which passes the 180
            // floor.
            int minimum = 255;
            for (int shift = 0; shift <= 16; shift += 8) {
                float undergroundShare = Math.max(0, channel(underground, shift) - channel(baseline, shift));
                float surfaceShare = Math.max(0, channel(fullbright, shift) - channel(baseline, shift));
                minimum = Math.min(minimum, (int) (undergroundShare * (1f - sky) + surfaceShare * sky));
            }
            if (minimum < 180) {
                throw new IllegalStateException("Full-bright GUI would be crushed by baseline subtraction in " + scene + ": " + minimum);
            }
            ValdaTra.LOGGER.info("Validated lightmap {}: minimum full-bright channel after Verity-style subtraction = {} /255", scene, minimum);
            ValdaTra.LOGGER.info("World lighting at {}: block {}, sky {}", mc.f_91074_.m_20183_(), mc.f_91073_.m_45517_(LightLayer.BLOCK, mc.f_91074_.m_20183_()), mc.f_91073_.m_45517_(LightLayer.SKY, mc.f_91074_.m_20183_()));
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static int channel(int color, int shift) {
        // Because >> binds tighter than &, the value is shifted and then masked to one byte; with
        // shifts 0, 8 and 16 alpha is never read. Example: 0xFF3366CC with shift 8 gives 0x66.
        return color >> shift & 0xFF;
    }
}
