/*
 * Drives an automated client-side visual check, one step per client tick, and only while the
 * dream.clientValidate system property is true. Once mc.f_91080_ has been non-null for more than
 * 120 counted ticks, it creates a fresh creative world. It then sends the player into each scene
 * in SCENES on the integrated server thread and saves a screenshot 140 ticks later. After the
 * scene list, index keeps counting through fixed stages: a creature line-up built in the daycare,
 * a gallery screen captured at three renderer detail settings, a resource reload, an atlas screen,
 * then shutdown. The static fields carry this progress between ticks, and index only ever
 * increases, so stages run strictly in order.
 */
package com.valdatra.mod.overhaul.client;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.overhaul.DreamContent;
import com.valdatra.mod.overhaul.Nightmare;
import com.valdatra.mod.world.LiminalDimensions;
import com.valdatra.mod.world.LiminalWorldEvents;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "valdatra", value = Dist.CLIENT)
public final class VisualValidation {
    /**
     * Future of the reload started in stage SCENES.length + 4; the next stage checks isDone only
     * after its index test passes, so it is never read while still null.
     */
    static CompletableFuture<Void> reload;
    /**
     * Set once world creation has been requested, so the setup branch runs a single time.
     */
    static boolean began;
    static int startupTicks;
    /**
     * Ticks since the current stage began; it is reset to 0 when a scene move is scheduled and at
     * every later stage change.
     */
    static int ticks;
    /**
     * Stage counter: 0 to SCENES.length - 1 are scene captures, SCENES.length builds the creature
     * line-up, and SCENES.length + 1 to + 6 are the gallery, reload and atlas stages.
     */
    static int index;
    /**
     * True once the move for SCENES[index] has been scheduled; it is cleared after the capture so
     * the next scene gets its own move.
     */
    static boolean moved;
    static boolean done;
    // Override via -Ddream.sceneList=a,b,c; -Ddream.galleryOnly limits the pass to the playground.
    static final String[] SCENES = System.getProperty("dream.sceneList") != null
            ? System.getProperty("dream.sceneList").split(",")
            : Boolean.getBoolean("dream.galleryOnly")
            ? new String[]{"blue_sky_playground"}
            : new String[]{"abandoned_daycare", "mega_fog_arch", "mega_clock_face", "mega_ocean_powerlines",
                    "mega_woodland_skyscrapers", "mega_bridge_underworld", "mega_cyclone_prairie",
                    "floating_swing_island", "cloud_spiral_stair", "night_woodland_path"};

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Boolean.getBoolean re-reads the property every tick, so without
        // -Ddream.clientValidate=true nothing here runs; done stops all work after the final
        // capture.
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("dream.clientValidate") || done) return;
        Minecraft mc = Minecraft.m_91087_();
        // Because of the && short-circuit, startupTicks only counts ticks where mc.f_91080_ is
        // non-null, and setup fires on the 121st such tick.
        if (!began && mc.f_91080_ != null && ++startupTicks > 120) {
            began = true;
            mc.m_91268_().m_166447_(1600, 1000);
            mc.f_91066_.m_231984_().m_231514_(6);
            mc.f_91066_.m_232050_().m_231514_(CloudStatus.FANCY);
            mc.f_91066_.m_232001_().m_231514_(5);
            mc.f_91066_.m_231928_().m_231514_(2);
            mc.f_91066_.f_92062_ = true;
            // The millisecond suffix gives each run a new save name, and the fixed seed 404 keeps
            // the terrain identical between runs; the return leaves the remaining steps to later
            // ticks.
            mc.m_231466_().m_233157_("Visual-Validation-" + System.currentTimeMillis(),
                    new LevelSettings("Visual Validation", GameType.CREATIVE, false, Difficulty.NORMAL,
                            true, new GameRules(), WorldDataConfiguration.f_244649_),
                    new WorldOptions(404L, false, false), WorldPresets::m_246552_);
            return;
        }
        // While the world is still loading, this returns before ticks is incremented, so no stage
        // timer advances.
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.m_91092_() == null) return;
        ticks++;
        if (index < SCENES.length) {
            if (!moved) {
                moved = true;
                ticks = 0;
                String id = SCENES[index];
                // The UUID is read on the client thread and used to look up the ServerPlayer
                // inside the server task; if no player matches, the scene is skipped silently, but
                // its screenshot is still taken.
                UUID uuid = mc.f_91074_.m_20148_();
                IntegratedServer server = mc.m_91092_();
                server.execute(() -> {
                    ServerPlayer p = server.m_6846_().m_11259_(uuid);
                    if (p != null) {
                        LiminalWorldEvents.enter(p, LiminalDimensions.Scene.byId(id));
                        p.m_150110_().f_35935_ = true;
                        p.m_6885_();
                        // Camera pose chosen by scene id; for example, mega_clock_face matches the
                        // mega_ prefix and lands at 36, 120, 0 looking steeply down, while
                        // unlisted ids use 18, 70, 20.
                        if (id.equals("sunflower_ferris_meadow")) {
                            p.m_8999_(p.m_284548_(), 40.0, 67.0, 18.0, 0.0F, -12.0F);
                        } else if (id.equals("blue_sky_playground")) {
                            p.m_8999_(p.m_284548_(), 23.0, 64.0, 10.0, 0.0F, -12.0F);
                        } else if (id.equals("abandoned_daycare")) {
                            p.m_8999_(p.m_284548_(), 57.0, 63.0, 33.0, -90.0F, 4.0F);
                        } else if (id.startsWith("mega_")) {
                            p.m_8999_(p.m_284548_(), 36.0, 120.0, 0.0, -24.0F, -65.0F);
                        } else {
                            p.m_8999_(p.m_284548_(), 18.0, 70.0, 20.0, -45.0F, 8.0F);
                        }
                    }
                });
                mc.m_91152_(null);
            }
            // Because ticks was zeroed when the move was scheduled, this fires 140 ticks later;
            // the first default scene is saved as check-0-abandoned_daycare.png, and the empty
            // callback ignores the result message.
            if (ticks >= 140) {
                Screenshot.m_92295_(mc.f_91069_, "check-" + index + "-" + SCENES[index] + ".png", mc.m_91385_(), msg -> {
                });
                ValdaTra.LOGGER.info("DREAM_VISUAL_CAPTURED {}", SCENES[index]);
                index++;
                moved = false;
            }
        } else if (index == SCENES.length && Boolean.getBoolean("dream.landmarksOnly")) {
            // With dream.landmarksOnly set, the run ends after the scene captures and skips the
            // creature and atlas stages.
            ValdaTra.LOGGER.info("DREAM_LANDMARK_VALIDATION_COMPLETE");
            mc.m_91395_();
        } else if (index == SCENES.length) {
            // This branch runs on exactly one tick, because index is advanced right after the
            // server task is queued.
            IntegratedServer server = mc.m_91092_();
            UUID uuid = mc.f_91074_.m_20148_();
            server.execute(() -> {
                ServerPlayer p = server.m_6846_().m_11259_(uuid);
                LiminalWorldEvents.enter(p, LiminalDimensions.Scene.ABANDONED_DAYCARE);
                p.m_150110_().f_35935_ = true;
                p.m_6885_();
                p.m_8999_(p.m_284548_(), 26.0, 64.0, 38.0, 180.0F, 4.0F);
                // Replace the room volume around the creature line-up
                for (int x = 3; x <= 49; x++)
                    for (int z = 20; z <= 57; z++)
                        for (int y = 61; y <= 68; y++) {
                            BlockPos pos = new BlockPos(x, y, z);
                            // Every position in x 3–49, z 20–57, y 61–68 is set to the default
                            // state of Blocks.f_50016_ unless it currently holds Blocks.f_152480_.
                            if (!p.m_284548_().m_8055_(pos).m_60713_(Blocks.f_152480_)) p.m_284548_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                        }
                // Spawns the first ten entries of DreamContent.MONSTERS four blocks apart along x,
                // from 8 to 44, at z 24. Each of them must be a Nightmare.
                for (int i = 0; i < 10; i++) {
                    Nightmare n = DreamContent.MONSTERS.get(i).get().m_20615_(p.m_284548_());
                    n.m_7678_(8 + i * 4, 61.0, 24.0, 0.0F, 0.0F);
                    n.f_20883_ = 0.0F;
                    n.f_20885_ = 0.0F;
                    n.m_21557_(true);
                    n.m_21530_();
                    p.m_284548_().m_7967_(n);
                }
            });
            // index advances as soon as the task is queued, so the 200-tick wait of the next stage
            // counts from scheduling, not from when the line-up is finished.
            index++;
            ticks = 0;
        } else if (index == SCENES.length + 1 && ticks > 200) {
            // Fires on the 201st tick after the line-up was scheduled, then opens the gallery
            // screen for the next three captures.
            Screenshot.m_92295_(mc.f_91069_, "check-monsters-world.png", mc.m_91385_(), msg -> { });
            ValdaTra.LOGGER.info("DREAM_CREATURE_WORLD_CAPTURED");
            mc.m_91152_(new CreatureGalleryScreen());
            index++;
            ticks = 0;
        } else if (index == SCENES.length + 2 && ticks > 40) {
            Screenshot.m_92295_(mc.f_91069_, "check-monsters.png", mc.m_91385_(), msg -> { });
            // Each gallery screenshot is taken 41 ticks after the previous stage changed
            // validationLOD. check-monsters.png therefore shows the untouched setting, and the
            // next two files show medium and far.
            ImportedCreatureRenderer.validationLOD = "medium";
            index++;
            ticks = 0;
        } else if (index == SCENES.length + 3 && ticks > 40) {
            Screenshot.m_92295_(mc.f_91069_, "check-monsters-medium.png", mc.m_91385_(), msg -> { });
            ImportedCreatureRenderer.validationLOD = "far";
            index++;
            ticks = 0;
        } else if (index == SCENES.length + 4 && ticks > 40) {
            Screenshot.m_92295_(mc.f_91069_, "check-monsters-far.png", mc.m_91385_(), msg -> { });
            // validationLOD is cleared back to null before the reload starts, so the atlas is
            // drawn without a validation override.
            ImportedCreatureRenderer.validationLOD = null;
            reload = mc.m_91391_();
            index++;
            ticks = 0;
        } else if (index == SCENES.length + 5 && ticks > 40 && reload.isDone()) {
            // Waits for both 41 ticks and the reload future to complete before opening the atlas
            // screen.
            mc.m_91152_(new AtlasScreen());
            index++;
            ticks = 0;
        } else if (index == SCENES.length + 6 && ticks > 40) {
            Screenshot.m_92295_(mc.f_91069_, "check-atlas.png", mc.m_91385_(), msg -> { });
            // Setting done makes the guard at the top of the method stop all further ticks.
            done = true;
            ValdaTra.LOGGER.info("DREAM_CLIENT_VALIDATION_COMPLETE");
            mc.m_91395_();
        }
    }
}
