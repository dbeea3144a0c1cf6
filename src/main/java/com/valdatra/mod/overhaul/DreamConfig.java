/*
 * Builds one Forge config spec with a nightmares section holding two boolean switches and two
 * range-checked integer settings, exposed as static handles.
 */
package com.valdatra.mod.overhaul;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public final class DreamConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue CREATURES, SCREAMS;
    public static final ForgeConfigSpec.IntValue GRACE, INTERVAL;
    static { var b = new ForgeConfigSpec.Builder(); b.push("nightmares");
    CREATURES = b.comment("Enable rare survival encounters in all liminal dimensions.").define("enabled", true);
    SCREAMS = b.comment("Play the uploaded ghost scream during encounters.").define("screams", true);
    GRACE = b.comment("Seconds of calm after each dimension entry.").defineInRange("entryGraceSeconds", 120, 0, 3600);
    INTERVAL = b.comment("Average seconds between encounter attempts; population is capped.").defineInRange("averageEncounterSeconds", 420, 30, 7200);
    b.pop(); SPEC = b.build(); }
    /**
     * An empty load handler that does nothing when the config loads.
     */
    public static void loaded(ModConfigEvent.Loading e) {}
}
