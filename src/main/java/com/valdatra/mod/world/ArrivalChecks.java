/*
 * Runs start-up self-checks on the two pink pool scenes and on config defaults, and throws
 * IllegalStateException at the first failed check. For each scene it asks
 * LiminalWorldEvents.safeArrival for an arrival and requires it at height 61 over a solid deck. It
 * then fills the nominal feet and head blocks, asks again and expects a different spot at the same
 * height with room to stand. The finally block puts the two original block states back whatever
 * happens.
 */
package com.valdatra.mod.world;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.ModConfig;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public final class ArrivalChecks {
    public static void run(MinecraftServer server) {
        for (LiminalDimensions.Scene scene : List.of(LiminalDimensions.Scene.PINK_WATER_HALLS, LiminalDimensions.Scene.CLOUD_POOL)) {
            var level = server.m_129880_(scene.key());
            var nominal = LiminalDimensions.arrival(scene);
            var safe = LiminalWorldEvents.safeArrival(level, scene);
            // 61 is the floor height; a higher result would mean the search climbed onto the roof.
            check(safe.m_123342_() == 61, "Pool arrival must be at floor height, not on the roof: " + scene + " " + safe);
            // The block under the arrival must have a non-empty collision shape, so the player
            // lands on something solid.
            check(!level.m_8055_(safe.m_7495_()).m_60812_(level, safe.m_7495_()).m_83281_(), "Pool arrival needs a dry deck");
            // The original states are saved before anything is changed, so the finally block can
            // restore the world even if a check throws.
            var oldFeet = level.m_8055_(nominal);
            var oldHead = level.m_8055_(nominal.m_7494_());
            try {
                // Temporarily block the nominal arrival to exercise the fallback search
                level.m_46597_(nominal, Blocks.f_50069_.m_49966_());
                level.m_46597_(nominal.m_7494_(), Blocks.f_50069_.m_49966_());
                var moved = LiminalWorldEvents.safeArrival(level, scene);
                check(moved.m_123342_() == 61 && !moved.equals(nominal), "Blocked pool arrival must move sideways, not onto roof");
                // An offset of 0.2 to 0.8 gives a 0.6 by 1.8 box centred in the new block, running
                // from 61.0 up to 62.8, which must have no collisions.
                check(level.m_45772_(new AABB(moved.m_123341_() + 0.2, 61.0, moved.m_123343_() + 0.2, moved.m_123341_() + 0.8, 62.8, moved.m_123343_() + 0.8)), "Blocked alternate pool arrival");
            } finally {
                level.m_46597_(nominal, oldFeet);
                level.m_46597_(nominal.m_7494_(), oldHead);
            }
        }
        check(ModConfig.DOOR_CHANCE.getDefault() == 0.30D, "Door default/migration must be 30%");
        check(ModConfig.SLEEP_CHANCE.getDefault() == 0.40D, "Sleep default must be 40%");
        // Each minute holds 30 two-second checks, so the default interval must be 15 minutes: 15 ×
        // 30 = 450.
        check(ModConfig.FLOOR_INTERVAL_MINUTES.getDefault() * 30 == 450, "Floor roll must average 450 two-second checks (15 minutes)");
        ValdaTra.LOGGER.info("Validated both pink pool floor arrivals, blocked-arrival fallback, 30% doors, 40% sleep, and 15-minute floor average");
    }
    /**
     * Every check fails fast with an unchecked exception, so the log line above is reached only
     * when all checks pass.
     */
    private static void check(boolean condition, String message) { if (!condition) throw new IllegalStateException(message); }
    private ArrivalChecks() {}
}
