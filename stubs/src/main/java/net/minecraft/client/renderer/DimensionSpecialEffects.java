// Stand-in for Minecraft's DimensionSpecialEffects (with Forge's hooks): how a dimension's sky, fog, clouds and lightmap look.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public abstract class DimensionSpecialEffects {
    public enum SkyType { NONE, NORMAL, END }

    public final float cloudLevel;
    public final boolean hasGround, forceBrightLightmap, constantAmbientLight;
    public final SkyType skyType;

    protected DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
        this.cloudLevel = cloudLevel; this.hasGround = hasGround; this.skyType = skyType;
        this.forceBrightLightmap = forceBrightLightmap; this.constantAmbientLight = constantAmbientLight;
    }
    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);
    public abstract boolean m_5781_(int x, int z);
    /** Forge hook: tints the lightmap colour of one pixel in place. */
    public void adjustLightmapColors(ClientLevel level, float partialTick, float skyDarken, float blockLightRedFlicker, float skyLight, int pixelX, int pixelY, Vector3f colors) { }
    /** Forge hook: draws custom clouds; true means the vanilla clouds are skipped. */
    public boolean renderClouds(ClientLevel level, int ticks, float partialTick, PoseStack poseStack, double camX, double camY, double camZ, Matrix4f projection) { return false; }
}
