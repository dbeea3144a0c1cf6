/*
 * Behaviour tests for Nightmare creatures: encounter spawning, chase speed, crouching at doors and
 * ceilings, scream sounds and cooldowns, and despawning across save and load. reset runs before
 * and after every test to remove all Nightmares in every level, reset mode and difficulty, and
 * restore the DreamConfig defaults, so tests do not leak into one another. ticks advances the game
 * one tick at a time and tags each tick's output with an "@t" marker, which at() later turns back
 * into tick numbers for matching sound lines. use, pillar and egg set the stage by placing blocks
 * or spawning a chosen kind.
 */
package com.valdatra.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.valdatra.mod.overhaul.DreamConfig;
import com.valdatra.mod.overhaul.DreamContent;
import com.valdatra.mod.overhaul.Nightmare;
import host.Host;
import java.util.*;
import java.util.function.IntConsumer;
import java.util.regex.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.*;

class NightmareTest {
    /**
     * Spans ±10 million blocks horizontally and ±1000 vertically, so a search with it finds every
     * Nightmare the tests place.
     */
    static final AABB ALL = new AABB(-1e7, -1e3, -1e7, 1e7, 1e3, 1e7);
    /**
     * Expected base speed per kind, indexed by kind(); the chase test multiplies each by 1.18,
     * e.g. kind 0 gives 0.30 × 1.18 = 0.354 blocks per tick.
     */
    static final double[] SPEEDS = {.30, .31, .27, .32, .27, .33, .34, .29, .32, .33};

    @BeforeEach @AfterEach void reset() {
        TestHost.boot();
        for (ServerLevel l : Host.server.m_129785_()) l.m_45976_(Nightmare.class, ALL).forEach(Nightmare::m_146870_);
        if (Host.player.m_21224_()) TestHost.run("die");
        TestHost.run("mode survival", "difficulty normal");
        for (var v : List.of(DreamConfig.CREATURES, DreamConfig.SCREAMS)) v.set(v.getDefault());
        // The values are split into two lists so each list has a single element type and
        // set(getDefault()) type-checks.
        for (var v : List.of(DreamConfig.GRACE, DreamConfig.INTERVAL)) v.set(v.getDefault());
    }

    static List<Nightmare> nightmares() { return Host.player.m_9236_().m_45976_(Nightmare.class, ALL); }

    /** Uses a fresh stack of the item on each spot, from the first hotbar slot. */
    static void use(String item, String... spots) {
        // Clearing first leaves the given stack in the slot the hold command selects, and giving
        // one item per spot lets every use consume one item.
        Host.player.m_150109_().removeAll();
        TestHost.run("give " + item + " " + spots.length, "hold 0");
        for (String s : spots) TestHost.run("use " + s);
    }

    /** Runs ticks one by one (the player kept at full health), each tick's output after a line "@t". */
    static String ticks(int n, IntConsumer each) {
        StringBuilder out = new StringBuilder();
        for (int t = 0; t < n; t++) {
            // The marker is written before the tick's output, so lines from tick t are attributed
            // to index t.
            out.append("@").append(t).append('\n').append(TestHost.run("tick"));
            // Health is set to 20 after every tick.
            Host.player.m_21153_(20);
            if (each != null) each.accept(t);
        }
        return out.toString();
    }

    /** Ticks of the sound lines matching the pattern. */
    static List<Integer> at(String out, String pattern) {
        List<Integer> ts = new ArrayList<>();
        // Lines before the first marker would be credited to tick -1.
        int t = -1;
        for (String line : out.split("\n")) {
            // The pattern is matched with find, so it may match any part of a sound line, not the
            // whole line.
            if (line.startsWith("@")) t = Integer.parseInt(line.substring(1));
            else if (line.startsWith("[sound]") && Pattern.compile(pattern).matcher(line).find()) ts.add(t);
        }
        return ts;
    }

    /** The player at x on a 4-high pillar of planks: seen from below, out of reach. */
    static void pillar(int x) {
        // The player stands at height -56 above four planks placed from -60 to -57 directly under
        // them.
        TestHost.run("/valdatra home", "walk " + x + ".5 -56 0.5", "mode survival");
        use("minecraft:oak_planks", x + " -60 0", x + " -59 0", x + " -58 0", x + " -57 0");
    }

    static void egg(int k, String spot) { use("valdatra:" + DreamContent.NAMES[k] + "_spawn_egg", spot); }

