/*
 * Tests the rules of dreams, which are scenes that count as liminal levels: falling into one by
 * sleeping or through the floor, scene edges, rain, beds, portals, death and the saved home. State
 * passes between steps through the player's persistent data, under keys such as
 * ValdaTraPendingDream, ValdaTraNoclipTicks and ValdaTraHome. Some tests read these keys, and
 * others write them to force a case. Config values are raised for a test and restored in finally.
 * atHome puts the player back in survival at a fixed spot near home before most checks.
 */
package com.valdatra.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.valdatra.mod.world.LiminalDimensions;
import com.valdatra.mod.world.LiminalDimensions.Scene;
import host.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class DreamRulesTest {
    private static final String NOCLIP = "You slip through the floor...";

    /**
     * True when the player's current level key counts as liminal, which covers every scene.
     */
    private static boolean inScene() { return LiminalDimensions.isLiminal(Host.player.m_9236_().m_46472_()); }
    private static CompoundTag data() { return Host.player.getPersistentData(); }
    /**
     * Goes home, switches to survival and stands at 0.5, -60, 0.5.
     */
    private static void atHome() { TestHost.run("/valdatra home", "mode survival", "walk 0.5 -60 0.5"); }

    @Test
    void wakingDreamsOnlyOutsideScenesAndAsOftenAsConfigured() {
        TestHost.boot();
        double chance = ModConfig.SLEEP_CHANCE.get();
        try {
            atHome();
            ModConfig.SLEEP_CHANCE.set(1.0);
            // With chance 1, sleeping only flags the dream and adds darkness. The move into a
            // scene waits for the next tick, which also clears the flag.
            TestHost.run("sleep");
            assertTrue(data().m_128471_("ValdaTraPendingDream") && host.Actions.where().contains("darkness"), host.Actions.where());
            TestHost.run("tick");
            assertTrue(inScene());
            assertFalse(data().m_128441_("ValdaTraPendingDream"));
            var scene = Host.player.m_9236_();
            // Sleeping inside a scene neither moves the player nor sets a flag.
            TestHost.run("sleep", "tick");
            assertSame(scene, Host.player.m_9236_(), "no dream inside a scene");
            assertFalse(data().m_128441_("ValdaTraPendingDream"));
            atHome();
            ModConfig.SLEEP_CHANCE.set(0.0);
            // With chance 0, sleeping leaves no flag and no dream.
            TestHost.run("sleep", "tick");
            assertFalse(inScene() || data().m_128441_("ValdaTraPendingDream"));
        } finally {
            ModConfig.SLEEP_CHANCE.set(chance);
        }
    }

    @Test
    void aFlaggedDreamWaitsUntilThePlayerIsAwake() {
        atHome();
        data().m_128379_("ValdaTraPendingDream", true);
        // The flag is set by hand, and the dream is held for as long as the player sleeps. It
        // starts on the first tick after waking.
        Host.player.startSleeping(Host.player.m_20183_());
        TestHost.run("tick 3");
        assertFalse(inScene(), "still asleep");
        Host.player.stopSleeping();
        TestHost.run("tick");
        assertTrue(inScene());
    }

    @Test
    void floorFallSinksUnhurtThenDropsIntoAScene() {
        TestHost.boot();
        int minutes = ModConfig.FLOOR_INTERVAL_MINUTES.get();
        try {
            ModConfig.FLOOR_INTERVAL_MINUTES.set(1);
            atHome();
            String out = "";
            // At one fall a minute, up to 12000 ticks (ten minutes) are allowed for the slip
            // message to appear.
            for (int i = 0; i < 12000 && !out.contains(NOCLIP); i++) out = TestHost.run("tick");
            assertTrue(out.contains(NOCLIP), "no fall in 12000 ticks at one a minute");
            var player = Host.player;
            double y = player.getY();
            // While sinking, the die action is cancelled: the player object survives and health
            // stays 20.
            TestHost.run("die");
            assertSame(player, Host.player, "attacks are cancelled while sinking");
            assertEquals(20F, player.m_21223_());
            TestHost.run("tick 23");
            // The sink is 0.32 per tick, so 23 ticks lower y by 7.36 while the player is still
            // outside a scene.
            assertEquals(y - 23 * 0.32, player.getY(), 1e-6);
            assertFalse(inScene());
            // The 24th tick lands the player in a scene, with the noclip flag and its tick counter
            // both cleared.
            TestHost.run("tick");
            assertTrue(inScene());
            assertFalse(player.f_19794_ || data().m_128441_("ValdaTraNoclipTicks"));
        } finally {
            ModConfig.FLOOR_INTERVAL_MINUTES.set(minutes);
        }
    }

    @Test
    void creativeAirborneOrRidingPlayersNeverFall() {
        TestHost.boot();
        int minutes = ModConfig.FLOOR_INTERVAL_MINUTES.get();
        try {
            ModConfig.FLOOR_INTERVAL_MINUTES.set(1);
            // Each setup waits 6000 ticks, which is five falls' worth at one a minute, and none of
            // them may slip or enter a scene.
            for (String setup : new String[] {"creative", "air", "riding"}) {
                atHome();
                if (setup.equals("creative")) TestHost.run("mode creative");
                if (setup.equals("air")) TestHost.run("walk 0.5 -50 0.5");
                if (setup.equals("riding")) Host.player.startRiding(new ItemEntity(Host.player.m_9236_(), 0.5, -60, 0.5, ItemStack.EMPTY));
                String out = TestHost.run("tick 6000");
                Host.player.m_8127_();
                assertFalse(out.contains(NOCLIP) || inScene(), setup);
            }
        } finally {
            ModConfig.FLOOR_INTERVAL_MINUTES.set(minutes);
            TestHost.run("mode survival");
        }
    }

    @Test
    void sceneEdgesHurtEveryTick() {
        TestHost.run("/valdatra enter pool_atrium");
        // Standing past the edge hurts on arrival and on each of the 3 ticks, 4 each time: four
        // messages take health from 20 to 4.
        String out = TestHost.run("walk 999990 61 0", "tick 3");
        assertEquals(4, out.split("The walls here do not end, but you do.", -1).length - 1, out);
        assertEquals(4F, Host.player.m_21223_());
        Host.player.m_21153_(20F);
        TestHost.run("walk 0 61 -999984");
        // At exactly 999984 on z, the edge itself hurts once, taking health from 20 to 16.
        assertEquals(16F, Host.player.m_21223_(), "the edge itself hurts");
        Host.player.m_21153_(20F);
        // At 999983.9 on both axes, the player is just inside, so no damage is taken.
        TestHost.run("walk 999983.9 61 999983.9", "tick 3");
        assertEquals(20F, Host.player.m_21223_(), "inside the edge");
        TestHost.run("/valdatra home");
    }

    @Test
    void itRainsOnlyInTheRainyScenesEvery200Ticks() {
        for (String id : new String[] {"rainy_school", "forest_store", "pool_atrium"}) {
            TestHost.run("/valdatra enter " + id);
            ((ServerLevel) Host.player.m_9236_()).m_8606_(0, 0, false, false);
            // After 200 ticks, the rainy school and forest store report rain, and the pool atrium
            // does not.
            String out = TestHost.run("tick 200", "where");
            assertEquals(!id.equals("pool_atrium"), out.contains("raining true"), out);
        }
    }

    @Test
    void aBedInASceneLeadsHomeInsteadOfSleep() {
        atHome();
        // Clearing the respawn point first lets the final check show the bed's own use never ran.
        Host.player.setRespawnPosition(Level.f_46428_, null, 0F, false);
        String out = TestHost.run("/valdatra enter yellow_backrooms", "use 5 61 6");
        // The bed use is cancelled and sends the player home awake.
        assertTrue(out.contains("You wake up at home.") && out.contains("cancelled: SUCCESS"), out);
        assertFalse(inScene() || Host.player.m_5803_());
        assertNull(Host.player.m_8961_(), "the bed's own use did not run");
    }

    @Test
    void vanillaPortalsAreRefusedInsideScenesOnly() {
        atHome();
        // The portal action works into a scene from home, but inside a scene a vanilla portal
        // leaves the player where they are.
        assertTrue(TestHost.run("portal valdatra:pool_atrium").contains("arrived"));
        assertTrue(TestHost.run("portal minecraft:overworld").contains("stayed"));
        assertEquals(Scene.POOL_ATRIUM.key(), Host.player.m_9236_().m_46472_());
    }

    @Test
    void deathInASceneKeepsEverythingAndReturnsHome() {
        atHome();
        // Five diamonds, slot 4 selected and 30 experience (level 3) are recorded before dying in
        // a scene.
        String before = TestHost.run("give minecraft:diamond 5", "hold 4", "xp 30", "inventory");
        String out = TestHost.run("/valdatra enter pool_atrium", "die", "where", "inventory");
        assertTrue(out.contains("You find your way back home.") && out.contains("minecraft:overworld"), out);
        // After the death in the scene, the inventory listing from "slot" onward matches the
        // recording exactly.
        assertTrue(out.endsWith(before.substring(before.indexOf("slot"))), out);
        assertTrue(before.contains("selected 4, experience level 3 total 30"), before);
        out = TestHost.run("/valdatra enter pool_atrium", "entities");
        // The death in the scene dropped no items or experience orbs.
        assertFalse(out.contains("minecraft:item") || out.contains("experience_orb"), out);
        // A death at home drops items and orbs normally, and the return message does not repeat.
        out = TestHost.run("/valdatra home", "die", "entities", "inventory");
        assertFalse(out.contains("You find your way back home."), "the return acts once");
        assertTrue(out.contains("minecraft:item") && out.contains("experience_orb") && !out.contains("5 minecraft:diamond"), out);
        // The drops near the spawn are removed, so later tests start without them.
        Host.player.m_9236_().getEntities(null, new AABB(-9, -70, -9, 9, -50, 9), e -> e instanceof ItemEntity || e instanceof ExperienceOrb)
                .forEach(Entity::m_146870_);
    }

    @Test
    void homeIsSavedOnlyWhenEnteringFromOutside() {
        atHome();
        // The home is saved from the respawn point at 40 when entering from outside. Moving that
        // point to 80 inside a scene and entering another scene leaves the saved home alone.
        Host.player.setRespawnPosition(Level.f_46428_, new BlockPos(40, -60, 40), 0F, true);
        TestHost.run("/valdatra enter pool_atrium");
        Host.player.setRespawnPosition(Level.f_46428_, new BlockPos(80, -60, 80), 0F, true);
        TestHost.run("/valdatra enter cloud_pool", "/valdatra home");
        Host.player.setRespawnPosition(Level.f_46428_, null, 0F, false);
        assertEquals(new BlockPos(40, -60, 40), Host.player.m_20183_());
    }

    @Test
    void goingHomeFallsBackToTheOverworld() {
        TestHost.boot();
        BlockPos spawn = Host.server.m_129783_().m_220360_();
        // A forced home that names a scene or an unknown dimension falls back to the overworld
        // spawn.
        for (String dimension : new String[] {"valdatra:pool_atrium", "minecraft:nowhere"}) {
            TestHost.run("/valdatra enter pool_atrium");
            CompoundTag home = data().m_128469_("ValdaTraHome");
            home.m_128359_("Dimension", dimension);
            home.m_128379_("Forced", true);
            TestHost.run("/valdatra home");
            assertEquals(Level.f_46428_, Host.player.m_9236_().m_46472_(), dimension);
            assertEquals(spawn, Host.player.m_20183_(), dimension);
        }
        TestHost.run("/valdatra enter pool_atrium");
        // Moving the saved home's X to 30 leaves no room there, so the player lands on the surface
        // above the overworld spawn.
        data().m_128469_("ValdaTraHome").m_128405_("X", 30);
        TestHost.run("/valdatra home");
        assertEquals(Level.f_46428_, Host.player.m_9236_().m_46472_());
        assertEquals(spawn, Host.player.m_20183_(), "no room at home: the surface above the overworld spawn");
    }
}
