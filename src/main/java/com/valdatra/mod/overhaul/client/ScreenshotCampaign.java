/*
 * Runs an unattended screenshot pass over dream scenes on the client, and only while the
 * dream.captureAll system property is true. After a startup wait it fixes the window size and
 * several options and creates a spectator world. For each selected scene it then moves the player
 * into that scene's dimension at a computed camera pose and holds the view on the target. It
 * captures only once enough ticks, rendered frames and finished terrain are in place and a shader
 * pack is active. The static flags and counters below form a state machine that advances one step
 * at the end of each client tick, while the render event supplies the frame count.
 */
package com.valdatra.mod.overhaul.client;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.overhaul.DreamCatalog;
import com.valdatra.mod.overhaul.ExpansionScenes;
import com.valdatra.mod.overhaul.IsolatedScenes;
import com.valdatra.mod.world.LiminalDimensions;
import com.valdatra.mod.world.LiminalWorldEvents;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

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
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the client-side event bus, so both handlers below run only in a client
 * environment.
 */
@Mod.EventBusSubscriber(modid = "valdatra", value = Dist.CLIENT)
public final class ScreenshotCampaign {
    /**
     * began is set once world creation is requested; moved is true between sending the player to
     * the current scene and saving its image; done stops all further ticks.
     */
    static boolean began, moved, done;
    /**
     * startup counts waiting ticks before world creation, ticks counts ticks spent in the current
     * scene's dimension, frames counts rendered frames since the last move, and index points into
     * SCENES.
     */
    static int startup, ticks, frames, index;
    /**
     * Built once when the class initializes, so the selection properties must be set before that.
     */
    static final List<LiminalDimensions.Scene> SCENES = selected();
    static Frame frame;

