/*
 * Client rendering tests that read the textual output of the "frame" command: doorway previews,
 * scene sky, fog and lightmap, creature meshes and the mesh loader's error handling, plus console
 * runs in separate JVMs. at() places a creative player facing north with an item in slot 8. view()
 * builds a door and registers a hand-made DoorwaySnapshot. spawn and discard add and remove
 * creatures, logged captures System.err while commands run, and mesh writes gzipped mesh bytes
 * with a chosen fault. Each test restores config, models, previews and placed blocks in a finally
 * block so later tests start clean.
 */
package com.valdatra.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.valdatra.mod.client.DoorwayPreview;
import com.valdatra.mod.doorway.DoorwaySnapshot;
import com.valdatra.mod.overhaul.client.ImportedCreatureRenderer;
import host.Host;
import java.io.*;
import java.nio.file.*;
import java.util.Arrays;
import java.util.regex.*;
import java.util.zip.GZIPOutputStream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class RenderingTest {
    /**
     * Frame output names this texture when a doorway is drawn as a portal instead of a preview.
     */
    static final String PORTAL = "texture minecraft:textures/block/nether_portal.png";

    /** In the overworld in creative at x, -60, 3.5, facing north, with n of the item in hand. */
    static void at(int x, String item, int n) {
        // Looking toward z 0.1 from z 3.5 turns the view north, toward the doors the tests place
        // at z 0.
        TestHost.run("/valdatra home", "portal minecraft:overworld", "mode creative", "walk " + x + ".5 -60 3.5", "look " + x + ".5 -59 0.1");
        Host.player.m_150109_().f_35977_ = 8;
        Host.player.m_150109_().m_6836_(8, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item)), n));
    }

    /**
     * The -1 limit keeps trailing empty strings, so a match at the very end still counts: "abab"
     * split on "b" gives three pieces, hence 2.
     */
    static int count(String text, String part) { return text.split(Pattern.quote(part), -1).length - 1; }

    @Test
    void doorwayPreviewIsDrawnFromTheSnapshotAtMostPreviewFpsAndFollowsTheConfig() throws InterruptedException {
        TestHost.boot();
        // The configured values are saved here so the finally block can put them back.
        int fps = ModConfig.PREVIEW_FPS.get(), width = ModConfig.PREVIEW_RESOLUTION.get();
        at(600, "minecraft:oak_door", 1);
        TestHost.run("use 600 -61 0");
        // The doorway command links the placed door to sky_courtyard and must report "-> 1".
        assertTrue(TestHost.run("/valdatra doorway sky_courtyard").contains("-> 1"));
        try {
            // At 2 fps a redraw is due at most every 500 ms, so the immediate second frame reuses
            // the texture and the frame after sleeping 520 ms redraws.
            ModConfig.PREVIEW_FPS.set(2);
            String first = TestHost.run("frame"), second = TestHost.run("frame");
            assertTrue(first.matches("(?s).*stage AFTER_PARTICLES, drew buffer QUADS [1-9]\\d* vertices.*"), first);
            // The preview texture is width by twice the width, drawn as one 4-vertex quad.
            assertTrue(first.contains("QUADS 4 vertices, texture framebuffer " + width + "x" + 2 * width), first);
            assertFalse(second.contains("buffer QUADS"), second);
            assertTrue(second.contains("texture framebuffer " + width + "x"), second);
            Thread.sleep(520);
            assertTrue(TestHost.run("frame").contains("buffer QUADS"));
            ModConfig.DOOR_PREVIEWS.set(false);
            // With previews off, the doorway is drawn with the portal texture.
            assertTrue(TestHost.run("frame").contains("QUADS 4 vertices, " + PORTAL));
            ModConfig.DOOR_PREVIEWS.set(true);
            ModConfig.PREVIEW_RESOLUTION.set(256);
            // The new 256 resolution shows at once as a 256x512 texture, but the next frame does
            // not redraw until a reload forces it.
            assertTrue(TestHost.run("frame").contains("texture framebuffer 256x512"));
            assertFalse(TestHost.run("frame").contains("buffer QUADS"));
            assertTrue(TestHost.run("reload", "frame").contains("buffer QUADS"));
        } finally {
            ModConfig.PREVIEW_FPS.set(fps);
            ModConfig.PREVIEW_RESOLUTION.set(width);
            ModConfig.DOOR_PREVIEWS.set(true);
            // Breaking the door and ticking once leaves no doorway behind for other tests.
            TestHost.run("break 600 -60 0", "tick");
        }
    }

    /** A door at x, -60, z facing south (its front is +z), and a hand-made snapshot of air for it, with stone if asked. */
    static DoorwaySnapshot view(long id, int x, int z, boolean open, boolean stone) {
        BlockState door = Blocks.f_50154_.m_49966_().m_61124_(DoorBlock.f_52726_, Direction.SOUTH).m_61124_(DoorBlock.f_52727_, open);
        Host.player.m_9236_().m_46597_(new BlockPos(x, -60, z), door);
        int[] states = new int[DoorwaySnapshot.SIZE];
        // Every cell starts as air's state id, and with stone asked for, the cell at index(16, 8,
        // 2) holds stone.
        Arrays.fill(states, Block.m_49956_(Blocks.f_50016_.m_49966_()));
        if (stone) states[DoorwaySnapshot.index(16, 8, 2)] = Block.m_49956_(Blocks.f_50069_.m_49966_());
        // The snapshot targets sky_courtyard at (8, 61, 8); the colour arguments are passed
        // through as given.
        DoorwaySnapshot s = new DoorwaySnapshot(id, new ResourceLocation("overworld"), new BlockPos(x, -60, z), Direction.SOUTH,
                new ResourceLocation("valdatra", "sky_courtyard"), new BlockPos(8, 61, 8), 0x77AAFF, 0xC0D8FF, 0x91BD59, 0x77AB2F, 0x3F76E4, states);
        DoorwayPreview.add(s);
        return s;
    }

    @Test
    void onlyTheTwoNearestOpenDoorsSeenFromTheFrontArePreviewedAndAFailureStaysWithItsView() {
        at(700, "minecraft:stone", 1);
        var models = Minecraft.m_91087_().m_91289_().models;
        try {
            // From the player at (700.5, 3.5) looking north, these three are rejected: behind the
            // player, closed, and past 24 blocks, so no preview stage is drawn.
            view(-901, 700, 10, true, false);  // seen from behind
            view(-902, 696, 0, false, false);  // closed
            view(-903, 725, 0, true, false);   // beyond 24 blocks
            assertFalse(TestHost.run("frame").contains("stage AFTER_PARTICLES"));
            view(-904, 700, 0, true, false);
            view(-905, 702, 0, true, true);
            // Three doors now qualify at x 700, 702 and 705, and only the two nearest are drawn;
            // the stone snapshot gives 24 vertices, the air one 0.
            view(-906, 705, 0, true, false);
            String out = TestHost.run("frame");
            assertEquals(2, count(out, "QUADS 4 vertices, texture framebuffer"), out);
            assertTrue(out.contains("buffer QUADS 24 vertices") && out.contains("buffer QUADS 0 vertices"), out);
            DoorwayPreview.remove(-904);
            // After -904 is removed, the stone view at 702 must use this throwing model on the
            // next redraw.
            models.put(Blocks.f_50069_.m_49966_(), (state, side, random) -> { throw new IllegalStateException("broken model"); });
            TestHost.run("reload");
            out = TestHost.run("frame");
            // The failing view falls back to the portal while the other keeps its framebuffer, so
            // exactly one framebuffer shows.
            assertTrue(out.contains(PORTAL) && count(out, "texture framebuffer") == 1, out);
            models.remove(Blocks.f_50069_.m_49966_());
            // Mending the model is not enough: the failure stays with its view until a reload.
            assertTrue(TestHost.run("frame").contains(PORTAL));
            out = TestHost.run("reload", "frame");
            assertTrue(out.contains("buffer QUADS 24 vertices") && !out.contains(PORTAL), out);
        } finally {
            models.remove(Blocks.f_50069_.m_49966_());
            // Every test snapshot id and every door position is cleared whether or not the test
            // passed.
            for (long id = -906; id <= -901; id++) DoorwayPreview.remove(id);
            for (int[] p : new int[][] {{700, 10}, {696, 0}, {725, 0}, {700, 0}, {702, 0}, {705, 0}})
                Host.player.m_9236_().m_46597_(new BlockPos(p[0], -60, p[1]), Blocks.f_50016_.m_49966_());
        }
    }

    /**
     * Captures the final fog colour, the base colour it came from, and the sun value used for
     * scaling.
     */
    static final Pattern FOG = Pattern.compile("fog colour ([\\d.]+) ([\\d.]+) ([\\d.]+) from ([\\d.]+) ([\\d.]+) ([\\d.]+) at sun ([\\d.]+)");

    static String scene(String id) {
        String out = TestHost.run("/valdatra enter " + id, "frame");
        Matcher m = FOG.matcher(out);
        assertTrue(m.find(), out);
        double sun = Double.parseDouble(m.group(7));
        for (int c = 0; c < 3; c++) {
            // Mega scenes are unscaled; otherwise red and green scale by 0.22 + 0.78·sun and blue
            // by 0.28 + 0.72·sun, e.g. sun 0.5 gives 0.61 and 0.64.
            double base = Double.parseDouble(m.group(4 + c)), scale = id.startsWith("mega_") ? 1 : c < 2 ? .22 + sun * .78 : .28 + sun * .72;
            // The 0.011 tolerance covers the rounding of the printed values.
            assertEquals(base * scale, Double.parseDouble(m.group(1 + c)), 0.011, id + " " + out);
        }
        return out;
    }

    @Test
    void eachSceneGetsItsSkyCloudsFogColourAndLightmapAndMegaFogUnlessBlind() {
        String yellow = scene("yellow_backrooms");
        assertTrue(yellow.contains("sky NORMAL, clouds at 112.0") && yellow.contains("lightmap 1.00 0.95 0.84"), yellow);
        assertTrue(yellow.contains("clouds: renderClouds true, drew nothing") && yellow.contains("CYLINDER (default)"), yellow);
        String mega = scene("mega_fog_pylon");
        assertTrue(mega.contains("fog terrain NONE: 100.0 to 1400.0 SPHERE (set by a handler)") && mega.contains("sky NONE"), mega);
        assertTrue(mega.contains("clouds: renderClouds true, drew QUADS 196 vertices, texture valdatra:textures/environment/soft_cloud.png"), mega);
        assertTrue(mega.contains("lightmap 1.00 1.00 1.00"), mega);
        String black = scene("black_sky_home");
        assertTrue(black.contains("sky NONE") && black.contains("clouds: renderClouds true, drew nothing"), black);
        String fogbound = scene("fogbound_speed_limit");
        assertTrue(fogbound.contains("foggy true") && fogbound.contains("drew QUADS 196 vertices"), fogbound);
        assertTrue(scene("blue_light_colonnade").contains("lightmap 0.40 0.58 1.00"));
        assertTrue(scene("floating_swing_island").contains("sky NORMAL, clouds at 240.0, "));
        assertTrue(scene("yellow_backrooms").contains("foggy false"));
        try {
            for (String effect : new String[] {"blindness", "darkness"}) {
                // Blindness or darkness replaces the mega scene's 100 to 1400 sphere with the
                // default 172.8 to 192 cylinder.
                TestHost.run("/valdatra enter mega_fog_pylon", "effect " + effect + " 10");
                assertTrue(TestHost.run("frame").contains("fog terrain NONE: 172.8 to 192.0 CYLINDER (default)"), effect);
                // Effects are cleared between the two effects so each is checked alone.
                Host.player.getActiveEffects().clear();
            }
        } finally {
            Host.player.getActiveEffects().clear();
            TestHost.run("/valdatra home");
        }
    }

    /** Each egg's creature on the floor at its x (z 0), the player at x0. */
    static void spawn(int x0, String[] eggs, int[] xs) {
        at(x0, "minecraft:stone", 1);
        for (int i = 0; i < eggs.length; i++) {
            // Each egg goes into slot 8 and is used on the floor at its own x.
            Host.player.m_150109_().m_6836_(8, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("valdatra", eggs[i] + "_spawn_egg"))));
            TestHost.run("use " + xs[i] + " -61 0");
        }
    }

    static void discard(int fromX) {
        // Every entity except the player at or east of fromX is removed, clearing what spawn
        // placed.
        Host.player.m_9236_().getAllEntities().forEach(e -> { if (e != Host.player && e.getX() >= fromX) e.m_146870_(); });
    }

    /** What the lines printed to standard error (the mod's log) while they ran. */
    static String logged(String... lines) {
        PrintStream old = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // System.err is swapped for an autoflushing buffer and restored in finally even if a
        // command throws.
        System.setErr(new PrintStream(err, true));
        try { TestHost.run(lines); } finally { System.setErr(old); }
        return err.toString();
    }

    @Test
    void creatureMeshesLoadOncePerLevelOfDetailAndReloadFreesThem() {
        // With the player at 800, the creatures stand 5, 20 and 40 blocks away, which the asserts
        // tie to the near, medium and far meshes.
        spawn(800, new String[] {"springtrap", "smiley", "smiler"}, new int[] {805, 820, 840});
        try {
            // After a reload, one frame must load each mesh exactly once, each logged with 1
            // triangle.
            String log = logged("reload", "frame");
            for (String key : new String[] {"springtrap-near", "smiley-medium", "smiler-far"})
                assertEquals(1, count(log, "CREATURE_MESH_LOADED " + key + ": 1 triangles"), log);
            // A second frame logs no loads, so the loaded meshes are reused, and smiley is drawn
            // with 3 vertices at about 20 blocks.
            String again = logged("frame"), out = TestHost.run("frame");
            assertFalse(again.contains("CREATURE_MESH_LOADED"), again);
            assertTrue(out.matches("(?s).*entity valdatra:smiley at 20\\.\\d blocks: ImportedCreatureRenderer, drew buffer TRIANGLES 3 vertices, texture valdatra:textures/entity/smiley.png.*"), out);
            // A reload frees the meshes, so the next frame loads springtrap-near again, once.
            assertEquals(1, count(logged("reload", "frame"), "CREATURE_MESH_LOADED springtrap-near"));
        } finally {
            discard(780);
        }
    }

    static byte[] mesh(int header, int vertices, int faces, float value, int index, int region, boolean truncated) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Layout: header, vertex count and face count as ints, 18 zero floats, 8 floats of value,
        // 3 index ints, then a region byte unless truncated.
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            out.writeInt(header); out.writeInt(vertices); out.writeInt(faces);
            for (int i = 0; i < 18; i++) out.writeFloat(0);
            for (int i = 0; i < 8; i++) out.writeFloat(value);
            for (int i = 0; i < 3; i++) out.writeInt(index);
            if (!truncated) out.writeByte(region);
        }
        // The try block closes the gzip stream first, which writes its trailer; reading the bytes
        // inside the block would give an incomplete stream.
        return bytes.toByteArray();
    }

    @Test
    void theMeshLoaderRefusesBrokenMeshes() throws Exception {
        // The files go under the test classpath root so the resource lookup for
        // valdatra:models/creatures finds them.
        Path dir = Path.of(RenderingTest.class.getResource("/").toURI()).resolve("assets/valdatra/models/creatures");
        Files.createDirectories(dir);
        // Each case breaks one thing against a good mesh: a zero header, zero vertices, a NaN
        // value, index 1 with one vertex, the region byte missing, or region 6.
        Object[][] cases = {{"header", mesh(0, 1, 1, 0, 0, 0, false), "Invalid mesh header"}, {"budget", mesh(0x44524D32, 0, 1, 0, 0, 0, false), "Mesh exceeds budget"},
                {"nan", mesh(0x44524D32, 1, 1, Float.NaN, 0, 0, false), "Non-finite vertex"}, {"index", mesh(0x44524D32, 1, 1, 0, 1, 0, false), "Invalid index"},
                {"truncated", mesh(0x44524D32, 1, 1, 0, 0, 0, true), "Truncated mesh"}, {"region", mesh(0x44524D32, 1, 1, 0, 0, 6, false), "Invalid body region"}};
        spawn(2000, new String[] {"springtrap"}, new int[] {2005});
        System.setProperty("dream.clientValidate", "true");
        try {
            for (Object[] c : cases) {
                Files.write(dir.resolve("springtrap-" + c[0] + ".mesh.gz"), (byte[]) c[1]);
                // validationLOD makes the renderer load springtrap-<case>, so each frame reads the
                // file just written.
                ImportedCreatureRenderer.validationLOD = (String) c[0];
                String log = logged("frame");
                assertTrue(log.contains("Cannot load uploaded creature valdatra:models/creatures/springtrap-" + c[0] + ".mesh.gz\n"), log);
                assertTrue(log.contains("java.io.IOException: " + c[2]), log);
            }
            // The client goes on, and the next frame loads the mended mesh.
            Files.write(dir.resolve("springtrap-region.mesh.gz"), mesh(0x44524D32, 1, 1, 0, 0, 0, false));
            assertTrue(logged("frame").contains("CREATURE_MESH_LOADED springtrap-region"));
        } finally {
            // The property, the LOD override and the spawned creature are all undone even when a
            // case fails.
            System.clearProperty("dream.clientValidate");
            ImportedCreatureRenderer.validationLOD = null;
            discard(1980);
        }
    }

    /** Starts the console in its own JVM with the switches, feeds it ticks and frames, returns all it printed. */
    static String console(String... switches) throws Exception {
        // A fresh temp directory and 500 rounds of "tick 10" and "frame", then quit; exit code 0
        // is required, with the output shown on failure.
        TestHost.Run run = TestHost.console(Files.createTempDirectory("valdatra-visual"), "tick 10\nframe\n".repeat(500) + "quit\n", switches);
        assertEquals(0, run.exit(), run.out());
        return run.out();
    }

    @Test
    void theModsMixinGivesMegaScenesTheirFarPlane() throws Exception {
        // The regex needs the mega scene's far plane, 2100, printed before yellow_backrooms' 768.
        String out = TestHost.console(Files.createTempDirectory("valdatra-far"),
                "/valdatra enter mega_fog_pylon\ntick 2\nframe\n/valdatra enter yellow_backrooms\ntick 2\nframe\nquit\n").out();
        assertTrue(out.matches("(?s).*far plane 2100\\.0\n.*far plane 768\\.0\n.*"), out);
    }

    @Test
    void theVisualChecksRunTheirScriptsToTheEnd() throws Exception {
        // Three runs with different switch sets, each checked for the marker lines its script
        // prints on reaching the end.
        String check = console("-Dvaldatra.visualCheck=true", "-Dvaldatra.quickVisualCheck=true");
        assertTrue(check.contains("Captured in-world scene forest_store") && check.contains("Validated real death and respawn"), check);
        assertTrue(check.contains("Validated ordinary door opening, closing cleanup"), check);
        String capture = console("-Ddream.captureAll=true", "-Ddream.captureWithoutShaders=true", "-Ddream.sceneList=mega_fog_pylon");
        assertTrue(capture.contains("DREAM_SHADER_CAPTURED mega_fog_pylon none 854x480 frames ") && capture.contains("DREAM_SCREENSHOT_CAMPAIGN_COMPLETE 1"), capture);
        String validate = console("-Ddream.clientValidate=true", "-Ddream.sceneList=mega_fog_arch");
        assertTrue(validate.contains("DREAM_SOFT_CLOUDS_RENDERED mega_fog_arch") && validate.contains("CREATURE_MESH_LOADED partygoer-far"), validate);
        assertTrue(validate.contains("DREAM_CLIENT_VALIDATION_COMPLETE"), validate);
    }
}
