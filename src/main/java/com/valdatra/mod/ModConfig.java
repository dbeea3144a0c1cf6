/*
 * Declares two Forge config specs in a static initializer. The client spec holds the soundtrack
 * switch and volume plus the doorway preview switch, rate and width. The common spec holds door
 * opening chance, link lifetime, dream chance, average floor-fall interval and a hidden migration
 * marker. Each value is bound to a public static handle that other code reads with get().
 * onLoading runs a one-time migration when the common spec loads, then records that it ran so
 * later loads skip it.
 */
package com.valdatra.mod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Tunables exposed through standard Forge config files: a client spec for
 * soundtrack and doorway preview settings, and a common spec for gameplay values.
 */
public final class ModConfig {
    public static final ForgeConfigSpec CLIENT;
    public static final ForgeConfigSpec.BooleanValue MUSIC_ENABLED;
    public static final ForgeConfigSpec.DoubleValue MUSIC_VOLUME;
    public static final ForgeConfigSpec.BooleanValue DOOR_PREVIEWS;
    public static final ForgeConfigSpec.IntValue PREVIEW_FPS;
    public static final ForgeConfigSpec.IntValue PREVIEW_RESOLUTION;

    public static final ForgeConfigSpec COMMON;
    public static final ForgeConfigSpec.DoubleValue DOOR_CHANCE;
    public static final ForgeConfigSpec.IntValue DOOR_LIFETIME;
    public static final ForgeConfigSpec.DoubleValue SLEEP_CHANCE;
    public static final ForgeConfigSpec.IntValue FLOOR_INTERVAL_MINUTES;
    /**
     * Private because only onLoading reads or writes it; 0 means the migration has not run yet and
     * 1 means it has.
     */
    private static final ForgeConfigSpec.IntValue ENCOUNTER_CONFIG_VERSION;

    static {
        var client = new ForgeConfigSpec.Builder();
        client.push("soundtrack");
        MUSIC_ENABLED = client.comment("Play independently of Minecraft's Music slider. Master mute still works.")
                .define("enabled", true);
        MUSIC_VOLUME = client.comment("Soundtrack volume; 0 silences it.")
                .defineInRange("volume", 0.28D, 0.0D, 1.0D);
        // pop returns the builder, so the next section can be pushed in the same chain and its
        // keys land under "doorways" instead of "soundtrack".
        client.pop().push("doorways");
        DOOR_PREVIEWS = client.comment("Draw a perspective-correct block-scene view inside anomalous doors. No shader pack needed.")
                .define("previewsEnabled", true);
        PREVIEW_FPS = client.comment("Maximum doorway preview refreshes per second.")
                .defineInRange("previewFps", 10, 2, 30);
        // With the default of 128 the preview is 128 by 256 pixels; at the upper bound of 256 it
        // is 256 by 512.
        PREVIEW_RESOLUTION = client.comment("Doorway preview width in pixels; height is twice this.")
                .defineInRange("previewWidth", 128, 64, 256);
        client.pop();
        CLIENT = client.build();

        var common = new ForgeConfigSpec.Builder();
        common.push("doorways");
        DOOR_CHANCE = common.comment("Chance per successful hand-opening of a wooden door; 0.30 = 30%. Closing never rolls.")
                .defineInRange("openingChance", 0.30D, 0.0D, 1.0D);
        DOOR_LIFETIME = common.comment("Seconds a door remains linked. Closing/breaking it also ends the link.")
                .defineInRange("lifetimeSeconds", 120, 10, 600);
        common.pop().push("encounters");
        SLEEP_CHANCE = common.comment("Chance of entering a dream when waking outside liminal dimensions; 0.40 = 40%.")
                .defineInRange("sleepChance", 0.40D, 0.0D, 1.0D);
        FLOOR_INTERVAL_MINUTES = common.comment("Average minutes of eligible Survival play between floor falls. Random, not a fixed timer.")
                .defineInRange("floorAverageMinutes", 15, 1, 1440);
        common.pop().push("migration");
        ENCOUNTER_CONFIG_VERSION = common.comment("Internal one-time migration marker; leave unchanged.")
                .defineInRange("encounterVersion", 0, 0, Integer.MAX_VALUE);
        common.pop();
        COMMON = common.build();
    }

    public static void onLoading(ModConfigEvent.Loading event) {
        // Only the common spec is migrated, and only while the marker is below 1, so a client-spec
        // load or any load after the first migration returns at once.
        if (event.getConfig().getSpec() != COMMON || ENCOUNTER_CONFIG_VERSION.get() >= 1) return;
        if (Double.compare(DOOR_CHANCE.get(), 0.05D) == 0) {
            DOOR_CHANCE.set(0.30D); // only an exact 0.05 is migrated; other values are left untouched
        }
        // The marker is raised even when the door chance was not 0.05, so a value the user picked
        // is never revisited on later loads.
        ENCOUNTER_CONFIG_VERSION.set(1);
        // Saving writes both the changed door chance and the new marker back to the file.
        event.getConfig().save();
    }

    private ModConfig() {}
}