    /**
     * An explicit comma-separated id list keeps its given order. Otherwise a contiguous slice of
     * LiminalDimensions.SCENES is taken, whose end is capped at 175. For example, captureStart 170
     * with captureCount 10 yields only the five scenes 170 to 174.
     */
    static List<LiminalDimensions.Scene> selected() {
        String ids = System.getProperty("dream.sceneList");
        if (ids != null) {
            return Arrays.stream(ids.split(",")).map(LiminalDimensions.Scene::byId).toList();
        }
        int start = Integer.getInteger("dream.captureStart", 0);
        int count = Integer.getInteger("dream.captureCount", 175);
        return LiminalDimensions.SCENES.subList(start, Math.min(175, start + count));
    }
    /**
     * Camera position, the point it looks at, and a per-scene value that is later applied to the
     * option set to 12 at world creation.
     */
    record Frame(double x, double y, double z, double tx, double ty, double tz, int distance) {
        /**
         * Yaw is atan2(-dx, dz) in degrees. A target straight along +z gives 0, and one along +x
         * gives -90.
         */
        float yaw() { return (float) Math.toDegrees(Math.atan2(-(tx - x), tz - z)); }
        /**
         * Pitch is the negated elevation angle, so looking up gives a negative value. A target 10
         * up and 10 away horizontally gives -45.
         */
        float pitch() { return (float) -Math.toDegrees(Math.atan2(ty - y, Math.hypot(tx - x, tz - z))); }
    }
    /**
     * The cases are tried in a fixed order: mega specs, then the isolated-scene table, then the
     * per-id table for ordinals below 31, then defaults by family. A scene that matches an earlier
     * case never reaches a later one.
     */
    static Frame frame(LiminalDimensions.Scene s) {
        String id = s.id();
        ExpansionScenes.Spec spec = ExpansionScenes.ALL.get(id);
        if (spec != null && spec.mega()) {
            // floorMod keeps each offset non-negative even though the hash is signed, giving ax in
            // 70..95, az in 75..99 and top in 320..379, each taken from different bits of the same
            // hash.
            long h = hash(id.hashCode()); int ax = 70 + Math.floorMod(h, 26); int az = 75 + Math.floorMod(h >>> 9, 25);
            int top = 320 + Math.floorMod(h >>> 16, 60); String f = DreamCatalog.get(id).family();
            // The camera height y and target height ty default to 120 and 225. mega_clock aims 130
            // below its hashed top, for example 190 when top is 320.
            double y = 120, ty = 225; if (f.equals("mega_aircraft_tower")) { y = 200; ty = 230; } else if (f.equals("mega_aircraft")) { y = 100; ty = 190; } else if (f.equals("mega_rock")) { y = 100; ty = 180; } else if (f.equals("mega_clock")) { y = 210; ty = top - 130; } else if (f.equals("mega_antenna")) { y = 190; ty = 260; } else if (f.equals("mega_legs") || f.equals("mega_spiral") || f.equals("mega_coaster")) { y = 100; ty = 130; }
            // The chasm view sits 185 east of ax and looks further east and up, unlike the
            // diagonal view used by the other families.
            if (f.equals("mega_chasm")) return new Frame(ax + 185, 95, az - 100, ax + 300, 190, az, 18);
            // Bridge and interchange use a fixed pose that ignores the hash. Every other mega
            // family puts the camera 155 blocks back on both x and z, looking diagonally at (ax,
            // ty, az).
            return f.equals("mega_bridge") || f.equals("mega_interchange") ? new Frame(80, 105, -20, 140, f.equals("mega_bridge") ? 205 : 155, 81, 18) : new Frame(ax - 155, y, az - 155, ax, ty, az, 18);
        }
        // Every isolated id must appear in this switch; an unlisted one throws and ends the run.
        if (IsolatedScenes.contains(id)) {
            Frame view = switch (id) {
                case "black_sky_home" -> new Frame(-12, 67, -13, 13, 67, 22, 8);
                case "sunset_cloud_home" -> new Frame(8, 61, 3, 8, 61, 10, 8);
                case "floating_swing_island" -> new Frame(-26, 74, -22, 8, 61, 16, 8);
                case "pink_cloud_neighborhood" -> new Frame(-38, 85, 0, 8, 63, 76, 12);
                case "cloud_ridge_road" -> new Frame(8, 67, -6, 8, 63, 160, 14);
                case "sky_hatch" -> new Frame(20, 68, 28, 8, 58, 16, 8);
                case "cloud_spiral_stair" -> new Frame(-10, 91, -20, 29, 103, 18, 8);
                case "saturated_cloud_sea" -> new Frame(8, 64, 8, 8, 48, 100, 10);
                case "wooden_sky_walk" -> new Frame(8, 64, -2, 8, 63, 70, 10);
                case "white_cloud_terrace" -> new Frame(17, 63, 13, 21, 63, 33, 8);
                case "cloud_traffic_lights" -> new Frame(7, 64, 7, 22, 71, 27, 8);
                case "door_to_blue_sky" -> new Frame(7, 61, 7, 7, 61, 19, 8);
                case "quiet_tv_home" -> new Frame(8, 61, 13, 12, 61, 16, 8);
                case "nostalgic_basement" -> new Frame(8, 61, 13, 17, 63, 22, 8);
                case "cloud_ceiling_bedroom" -> new Frame(8, 61, 13, 11, 62, 16, 8);
                case "daisy_living_room" -> new Frame(8, 61, 8, 14, 61, 15, 8);
                case "cloud_desert_window", "snow_window_office", "cloud_column_window" -> new Frame(10, 61, 6, 65, 61, 8, 10);
                case "forgotten_crt_office", "fern_computer_room" -> new Frame(8, 61, 15, 25, 61, 24, 8);
                case "pediatric_waiting_hall" -> new Frame(10, 61, 15, 10, 61, 39, 8);
                case "abandoned_lecture_hall" -> new Frame(8, 65, 17, 18, 66, 36, 8);
                case "weather_forecast_room" -> new Frame(8, 61, 15, 15, 65, 26, 8);
                case "last_exit_corridor" -> new Frame(8, 61, 15, 8, 61, 69, 8);
                case "blue_light_colonnade" -> new Frame(8, 63, 16, 37, 66, 48, 8);
                case "white_space_corridor" -> new Frame(8, 61, 16, 8, 62, 80, 8);
                case "ribbed_hangar" -> new Frame(18, 63, 15, 18, 68, 98, 10);
                case "star_platform" -> new Frame(25, 66, 10, 14, 71, 125, 10);
                case "spiral_stair_pool" -> new Frame(8, 65, 17, 29, 74, 30, 8);
                default -> throw new IllegalArgumentException(id);
            };
            // Both camera and target are raised by the same lift, so the viewing angle stays
            // unchanged.
            int dy = IsolatedScenes.lift(id);
            return new Frame(view.x, view.y + dy, view.z, view.tx, view.ty + dy, view.tz, view.distance);
        }
        // This branch is reached only by scenes that are neither mega nor isolated. Unlisted ids
        // below ordinal 31 share the default view.
        if (s.ordinal() < 31) return switch (id) {
            case "indoor_playground" -> new Frame(23, 65, 10, 40, 64, 42, 10);
            case "open_playground" -> new Frame(24, 65, 6, 40, 63, 37, 10);
            case "hotel_atrium" -> new Frame(24, 65, 21, 40, 86, 51, 10);
            case "padded_maze" -> new Frame(12, 63, 9, 12, 64, 46, 8);
            case "pink_water_halls" -> new Frame(8, 61.5, 3, 8, 63, 56, 8);
            case "vending_twilight" -> new Frame(18, 63, 19, 8, 63, 5, 8);
            case "indoor_yards" -> new Frame(16, 63, 5, 16, 64, 29, 8);
            case "pastel_house" -> new Frame(15, 63, 15, 4, 64, 7, 8);
            case "quiet_suburb", "dream_suburb" -> new Frame(7, 64, 7, 28, 65, 28, 12);
            case "green_hills", "storybook_hills" -> new Frame(12, 77, 9, 55, 69, 55, 16);
            case "rainy_school" -> new Frame(20, 64, 20, 45, 65, 45, 12);
            case "forgotten_tracks" -> new Frame(31, 64, 6, 31, 64, 100, 12);
            case "midnight_courtyard" -> new Frame(20, 64, 20, 52, 68, 45, 12);
            case "red_stairwell" -> new Frame(4.5, 63, 4, 4.5, 70, 20, 8);
            case "monument_road" -> new Frame(90, 66, 44, 129, 83, 92, 14);
            case "lonely_farmhouse" -> new Frame(48, 64, 35, 75, 67, 72, 12);
            case "sky_courtyard", "cloud_lounge" -> new Frame(9, 65, 9, 30, 66, 30, 12);
            case "forest_store" -> new Frame(18, 64, 25, 39, 64, 53, 8);
            default -> new Frame(8, 64, 8, 26, 65, 26, 10);
        };
        String f = DreamCatalog.get(id).family();
        // This id is checked before its family, so it overrides any family default.
        if (id.equals("abandoned_daycare")) return new Frame(57, 63, 33, 76, 64, 33, 8);
        if (Set.of("pool", "waterpark", "ballpit").contains(f)) return new Frame(6, 65, 8, 37, 63, 39, 10);
        if (Set.of("playground", "playroom").contains(f)) return new Frame(8, 64, 7, 32, 65, 30, 10);
        if (Set.of("maze", "hotel", "station").contains(f)) return new Frame(10, 63, 10, 38, 64, 45, 8);
        if (Set.of("house", "office", "lecture", "mall", "store", "library").contains(f)) return new Frame(8, 63, 8, 36, 64, 36, 8);
        // Any remaining scene that has an expansion spec gets a wider, higher view than scenes
        // without one.
        if (spec != null) return new Frame(18, 70, 20, 65, 75, 70, 14);
        return new Frame(18, 66, 12, 45, 70, 45, 14);
    }
    // SplitMix64 finalizer, used to place mega structures per scene
    static long hash(int seed) {
        // The int seed is sign-extended to long before mixing, so the result uses all 64 bits and
        // may be negative.
        long n = seed; n = (n ^ (n >>> 30)) * 0xbf58476d1ce4e5b9L; n = (n ^ (n >>> 27)) * 0x94d049bb133111ebL; return n ^ (n >>> 31);
    }