    @Test void encountersSpawnTwoNightmaresOnSolidGround22To36BlocksFromASurvivalPlayerInAScene() {
        // A zero grace and a 30 interval make encounters possible from the first ticks.
        DreamConfig.GRACE.set(0); DreamConfig.INTERVAL.set(30);
        TestHost.run("/valdatra enter pool_atrium", "mode survival");
        Set<Nightmare> seen = new HashSet<>();
        ticks(6000, t -> {
            var p = Host.player; var level = p.m_9236_();
            // At most two Nightmares may ever be within 96 blocks, and each new one is checked
            // only once, when first seen.
            List<Nightmare> near = level.m_45976_(Nightmare.class, p.m_20191_().m_82400_(96));
            assertTrue(near.size() <= 2, near::toString);
            for (Nightmare n : near) if (seen.add(n)) {
                double d = Math.hypot(n.getX() - p.getX(), n.getZ() - p.getZ());
                BlockPos below = n.m_20183_().m_7495_();
                // The 21.2 to 36.8 bounds leave 0.8 of slack on each side of the named 22 to 36
                // range.
                assertTrue(d > 21.2 && d < 36.8, "distance " + d);
                assertFalse(level.m_8055_(below).m_60812_(level, below).m_83281_(), n::toString);
            }
        });
        // Exactly two distinct Nightmares must appear over the whole 6000 ticks.
        assertEquals(2, seen.size());
    }

    @Test void noEncountersForCreativeOnPeacefulOutsideScenesInTheGraceOrWhenDisabled() {
        DreamConfig.INTERVAL.set(30);
        // Each case starts from a fresh pool_atrium entry in survival on normal; cases with a
        // space are run as commands, while "grace" and "disabled" only change DreamConfig.
        for (String c : List.of("mode creative", "difficulty peaceful", "/valdatra home", "grace", "disabled")) {
            TestHost.run("/valdatra home", "/valdatra enter pool_atrium", "mode survival", "difficulty normal");
            DreamConfig.GRACE.set(c.equals("grace") ? 120 : 0);
            DreamConfig.CREATURES.set(!c.equals("disabled"));
            if (c.contains(" ")) TestHost.run(c);
            // None may appear in the player's level during any tick of the 2300.
            ticks(2300, t -> assertEquals(List.of(), nightmares(), c));
        }
    }

    @Test void eachKindChasesAtItsSpeedCrouchesAndOpensADoorAndScreamsWithItsPitch() {
        pillar(3000);
        // The door stands at x 3008, between the eggs placed at 3010 to 3019 (one per kind 0 to 9)
        // and the pillar.
        use("minecraft:oak_planks", "3003 -60 0", "3003 -59 0"); // a wall they stop at, seeing the player
        use("minecraft:oak_door", "3008 -61 1");
        for (int k = 0; k < 10; k++) egg(k, (3010 + k) + " -61 0");
        Map<Nightmare, double[]> last = new HashMap<>(), max = new HashMap<>();
        boolean[] crouched = {false};
        String out = ticks(600, t -> nightmares().forEach(n -> {
            double[] p = last.put(n, new double[] {n.getX(), n.getZ()});
            // The largest single-tick horizontal step of each Nightmare is kept as its top speed.
            if (p != null) max.merge(n, new double[] {Math.hypot(n.getX() - p[0], n.getZ() - p[1])}, (a, b) -> a[0] > b[0] ? a : b);
            var box = n.m_20191_();
            // Crouching counts only for a Nightmare within 2.5 blocks of the door's centre whose
            // box is 0.6 wide and 1.5 high.
            crouched[0] |= Math.abs(n.getX() - 3008.5) < 2.5 && Math.abs(box.maxX - box.minX - .6) < 1e-6 && Math.abs(box.maxY - box.minY - 1.5) < 1e-6;
        }));
        assertEquals(10, max.size());
        max.forEach((n, m) -> assertEquals(SPEEDS[n.kind()] * 1.18, m[0], 1e-3, n::toString));
        assertTrue(crouched[0]);
        assertTrue(TestHost.run("block 3008 -60 1").contains("open=true"));
        // Ten creatures are expected to produce nine chase sounds.
        assertEquals(9, at(out, "creature.chase").size(), out);
        Set<String> pitches = new TreeSet<>();
        // The TreeSet drops repeats and order, so each kind must scream at least once with its own
        // pitch at volume 0.80.
        Matcher m = Pattern.compile("creature.scream .* volume 0.80 pitch (\\S+)").matcher(out);
        while (m.find()) pitches.add(m.group(1));
        assertEquals(new TreeSet<>(List.of("0.900", "0.630", "1.160", "0.975", "1.000", "0.720", "1.050", "1.075", "1.100", "1.125")), pitches);
    }

