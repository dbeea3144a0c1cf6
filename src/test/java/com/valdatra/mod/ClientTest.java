/*
 * Checks client behaviour by feeding console-style action lines to TestHost.run and searching the
 * printed output: the mod's scene soundtrack, the Dream Atlas screen and its creature gallery, and
 * how the atlas lays itself out for the window size. Every test shares one running host, so state
 * set by one test carries into the next. For that reason, volumes, config values, game mode and
 * window size are put back in finally blocks. The soundtrack tests rely on the next-track key
 * being bound before NEXT presses it.
 */
package com.valdatra.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.valdatra.mod.overhaul.DreamContent;
import host.Host;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * SCENE enters the pool atrium. NEXT presses the next-track key, which each test first binds
     * to key code 78.
     */
    private static final String SCENE = "/valdatra enter pool_atrium", NEXT = "key key.valdatra.next_music";

    /** The soundtrack lines in `sounds` after the given lines. */
    private static List<String> tracks(String... lines) {
        // The lines run first. The "sounds" listing is then cut down to the mod's own sounds,
        // those starting "valdatra:". With no lines, it reports what is playing now.
        TestHost.run(lines);
        return TestHost.run("sounds").lines().filter(l -> l.startsWith("valdatra:")).toList();
    }

    @Test
    void soundtrackPlaysOneTrackInScenesOverVanillaMusicAndStopsOnLeaving() {
        // The baseline: at home with music and master at 1, vanilla game music plays after one
        // tick.
        assertTrue(TestHost.run("/valdatra home", "volume music 1", "volume master 1", "tick", "sounds").contains("minecraft:music.game"));
        String out = TestHost.run(SCENE, "tick 100", "sounds");
        // Inside a scene, vanilla music is gone after 100 ticks.
        assertFalse(out.contains("minecraft:music.game"), out);
        List<String> playing = tracks();
        assertEquals(1, playing.size(), out);
        // The single track is listed under master at the configured soundtrack volume, as a float.
        assertTrue(playing.get(0).contains("[master] volume " + ModConfig.MUSIC_VOLUME.get().floatValue()), out);
        try {
            // Muting the music category does not silence the track. A next-track press still
            // leaves exactly one playing.
            assertEquals(1, tracks("volume music 0", "bind key.valdatra.next_music 78", NEXT, "tick 2").size());
            // Going home stops the soundtrack on the next tick.
            assertEquals(List.of(), tracks("/valdatra home", "tick"));
        } finally {
            TestHost.run("volume music 1");
        }
    }

    @Test
    void nextTrackIsNeverTheLastOne() {
        // Each of 40 presses must leave exactly one track that differs from the one before it.
        String last = tracks("volume master 1", SCENE, "bind key.valdatra.next_music 78", "tick").get(0);
        for (int i = 0; i < 40; i++) {
            List<String> now = tracks(NEXT, "tick");
            assertEquals(1, now.size(), now::toString);
            assertNotEquals(last, now.get(0));
            last = now.get(0);
        }
    }

    @Test
    void aNewTrackWaitsFortyTicksAndNeverStartsWhileMasterIsMuted() {
        tracks("volume master 1", SCENE, "bind key.valdatra.next_music 78", NEXT, "tick");
        SoundManager sounds = Minecraft.m_91087_().m_91106_();
        // Every sound that is playing is stopped here, which acts as a track that just ended.
        List.copyOf(sounds.playing()).forEach(sounds::m_120399_); // the track ends as soon as it started
        // After the end, 40 ticks pass in silence, and the new track starts on the 41st tick.
        assertEquals(List.of(), tracks("tick 40"));
        assertEquals(1, tracks("tick").size());
        try {
            // With master at 0, no track starts even after 60 ticks. Raising master again starts
            // one on the next tick.
            assertEquals(List.of(), tracks("volume master 0", NEXT, "tick 60"));
            assertEquals(1, tracks("volume master 1", "tick").size());
        } finally {
            TestHost.run("volume master 1");
        }
    }

    @Test
    void noTrackWhenTheSoundtrackIsOffOrSilent() {
        tracks("volume master 1", SCENE, "tick");
        try {
            // A soundtrack volume of 0 stops tracks as fully as turning the soundtrack off does;
            // each case is checked over 50 ticks.
            ModConfig.MUSIC_VOLUME.set(0.0);
            assertEquals(List.of(), tracks("tick 50"));
            ModConfig.MUSIC_VOLUME.set(ModConfig.MUSIC_VOLUME.getDefault());
            assertEquals(1, tracks("tick").size());
            ModConfig.MUSIC_ENABLED.set(false);
            assertEquals(List.of(), tracks("tick 50"));
        } finally {
            // The cleanup resets both values to their defaults, not to what they held before the
            // test.
            ModConfig.MUSIC_VOLUME.set(ModConfig.MUSIC_VOLUME.getDefault());
            ModConfig.MUSIC_ENABLED.set(true);
        }
    }

    @Test
    void atlasPagesThroughTheCatalogAndVisitsInCreative() {
        // Slot 8 is chosen first and then filled with the atlas. Survival mode hides the Visit
        // button, and an 854x480 window gives a 427x240 screen.
        TestHost.run("/valdatra home", "mode survival", "window 854 480", "hold 8");
        Host.player.m_150109_().m_6836_(8, new ItemStack(DreamContent.ATLAS.get()));
        String out = TestHost.run("use", "screen");
        assertTrue(out.contains("screen Dream Atlas 427x240") && out.contains("text \"Blue Sky Playground\""), out);
        // In survival, page 1 of 144 is shown, with neither the "/new" hint nor a Visit button.
        assertTrue(out.contains("1 / 144 new worlds \u2022 playground \u2022 day") && !out.contains("/new"), out);
        assertFalse(out.contains("Visit"), out);
        // Paging wraps at both ends: Previous on page 1 goes to 144, keypress 262 on 144 wraps to
        // 1 and 263 wraps back. Scrolling by -1 advances and scrolling by 1 goes back.
        String[][] steps = {{"click Next", "2 / 144"}, {"click Previous", "1 / 144"}, {"click Previous", "144 / 144"},
                {"keypress 262", "1 / 144"}, {"keypress 263", "144 / 144"}, {"scroll -1", "1 / 144"}, {"scroll 1", "144 / 144"}};
        for (String[] step : steps) assertTrue(TestHost.run(step[0], "screen").contains("\"" + step[1] + " new worlds"), step[0]);
        assertTrue(TestHost.run("click Close", "screen").contains("no screen"));
        try {
            // In creative, the atlas key opens the screen. Next moves to page 2, and Visit closes
            // the screen and puts the player in valdatra:rooftop_pool, so page 2 is that world.
            out = TestHost.run("mode creative", "key key.valdatra.atlas", "click Next", "click Visit (requires cheats)", "screen", "where");
            assertTrue(out.contains("no screen") && out.contains("valdatra:rooftop_pool "), out);
        } finally {
            TestHost.run("/valdatra home", "mode survival");
        }
    }

    @Test
    void galleryShowsTheTenCreaturesInAFiveByTwoGrid() {
        // The gallery opens from the atlas's Creatures button. The closing keypress 256 runs after
        // the screen is captured, so the screen does not stay open.
        String out = TestHost.run("/valdatra home", "window 854 480", "key key.valdatra.atlas", "click Creatures", "screen", "keypress 256");
        assertTrue(out.contains("screen Ten Imported Nightmares 427x240"), out);
        List<String> cards = out.lines().filter(l -> l.startsWith("entity ")).toList();
        assertEquals(10, cards.size(), out);
        for (int k = 0; k < 10; k++) {
            String name = DreamContent.MONSTERS.get(k).get().m_20615_(Host.player.m_9236_()).m_7755_().getString();
            // Each creature's name must resolve to text, not stay a raw key starting with
            // "entity.".
            assertFalse(name.startsWith("entity."), name);
            // Cards fill a five-wide grid 85 apart, starting at x 42, with row one at y 104 and
            // row two at y 204. For example, k = 6 lands at 1*85+42 = 127, 204.
            assertTrue(cards.get(k).startsWith("entity " + name + " at " + ((k % 5) * 85 + 42) + "," + (k < 5 ? 104 : 204)), cards.get(k));
            assertTrue(out.contains("text \"" + name + "\""), name);
        }
    }

    @Test
    void atlasLayoutFollowsTheWindow() {
        try {
            // The 700x310 and 700x311 cases differ by one pixel of height: that pixel moves the
            // Next button down by one and turns the "/new" hint on.
            String[][] cases = { // window, image size, Next button, hint shown
                    {"854 480", "152x95", "fill 331,210 to 415,230", "-"}, {"700 310", "256x160", "fill 526,280 to 610,300", "-"},
                    {"700 311", "256x160", "fill 526,281 to 610,301", "/new"},
                    {"300 400", "252x157", "fill 204,370 to 288,390", "/new"}, {"400 200", "112x70", "fill 304,170 to 388,190", "-"}};
            // The atlas is opened once, and each case only resizes the window while it stays open.
            TestHost.run("key key.valdatra.atlas");
            for (String[] c : cases) {
                String out = TestHost.run("window " + c[0], "screen");
                assertTrue(out.contains(" size " + c[1] + " ") && out.contains(c[2]), c[0] + "\n" + out);
                // The hint appears exactly when the case's fourth column says "/new".
                assertEquals(c[3].equals("/new"), out.contains("\"/new blue_sky_playground\""), c[0]);
            }
        } finally {
            TestHost.run("keypress 256", "window 854 480");
        }
    }
}