    /**
     * Counts only frames past the AFTER_LEVEL stage, which gives the number of completed world
     * renders since the last reset.
     */
    @SubscribeEvent public static void rendered(RenderLevelStageEvent e) { if (Boolean.getBoolean("dream.captureAll") && e.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) frames++; }
    @SubscribeEvent public static void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !Boolean.getBoolean("dream.captureAll") || done) return;
        Minecraft mc = Minecraft.m_91087_();
        // Because of short-circuiting, startup increases only on ticks where f_91080_ is non-null.
        // The setup below runs on the 121st such tick.
        if (!began && mc.f_91080_ != null && ++startup > 120) {
            began = true; mc.m_91268_().m_166447_(1920, 1080); mc.f_91066_.m_231984_().m_231514_(12);
            mc.f_91066_.m_232050_().m_231514_(CloudStatus.FANCY); mc.f_91066_.m_232001_().m_231514_(5); mc.f_91066_.m_231928_().m_231514_(2);
            mc.f_91066_.m_231830_().m_231514_(false); mc.f_91066_.f_92062_ = true;
            // The folder name includes the current time, so each run makes a fresh world instead
            // of reusing one. The early return leaves the next steps waiting until the world has
            // loaded.
            mc.m_231466_().m_233157_("Shader-Capture-" + System.currentTimeMillis(), new LevelSettings("Shader Capture", GameType.SPECTATOR, false, Difficulty.PEACEFUL, true, new GameRules(), WorldDataConfiguration.f_244649_), new WorldOptions(404L, false, false), WorldPresets::m_246552_);
            return;
        }
        // Nothing proceeds until the player, the level and the integrated server all exist.
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.m_91092_() == null) return;
        if (index >= SCENES.size()) { done = true; ValdaTra.LOGGER.info("DREAM_SCREENSHOT_CAMPAIGN_COMPLETE {}", SCENES.size()); mc.m_91395_(); return; }
        // Names use the scene's global ordinal rather than index, so they stay the same across
        // different slices; for example, ordinal 4 gives 005-<id>.png.
        LiminalDimensions.Scene scene = SCENES.get(index); String name = "%03d-%s.png".formatted(scene.ordinal() + 1, scene.id());
        // output must name the same file that the screenshot call below writes, because
        // skipExisting tests it.
        String dir = System.getProperty("dream.captureDirectory", "curseforge"); File output = new File(mc.f_91069_, "screenshots/" + dir + "/" + name);
        if (!moved) {
            // Only one existing file is skipped per tick.
            if (Boolean.getBoolean("dream.skipExisting") && output.isFile()) { index++; return; }
            // Counters reset here, so the frame and tick thresholds apply from this move onward.
            // Ids starting with mega_ get 82 for the second option, and all others get 72.
            moved = true; frames = 0; ticks = 0; frame = frame(scene); mc.f_91066_.m_231984_().m_231514_(frame.distance); mc.f_91066_.m_231837_().m_231514_(scene.id().startsWith("mega_") ? 82 : 72);
            // These values are copied into locals so the server-thread task uses this scene's pose
            // even if the static frame changes before it runs.
            UUID uuid = mc.f_91074_.m_20148_(); IntegratedServer server = mc.m_91092_(); Frame target = frame;
            // Runs on the server thread. If the player is not found, nothing is sent, and the
            // client keeps waiting at the dimension check.
            server.execute(() -> { ServerPlayer p = server.m_6846_().m_11259_(uuid); if (p != null) { LiminalWorldEvents.enter(p, scene); p.m_143403_(GameType.SPECTATOR); p.m_8999_(p.m_284548_(), target.x, target.y, target.z, target.yaw(), target.pitch()); p.m_20256_(Vec3.f_82478_); p.m_284548_().m_8606_(100000, 0, false, false); } });
            mc.m_91152_(null); return;
        }
        // Waits until the client level's dimension key matches the scene's key, meaning the move
        // has arrived.
        if (!mc.f_91073_.m_46472_().equals(scene.key())) return;
        // The rotation is reapplied every tick, through the setters and the two fields given the
        // same values, so the view cannot drift off the target.
        ticks++; mc.f_91074_.m_146922_(frame.yaw()); mc.f_91074_.f_19859_ = frame.yaw(); mc.f_91074_.m_146926_(frame.pitch()); mc.f_91074_.f_19860_ = frame.pitch();
        // Capture needs at least 200 ticks, captureFrames rendered frames (48 by default), a null
        // f_91080_, and ready terrain. When Sodium is present, sceneReady also requires more than
        // 400 ticks.
        if (ticks < 200 || frames < Integer.getInteger("dream.captureFrames", 48) || mc.f_91080_ != null || !sceneReady(mc, scene)) return;
        boolean shader = false; String pack = "none";
        // A shader counts only when a pack is in use and it is not the fallback. If Iris cannot be
        // reached, the capture is aborted unless captureWithoutShaders is set, in which case
        // shader stays false and pack stays "none".
        try { Class<?> iris = Class.forName("net.irisshaders.iris.Iris"); shader = (Boolean) iris.getMethod("isPackInUseQuick").invoke(null) && !(Boolean) iris.getMethod("isFallback").invoke(null); pack = String.valueOf(iris.getMethod("getCurrentPackName").invoke(null)); } catch (ReflectiveOperationException ex) { if (!Boolean.getBoolean("dream.captureWithoutShaders")) throw new IllegalStateException("Shader capture requires Oculus", ex); }
        if (!shader && !Boolean.getBoolean("dream.captureWithoutShaders")) throw new IllegalStateException("Requested shader is not active");
        // Directories are created first so the image file can be written.
        diagnose(mc, scene); output.getParentFile().mkdirs();
        Screenshot.m_92295_(mc.f_91069_, dir + "/" + name, mc.m_91385_(), message -> {});
        ValdaTra.LOGGER.info("DREAM_SHADER_CAPTURED {} {} {} frames {} pos {} chunks {}", scene.id(), pack, mc.m_91268_().m_85441_() + "x" + mc.m_91268_().m_85442_(), frames, mc.f_91074_.m_20182_(), mc.f_91060_.m_109820_());
        // Clearing moved makes the next tick move the player to the following scene.
        index++; moved = false;
    }

    // Waits until Sodium has built every visible non-empty section around the camera target
    static boolean sceneReady(Minecraft mc, LiminalDimensions.Scene scene) {
        try {
            Class<?> renderer = Class.forName("me.jellysquid.mods.sodium.client.render.SodiumWorldRenderer");
            Object instance = renderer.getMethod("instance").invoke(null);
            Field mf = renderer.getDeclaredField("renderSectionManager"); mf.setAccessible(true); Object manager = mf.get(instance);
            Method method = manager.getClass().getMethod("isSectionBuilt", int.class, int.class, int.class);
            // Target block coordinates are cast to int and shifted by 4 to get chunk coordinates;
            // for example, tx 40.0 gives chunk 2. A 7 by 7 chunk square around it is checked.
            int pending = 0, checked = 0, tx = (int) frame.tx >> 4, tz = (int) frame.tz >> 4;
            for (int x = tx - 3; x <= tx + 3; x++) for (int z = tz - 3; z <= tz + 3; z++) {
                // A chunk that is not yet loaded counts as pending, which blocks readiness.
                if (!mc.f_91073_.m_7232_(x, z)) { pending++; continue; }
                LevelChunk c = mc.f_91073_.m_6325_(x, z);
                for (int y = c.m_151560_(); y < c.m_151561_(); y++) {
                    if (c.m_183278_(c.m_151566_(y)).m_188008_()) continue;
                    checked++;
                    boolean built = (Boolean) method.invoke(manager, x, y, z);
                    // Unbuilt sections hold up capture only if they are also visible.
                    if (!built && (Boolean) manager.getClass().getMethod("isSectionVisible", int.class, int.class, int.class).invoke(manager, x, y, z)) pending++;
                }
            }
            // This progress line is logged once every 200 ticks.
            if (ticks % 200 == 0) {
                ValdaTra.LOGGER.info("DREAM_CAPTURE_WAIT {} checked {} pending {} frames {}", scene.id(), checked, pending, frames);
            }
            // After 6000 ticks in the scene the run ends with an exception rather than waiting
            // forever.
            if (ticks > 6000) throw new IllegalStateException("Visible terrain never completed " + scene.id() + " pending " + pending);
            return pending == 0 && ticks > 400;
        } catch (ClassNotFoundException ex) { return mc.f_91060_.m_109825_(); } catch (ReflectiveOperationException ex) { throw new IllegalStateException("Cannot verify terrain readiness", ex); }
    }
    static void diagnose(Minecraft mc, LiminalDimensions.Scene scene) {
        // This runs only when dream.diagnose is set.
        if (!Boolean.getBoolean("dream.diagnose")) return;
        try {
            Class<?> renderer = Class.forName("me.jellysquid.mods.sodium.client.render.SodiumWorldRenderer"); Object instance = renderer.getMethod("instance").invoke(null);
            Field mf = renderer.getDeclaredField("renderSectionManager"); mf.setAccessible(true); Object manager = mf.get(instance);
            Field vf = renderer.getDeclaredField("currentViewport"); vf.setAccessible(true); Object viewport = vf.get(instance);
            Method section = manager.getClass().getDeclaredMethod("getRenderSection", int.class, int.class, int.class); section.setAccessible(true);
            Class<?> culler = Class.forName("me.jellysquid.mods.sodium.client.render.chunk.occlusion.OcclusionCuller");
            Class<?> rs = Class.forName("me.jellysquid.mods.sodium.client.render.chunk.RenderSection");
            Method frustum = culler.getMethod("isWithinFrustum", viewport.getClass(), rs);
            // Probes the column 35 blocks east of the hashed mega anchor used in frame, at the
            // same z.
            long h = hash(scene.id().hashCode()); int x = 70 + Math.floorMod(h, 26) + 35, z = 75 + Math.floorMod(h >>> 9, 25);
            for (int y : new int[] {60, 80, 112, 144, 176, 208, 240, 272, 304, 336, 368}) {
                Object sec = section.invoke(manager, x >> 4, y >> 4, z >> 4); BlockPos p = new BlockPos(x, y, z);
                // Logs the block, the section's presence, built and visible states, and the
                // frustum test, which is null when no section exists.
                ValdaTra.LOGGER.info("DREAM_SECTION_PROBE {} y {} block {} exists {} built {} visible {} frustum {}", scene.id(), y, mc.f_91073_.m_8055_(p), sec != null,
                        manager.getClass().getMethod("isSectionBuilt", int.class, int.class, int.class).invoke(manager, x >> 4, y >> 4, z >> 4),
                        manager.getClass().getMethod("isSectionVisible", int.class, int.class, int.class).invoke(manager, x >> 4, y >> 4, z >> 4),
                        sec == null ? null : frustum.invoke(null, viewport, sec));
            }
        } catch (ReflectiveOperationException ex) { ValdaTra.LOGGER.error("Diagnostic failed", ex); }
    }
}