    @Test void ironDoorsNeverCrouchAndALowCeilingCrouchesFor50TicksAfterTheLast() {
        TestHost.run("/valdatra home", "walk 4000.5 -60 0.5", "mode survival");
        // The iron door sits at x 4008 and a plank ceiling at height -58 covers x 3998 to 4001;
        // the kind-8 creature starts at 4012, east of both.
        use("minecraft:iron_door", "4008 -61 2");
        use("minecraft:oak_planks", "3998 -58 0", "3999 -58 0", "4000 -58 0", "4001 -58 0");
        egg(8, "4012 -61 0");
        Nightmare n = nightmares().get(0);
        ticks(120, t -> {
            if (n.getX() > 4005) assertFalse(n.crouching(), "iron door");
        });
        assertTrue(n.getX() < 4002 && n.crouching(), n::toString);
        assertEquals(.6, n.m_20191_().maxX - n.m_20191_().minX, 1e-6);
        assertEquals(1.5, n.m_20191_().maxY - n.m_20191_().minY, 1e-6);
        // Setting air with flag 3 removes the ceiling; from then on the crouch may last through 44
        // more ticks and must be over by the 49th.
        for (int x = 3998; x <= 4001; x++) Host.player.m_9236_().m_7731_(new BlockPos(x, -58, 0), Blocks.f_50016_.m_49966_(), 3);
        ticks(44, null);
        assertTrue(n.crouching());
        ticks(5, null);
        assertFalse(n.crouching());
        assertEquals(2.3, n.m_20191_().maxY - n.m_20191_().minY, 1e-6);
    }

    @Test void screamCooldowns() {
        pillar(5000);
        egg(0, "5010 -61 0");
        List<Integer> own = at(ticks(1600, null), "scream .* pitch 0.900");
        // "@t" precedes the (t+1)-th tick, so the 180th targeting tick is at index 179 at the earliest.
        assertTrue(own.size() >= 2 && own.get(0) >= 179 && own.get(1) - own.get(0) >= 600 && own.get(1) - own.get(0) < 1400, own::toString);
        // reset is called directly to clear the stage between the three phases of this test.
        reset();
        TestHost.run("/valdatra home", "walk 5100.5 -60 0.5");
        egg(5, "5106 -61 0");
        String out = ticks(1000, null);
        List<Integer> hits = at(out, "scream .* volume 0.75 pitch 0.850");
        // Every scream heard must be kind 5's volume 0.75, pitch 0.850 line, at least three of
        // them, spaced at least 200 ticks apart.
        assertTrue(hits.size() >= 3 && at(out, "scream").equals(hits), out);
        for (int i = 1; i < hits.size(); i++) assertTrue(hits.get(i) - hits.get(i - 1) >= 200, hits::toString);
        reset();
        DreamConfig.SCREAMS.set(false);
        egg(1, "5106 -61 0");
        // With screams turned off, kind 1 must make no sound line at all in 400 ticks.
        assertFalse(ticks(400, null).contains("[sound]"));
    }

    @Test void goneAfter6000TicksAloneUnlessPersistentKeepingItsAgeThroughSaveAndLoadAndOnPeaceful() {
        TestHost.run("/valdatra home", "walk 6000.5 -60 0.5", "mode spectator");
        egg(3, "6004 -61 0");
        egg(6, "5996 -61 0");
        List<Nightmare> two = nightmares();
        // Only this second Nightmare, given the extra call, is expected to outlive the 6000 ticks.
        two.get(1).m_21530_();
        TestHost.run("tick 3000");
        List<Nightmare> loaded = new ArrayList<>();
        for (Nightmare n : two) {
            // Each Nightmare is saved to a tag, discarded, rebuilt from that tag and added again,
            // so its age must come through the round trip.
            CompoundTag tag = new CompoundTag();
            assertTrue(n.m_20223_(tag));
            n.m_146870_();
            Nightmare again = (Nightmare) n.getType().m_20615_(n.m_9236_());
            again.m_20258_(tag);
            n.m_9236_().m_7967_(again);
            loaded.add(again);
        }
        // After 3000 ticks the saved DreamLife is 3000.
        assertEquals(3000, loaded.get(0).m_20240_(new CompoundTag()).m_128451_("DreamLife"));
        TestHost.run("tick 3000");
        // At 6000 ticks both are still present; one more tick removes the first, and peaceful then
        // removes the persistent one too.
        assertEquals(loaded, nightmares());
        TestHost.run("tick 1");
        assertEquals(List.of(loaded.get(1)), nightmares());
        TestHost.run("difficulty peaceful", "tick 1");
        assertEquals(List.of(), nightmares());
    }
}
