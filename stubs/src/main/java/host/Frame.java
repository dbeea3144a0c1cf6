// Stand-in host part: one client frame (the `frame` verb) through the mod's hooks, in a hidden GLFW window's GL context.
package host;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.*;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GLCapabilities;

public final class Frame {
    private static long window;
    private static GLCapabilities caps;

    private Frame() {}

    /** The GL context for the mod's direct GL calls: a hidden GLFW window (needs a display, e.g. Xvfb), current on this thread. */
    static void context() {
        if (window == 0) {
            if (!GLFW.glfwInit()) throw new IllegalStateException("No display for the client's GL context: set DISPLAY (e.g. Xvfb)");
            GLFW.glfwDefaultWindowHints();
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
            GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
            GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 2);
            GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
            GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
            var size = Host.client.m_91268_();
            window = GLFW.glfwCreateWindow(size.m_85441_(), size.m_85442_(), "valdatra", 0L, 0L);
            if (window == 0) throw new IllegalStateException("Cannot open the client's GL window");
            GLFW.glfwMakeContextCurrent(window);
            caps = GL.createCapabilities();
        } else if (GLFW.glfwGetCurrentContext() != window) {
            GLFW.glfwMakeContextCurrent(window);
            GL.setCapabilities(caps);
        }
    }

    /** Renders one frame for the client's level and camera; returns what the hooks returned and drew. */
    public static List<String> render() {
        List<String> out = new ArrayList<>();
        Host.syncClient();
        Minecraft mc = Host.client;
        ClientLevel level = mc.f_91073_;
        LocalPlayer player = mc.f_91074_;
        if (level == null || player == null) { out.add("no level"); return out; }
        context();
        ClientTasks.drain();
        RenderSystem.replayQueue();
        BufferUploader.DRAWN.clear();
        Vec3 eye = new Vec3(player.getX(), player.getEyeY(), player.getZ());
        mc.m_91290_().f_114358_.setPosition(eye);
        BlockPos at = BlockPos.m_274561_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        ResourceLocation id = Host.EFFECTS.getOrDefault(level.m_46472_(), new ResourceLocation("minecraft", "overworld"));
        DimensionSpecialEffects effects = ModLoader.EFFECTS.getEffects().get(id);
        out.add("frame " + level.m_46472_().m_135782_() + " at " + vec(eye) + ", effects " + id + (effects == null ? " (none registered)" : ""));

        float far = mc.f_91066_.m_231984_().get() * 16F;
        var fluid = level.m_6425_(at).getType();
        FogType type = fluid == Fluids.WATER ? FogType.WATER : fluid == Fluids.LAVA ? FogType.LAVA : FogType.NONE;
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(mc.m_91290_().f_114358_, FogRenderer.FogMode.FOG_TERRAIN, type, far * 0.9F, far, FogShape.CYLINDER);
        boolean set = MinecraftForge.EVENT_BUS.post(fog);
        out.add(String.format(Locale.ROOT, "fog terrain %s: %.1f to %.1f %s", type, set ? fog.getNearPlaneDistance() : far * 0.9F,
                set ? fog.getFarPlaneDistance() : far, set ? fog.getFogShape() + " (set by a handler)" : "CYLINDER (default)"));
        float depthFar = mc.f_91063_.m_109152_();
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(mc.f_91066_.m_231837_().get()),
                mc.m_91268_().m_85441_() / (float) mc.m_91268_().m_85442_(), 0.05F, depthFar);
        RenderSystem.getProjectionMatrix().set(projection);
        out.add("far plane " + depthFar);

        LightTexture light = mc.f_91063_.m_109154_();
        light.updateLightTexture(level, effects);
        if (effects != null) {
            double time = level.m_46467_() % 24000 / 24000.0;
            float sun = (float) Math.max(0, Math.min(1, 0.5 + 2 * Math.cos(2 * Math.PI * (time - 0.25))));
            var biome = level.m_204166_(at).m_203334_();
            int c = biome.m_47539_();
            Vec3 base = new Vec3((c >> 16 & 255) / 255.0, (c >> 8 & 255) / 255.0, (c & 255) / 255.0);
            int lit = light.pixel(15, 15);
            out.add("sky " + effects.skyType + ", clouds at " + effects.cloudLevel + ", fog colour " + vec(effects.m_5927_(base, sun)) + " from " + vec(base)
                    + " at sun " + String.format(Locale.ROOT, "%.2f", sun) + ", foggy " + effects.m_5781_(at.m_123341_(), at.m_123343_())
                    + ", lightmap " + String.format(Locale.ROOT, "%.2f %.2f %.2f", (lit & 255) / 255F, (lit >> 8 & 255) / 255F, (lit >> 16 & 255) / 255F));
        }

        PoseStack poses = new PoseStack();
        poses.m_252781_(Axis.f_252529_.m_252977_(player.m_146909_()));
        poses.m_252781_(Axis.f_252436_.m_252977_(player.m_146908_() + 180F));
        // Unlike the game's level renderer, which draws sky, terrain, particles and more between
        // these stages, this loop draws only entities and clouds before their stages are posted.
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES) entities(mc, eye, far, poses, out);
            if (stage == RenderLevelStageEvent.Stage.AFTER_WEATHER && effects != null && mc.f_91066_.m_232050_().get() != CloudStatus.OFF) {
                boolean skip = effects.renderClouds(level, (int) level.m_46467_(), 0F, poses, eye.f_82479_, eye.f_82480_, eye.f_82481_, projection);
                out.add("clouds: renderClouds " + skip + drawn() + (skip ? "" : ", vanilla clouds at " + effects.cloudLevel));
            }
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poses, mc.m_91290_().f_114358_));
            if (!BufferUploader.DRAWN.isEmpty()) out.add("stage " + stage + drawn());
        }
        return out;
    }

    /** Each entity within render distance, nearest first, through the renderer made for its type. */
    @SuppressWarnings("unchecked")
    private static void entities(Minecraft mc, Vec3 eye, float far, PoseStack poses, List<String> out) {
        List<Entity> near = new ArrayList<>(Host.player.m_9236_().getAllEntities());
        near.removeIf(e -> e == Host.player || e.m_20182_().m_82557_(eye) > far * far);
        near.sort(Comparator.comparingDouble(e -> e.m_20182_().m_82557_(eye)));
        for (Entity e : near) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) mc.m_91290_().getRenderer(e.getType());
            String name = ForgeRegistries.ENTITY_TYPES.getKey(e.getType()) + " at " + String.format(Locale.ROOT, "%.1f", Math.sqrt(e.m_20182_().m_82557_(eye))) + " blocks";
            if (renderer == null) { out.add("entity " + name + ": no renderer"); continue; }
            Map<RenderType, BufferBuilder> open = new LinkedHashMap<>();
            MultiBufferSource buffers = t -> open.computeIfAbsent(t, k -> { BufferBuilder b = new BufferBuilder(256); b.m_166779_(k.mode, k.format); return b; });
            BlockPos pos = e.m_20183_();
            int packed = LightTexture.m_109885_(e.m_9236_().m_45517_(LightLayer.BLOCK, pos), e.m_9236_().m_45517_(LightLayer.SKY, pos));
            poses.m_85836_();
            poses.m_85837_(e.getX() - eye.f_82479_, e.getY() - eye.f_82480_, e.getZ() - eye.f_82481_);
            renderer.m_7392_(e, e.m_146908_(), 0F, poses, buffers, packed);
            poses.m_85849_();
            open.forEach((t, b) -> { t.m_110185_(); BufferUploader.m_231202_(b.m_231175_()); t.m_110188_(); });
            out.add("entity " + name + ": " + renderer.getClass().getSimpleName() + drawn());
        }
    }

    private static String drawn() {
        String s = BufferUploader.DRAWN.isEmpty() ? ", drew nothing" : ", drew " + String.join("; ", BufferUploader.DRAWN);
        BufferUploader.DRAWN.clear();
        return s;
    }

    private static String vec(Vec3 v) { return String.format(Locale.ROOT, "%.2f %.2f %.2f", v.f_82479_, v.f_82480_, v.f_82481_); }
}
