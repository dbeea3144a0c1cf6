/*
 * Tests for the liminal scenes: arrival spots, specific built blocks, class initialisation order,
 * the /valdatra and /new travel commands with their operator check and suggestions, and
 * safeArrival's search order. Most tests enter scenes by command and then inspect the player's
 * level through level(). The last test builds its own flat level so block placement alone decides
 * where safeArrival lands.
 */
package com.valdatra.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.valdatra.mod.world.LiminalDimensions;
import com.valdatra.mod.world.LiminalDimensions.Scene;
import com.valdatra.mod.world.LiminalWorldEvents;
import host.Host;
import host.Launcher;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import org.junit.jupiter.api.Test;

class ScenesTest {
    private static Level level() { return Host.player.m_9236_(); }

    @Test
    void eachBuilderLaysAFloorUnderTheSafeArrival() {
        TestHost.boot();
        // For each scene, entering shows its title on the action bar and puts the player exactly
        // at safeArrival, with the block below non-empty and the feet and head blocks empty.
        for (Scene scene : new Scene[] {Scene.POOL_ATRIUM, Scene.HOTEL_ATRIUM, Scene.byId("yellow_backrooms"),
                Scene.byId("mega_fog_pylon"), Scene.byId("quiet_tv_home")}) {
            String out = TestHost.run("/valdatra enter " + scene.id());
            assertTrue(out.contains("[action bar] " + scene.title()), out);
            assertEquals(scene.key(), level().m_46472_());
            BlockPos at = LiminalWorldEvents.safeArrival((ServerLevel) level(), scene);
            assertEquals(at, Host.player.m_20183_(), scene.id());
            assertFalse(level().m_8055_(at.m_7495_()).m_60812_(level(), at.m_7495_()).m_83281_(), scene.id() + " floor");
            assertTrue(level().m_8055_(at).m_60812_(level(), at).m_83281_(), scene.id() + " feet");
            assertTrue(level().m_8055_(at.m_7494_()).m_60812_(level(), at.m_7494_()).m_83281_(), scene.id() + " head");
        }
    }

    @Test
    void theRoundPoolAndTheStairwellAreBuiltWhole() {
        TestHost.run("/new amber_round_baths");
        assertEquals("Block{valdatra:hotel_carpet}\nBlock{valdatra:hotel_carpet}\nBlock{minecraft:water}\n",
                TestHost.run("block 11 60 20", "block 20 60 59", "block 25 60 25"), "the basin's edge is floor, its middle water");
        TestHost.run("/valdatra enter red_stairwell");
        // Moving one block south drops one block, with a north-facing stair in between, as a
        // descending stair should.
        assertEquals("Block{minecraft:red_wool}\nBlock{minecraft:red_nether_brick_stairs}[facing=north]\nBlock{minecraft:red_wool}\n",
                TestHost.run("block 4 83 48", "block 4 83 49", "block 4 82 50"), "going down, a stair at the top of each step");
    }

    @Test
    void aSceneMayBeTouchedBeforeItsOuterClass() throws Exception {
        // A loader of its own, in which Scene is initialised first.
        List<URL> path = new ArrayList<>();
        // The fresh loader's parent is the platform loader, so it shares no mod classes with the
        // test and Scene really is initialised first there.
        for (Path root : Launcher.classPath(ScenesTest.class.getClassLoader())) path.add(root.toUri().toURL());
        try (URLClassLoader fresh = new URLClassLoader(path.toArray(URL[]::new), ClassLoader.getPlatformClassLoader())) {
            Class.forName(Scene.class.getName(), true, fresh);
            // SCENES is read by reflection from the fresh loader and must have the same size as in
            // the normal one, so touching Scene first leaves no scene out.
            assertEquals(LiminalDimensions.SCENES.size(), ((List<?>) fresh.loadClass(LiminalDimensions.class.getName()).getField("SCENES").get(null)).size());
        }
    }

    @Test
    void travelCommandsEnterScenesAndComeHome() {
        TestHost.run("/valdatra home");
        // Clearing the respawn point makes home fall back to the world spawn, and moving to (5.5,
        // 7.5) makes sure arriving there is a real move.
        Host.player.setRespawnPosition(Level.f_46428_, null, 0F, false);
        Host.player.m_6034_(5.5, Host.player.getY(), 7.5);
        BlockPos home = Host.server.m_129783_().m_220360_(); // no respawn point: the world spawn
        TestHost.run("/valdatra random");
        assertTrue(LiminalDimensions.isLiminal(level().m_46472_()));
        TestHost.run("/valdatra enter pool_atrium");
        String out = TestHost.run("/valdatra enter nowhere");
        // An unknown scene prints a message, returns 0 and leaves the player in pool_atrium.
        assertTrue(out.contains("Unknown scene.") && out.contains("-> 0"), out);
        assertEquals(Scene.POOL_ATRIUM.key(), level().m_46472_());
        TestHost.run("/valdatra home");
        assertEquals(Level.f_46428_, level().m_46472_());
        assertEquals(home, Host.player.m_20183_());
    }

