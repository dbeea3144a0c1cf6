/*
 * Wires up the mod's client side. Mod-bus handlers register one sky-effects object per catalog
 * scene, the atlas and music key mappings, and renderers for ten monster types. They also register
 * a reload listener that clears the creature renderer's cache. The nested Game class listens on
 * the game bus: it widens terrain fog in mega scenes and, every client tick, turns queued key
 * presses into opening the atlas or advancing the music. The keys must be registered through the
 * keys handler before the tick handler can see presses on them.
 */
package com.valdatra.mod.overhaul.client;

import com.valdatra.mod.client.ClientEvents;
import com.valdatra.mod.overhaul.DreamCatalog;
import com.valdatra.mod.overhaul.DreamContent;
import com.valdatra.mod.overhaul.ExpansionScenes;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid="valdatra", bus=Mod.EventBusSubscriber.Bus.MOD, value=Dist.CLIENT)
public final class ClientRegistration {
    /**
     * The atlas opens on G by default. MUSIC starts unbound, so it does nothing until the player
     * assigns a key.
     */
    public static final KeyMapping ATLAS = new KeyMapping("key.valdatra.atlas", GLFW.GLFW_KEY_G, "key.categories.valdatra");
    public static final KeyMapping MUSIC = new KeyMapping("key.valdatra.next_music", GLFW.GLFW_KEY_UNKNOWN, "key.categories.valdatra");
    /**
     * Registers one effects instance per catalog scene under valdatra:<scene id>. A dimension
     * gets these effects only if its effects id matches that.
     */
    @SubscribeEvent public static void effects(RegisterDimensionSpecialEffectsEvent e) { for (DreamCatalog.Scene s : DreamCatalog.ALL) e.register(new ResourceLocation("valdatra", s.id()), new DreamEffects(s)); }
    @SubscribeEvent public static void keys(RegisterKeyMappingsEvent e) { e.register(ATLAS); e.register(MUSIC); }
    /**
     * k is copied into i so the lambda captures an effectively final value. Renderer index i
     * matches the position in MONSTERS, which needs at least ten entries.
     */
    @SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers e) { for (int k=0;k<10;k++) { int i=k; e.registerEntityRenderer(DreamContent.MONSTERS.get(i).get(), ctx -> new ImportedCreatureRenderer(ctx, i)); } }
    /**
     * The cache is cleared through recordRenderCall, so the clear runs on the render thread rather
     * than on whichever thread performs the reload.
     */
    @SubscribeEvent public static void reload(RegisterClientReloadListenersEvent e) { e.registerReloadListener((ResourceManagerReloadListener)manager -> RenderSystem.recordRenderCall(ImportedCreatureRenderer::clear)); }
    /**
     * No bus is named here, so these handlers attach to the default game event bus rather than the
     * mod bus used above.
     */
    @Mod.EventBusSubscriber(modid="valdatra", value=Dist.CLIENT)
    public static class Game {
        // Pushes terrain fog far out in mega scenes unless the player is blinded or in darkness
        @SubscribeEvent public static void fog(ViewportEvent.RenderFog e) {
            Minecraft mc = Minecraft.m_91087_();
            // Only terrain fog is touched, and only while the camera is not inside a fluid or
            // powder snow (FogType.NONE).
            if (mc.f_91073_==null || e.getType()!=FogType.NONE || e.getMode()!=FogRenderer.FogMode.FOG_TERRAIN) return;
            // Specs are keyed by the dimension path alone. For example, a level "valdatra:foo"
            // looks up "foo", and the namespace is ignored.
            ExpansionScenes.Spec spec = ExpansionScenes.ALL.get(mc.f_91073_.m_46472_().m_135782_().m_135815_());
            if (spec==null || !spec.mega()) return;
            if (mc.f_91074_!=null && (mc.f_91074_.m_21023_(MobEffects.f_19610_) || mc.f_91074_.m_21023_(MobEffects.f_216964_))) return;
            // Cancelling the event is what makes the renderer apply these distances: fog starts
            // 100 blocks out and ends at 1400, in a spherical shape.
            e.setNearPlaneDistance(100F); e.setFarPlaneDistance(1400F); e.setFogShape(FogShape.SPHERE); e.setCanceled(true);
        }
        /**
         * The while loops consume every queued press, so several presses within one tick each act.
         * This runs only in the END phase and only while a player exists.
         */
        @SubscribeEvent public static void tick(TickEvent.ClientTickEvent e) { if (e.phase==TickEvent.Phase.END && Minecraft.m_91087_().f_91074_!=null) { while (ATLAS.m_90859_()) AtlasClient.open(); while (MUSIC.m_90859_()) ClientEvents.next(); } }
    }
}
