// Stand-in for Minecraft's RenderSystem: keeps the render state it is given and queues render-thread calls; no GL.
package com.mojang.blaze3d.systems;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.function.Supplier;
import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

public final class RenderSystem {
    private static final Queue<Runnable> RECORDED = new ArrayDeque<>();
    private static final Map<ResourceLocation, Integer> TEXTURE_IDS = new HashMap<>();
    private static final int[] SHADER_TEXTURES = new int[12];
    private static final float[] SHADER_COLOR = {1, 1, 1, 1};
    private static final Matrix4f MODEL_VIEW = new Matrix4f(), PROJECTION = new Matrix4f();
    private static ShaderInstance shader;
    private static int nextId = 1, activeTexture = 33984;
    public static boolean blend, cull = true, depthTest, depthMask = true;
    public static int depthFunc = 513, boundTexture;
    public static final int[] VIEWPORT = new int[4];

    public static void recordRenderCall(Runnable call) { RECORDED.add(call); }
    /** Runs the queued render-thread calls (the host calls this once per frame). */
    public static void replayQueue() { for (Runnable r; (r = RECORDED.poll()) != null; ) r.run(); }
    /** A fresh texture/buffer name, as GL would hand out. */
    public static int newId() { return nextId++; }
    public static int textureId(ResourceLocation location) { return TEXTURE_IDS.computeIfAbsent(location, l -> { int id = newId(); TEXTURE_NAMES.put(id, l.toString()); return id; }); }
    /** What each texture name holds (a resource or a framebuffer), for the host's frame output. */
    public static final Map<Integer, String> TEXTURE_NAMES = new HashMap<>();
    public static String textureName(int id) { return TEXTURE_NAMES.getOrDefault(id, "#" + id); }

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() { GlStateManager._blendFuncSeparate(770, 771, 1, 0); }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void depthMask(boolean mask) { depthMask = mask; }
    public static void depthFunc(int func) { depthFunc = func; }
    public static void viewport(int x, int y, int w, int h) { VIEWPORT[0] = x; VIEWPORT[1] = y; VIEWPORT[2] = w; VIEWPORT[3] = h; }
    public static void activeTexture(int unit) { activeTexture = unit; }
    public static void bindTexture(int id) { boundTexture = id; }

    /**
     * Calls the supplier at once on any thread, unlike the game, which queues the call as a render
     * call when it runs off the render thread.
     */
    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }
    public static ShaderInstance getShader() { return shader; }
    /**
     * Takes an id from textureId and loads nothing, unlike the game, where the texture manager
     * loads the texture to get its id.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) { setShaderTexture(unit, textureId(texture)); }
    public static void setShaderTexture(int unit, int id) { if (unit >= 0 && unit < SHADER_TEXTURES.length) SHADER_TEXTURES[unit] = id; }
    public static int getShaderTexture(int unit) { return unit >= 0 && unit < SHADER_TEXTURES.length ? SHADER_TEXTURES[unit] : 0; }
    public static void setShaderColor(float r, float g, float b, float a) { SHADER_COLOR[0] = r; SHADER_COLOR[1] = g; SHADER_COLOR[2] = b; SHADER_COLOR[3] = a; }
    public static float[] getShaderColor() { return SHADER_COLOR; }
    public static Matrix4f getModelViewMatrix() { return MODEL_VIEW; }
    public static Matrix4f getProjectionMatrix() { return PROJECTION; }
}