    @Test
    void newCommandsWalkTheAddedScenes() {
        String out = TestHost.run("/new list");
        // The list command reports 144 and names blue_sky_playground.
        assertTrue(out.contains("-> 144") && out.contains("blue_sky_playground"), out);
        TestHost.run("/new blue_sky_playground");
        assertEquals(Scene.byId("blue_sky_playground").key(), level().m_46472_());
        TestHost.run("/new enter lone_tree_twilight", "/new next");
        // From lone_tree_twilight, next goes to BLUE_SLOPE and the next one after to
        // SCENES.get(31); random must land on ordinal 31 or later.
        assertEquals(Scene.BLUE_SLOPE.key(), level().m_46472_());
        TestHost.run("/new next");
        assertEquals(LiminalDimensions.SCENES.get(31).key(), level().m_46472_());
        TestHost.run("/new random");
        assertTrue(Scene.byId(level().m_46472_().m_135782_().m_135815_()).ordinal() >= 31);
        for (String refused : new String[] {"/new pool_atrium", "/new nowhere"}) {
            out = TestHost.run(refused);
            // Each refusal points to "/new list" and returns 0, both for pool_atrium and for an
            // unknown id.
            assertTrue(out.contains("/new list") && out.contains("-> 0"), out);
        }
    }

    @Test
    void commandsNeedAnOperatorAndSuggestScenes() throws Exception {
        TestHost.run("/valdatra home");
        var commands = Host.server.m_129892_();
        // Run from a source built with 0, the command returns 0 and leaves the player at home.
        assertEquals(0, commands.m_230957_(new CommandSourceStack(Host.player, Host.server.m_129783_(), 0, c -> {}), "valdatra random"));
        assertEquals(Level.f_46428_, level().m_46472_(), "not an operator: the player stays");
        // Suggestions for the "pool_" prefix must include pool_atrium.
        var suggestions = commands.m_82094_().getCompletionSuggestions("valdatra enter pool_", Host.player.m_20203_()).get().getList();
        assertTrue(suggestions.contains("pool_atrium"), suggestions::toString);
    }

    @Test
    void arrivalsAreShiftedOnlyForScenesBuiltAwayFromTheOrigin() {
        TestHost.boot();
        // Hotel atrium arrives far from the origin, while red stairwell and blue slope keep their
        // nominal x and z.
        assertEquals(new BlockPos(23072, 61, 23072), LiminalDimensions.arrival(Scene.HOTEL_ATRIUM));
        assertEquals(new BlockPos(4, 63, 4), LiminalDimensions.arrival(Scene.RED_STAIRWELL));
        assertEquals(new BlockPos(8, Scene.BLUE_SLOPE.arrivalY(), 8), LiminalDimensions.arrival(Scene.BLUE_SLOPE));
        assertTrue(LiminalDimensions.isLiminal(Scene.POOL_ATRIUM.key()));
        assertFalse(LiminalDimensions.isLiminal(Level.f_46428_));
        // Only the valdatra namespace with a known scene id counts as liminal.
        assertFalse(LiminalDimensions.isLiminal(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("other", "pool_atrium"))));
        assertFalse(LiminalDimensions.isLiminal(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("valdatra", "nowhere"))));
    }

    @Test
    void safeArrivalTriesTheRingBeforeOtherHeightsAndLowerBeforeHigher() {
        TestHost.boot();
        ServerLevel flat = Host.server.createLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("test", "flat")),
                new DimensionType(0, 256, true, 0F), new FlatLevelSource(FlatLevelGeneratorSettings.getDefault()));
        Scene scene = Scene.RED_STAIRWELL; // nominal (4, 63, 4)
        // With nothing placed near (4, 63, 4), the nominal point itself is returned.
        assertEquals(new BlockPos(4, 63, 4), LiminalWorldEvents.safeArrival(flat, scene), "no floor anywhere: the nominal point");
        flat.m_7731_(new BlockPos(0, 61, 0), Blocks.f_50069_.m_49966_(), 3);
        // The stone at (4, 63, 4) fills the nominal feet spot, so the floor at (0, 61, 0) wins,
        // one height lower.
        flat.m_7731_(new BlockPos(4, 63, 4), Blocks.f_50069_.m_49966_(), 3);
        assertEquals(new BlockPos(0, 62, 0), LiminalWorldEvents.safeArrival(flat, scene), "every ring one lower before one higher");
        flat.m_7731_(new BlockPos(3, 62, 3), Blocks.f_50069_.m_49966_(), 3);
        // Stone at (3, 62, 3) gives feet at the nominal height 63, and that ring is searched
        // before (0, 62, 0), one lower.
        assertEquals(new BlockPos(3, 63, 3), LiminalWorldEvents.safeArrival(flat, scene), "the nominal height's ring first");
    }
}
