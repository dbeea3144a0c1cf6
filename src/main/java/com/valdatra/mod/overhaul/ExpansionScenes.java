/*
 * Fixed table of scene specs keyed by id. `contains` is what the chunk-load hook uses to decide
 * which dimensions get the geometry repair. Each `Spec` carries a `mega` flag, and its derived
 * sizes come only from that flag. `outdoor` combines membership in the table with a family lookup
 * in `DreamCatalog`.
 */
package com.valdatra.mod.overhaul;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ExpansionScenes {
    /**
     * `video` and `frame` are stored as given and are not read in this class.
     */
    public record Spec(String id, boolean mega, int video, int frame) {
        /**
         * A mega spec's period is ten times the normal one: 10000 against 1000.
         */
        public int period() { return mega ? 10000 : 1000; }
        /**
         * Mega specs get 2032 against 512, four times as tall less 16.
         */
        public int height() { return mega ? 2032 : 512; }
        /**
         * Cell size doubles for mega specs: 250 against 125.
         */
        public int cellSize() { return mega ? 250 : 125; }
    }

    /**
     * A `LinkedHashMap` keeps insertion order, so iteration follows the static block. In every
     * entry the key equals the spec's id, and a repeated `put` would replace the earlier spec.
     */
    public static final Map<String, Spec> ALL = new LinkedHashMap<>();

    static {
        // Five non-mega specs, all with `video` 0.
        ALL.put("violet_star_meadow", new Spec("violet_star_meadow", false, 0, 1));
        ALL.put("cloud_ridge_road", new Spec("cloud_ridge_road", false, 0, 3));
        ALL.put("floating_swing_island", new Spec("floating_swing_island", false, 0, 4));
        ALL.put("pink_cloud_neighborhood", new Spec("pink_cloud_neighborhood", false, 0, 6));
        ALL.put("fluorescent_subdivision", new Spec("fluorescent_subdivision", false, 0, 7));

        // Entries with `video` 1 to 5 mix both kinds. The `mega` flag is set explicitly in each
        // entry, and nothing here reads the `mega_` prefix of the id.
        ALL.put("mega_spiral_construction", new Spec("mega_spiral_construction", true, 1, 2));
        ALL.put("mega_ocean_powerlines", new Spec("mega_ocean_powerlines", true, 1, 5));
        ALL.put("mega_fog_pylon", new Spec("mega_fog_pylon", true, 1, 9));
        ALL.put("mega_coastal_rock", new Spec("mega_coastal_rock", true, 1, 12));
        ALL.put("mega_antenna_crown", new Spec("mega_antenna_crown", true, 1, 15));
        ALL.put("mega_horizon_water_tower", new Spec("mega_horizon_water_tower", true, 2, 2));
        ALL.put("mega_woodland_skyscrapers", new Spec("mega_woodland_skyscrapers", true, 2, 5));
        ALL.put("mega_bridge_underworld", new Spec("mega_bridge_underworld", true, 2, 9));
        ALL.put("mega_green_storm_sea", new Spec("mega_green_storm_sea", true, 2, 12));
        ALL.put("mega_cyclone_prairie", new Spec("mega_cyclone_prairie", true, 2, 15));
        ALL.put("mega_folded_city", new Spec("mega_folded_city", true, 2, 19));
        ALL.put("mega_mushroom_legs", new Spec("mega_mushroom_legs", true, 3, 3));
        // A non-mega entry among mega ones. Its sizes come from the flag alone, whatever its
        // neighbours are.
        ALL.put("night_woodland_path", new Spec("night_woodland_path", false, 3, 5));
        ALL.put("mega_fog_arch", new Spec("mega_fog_arch", true, 3, 6));
        ALL.put("mega_stilted_village", new Spec("mega_stilted_village", true, 3, 8));
        ALL.put("mega_airport_shadow", new Spec("mega_airport_shadow", true, 3, 10));
        ALL.put("mega_suburb_funnel", new Spec("mega_suburb_funnel", true, 3, 12));
        ALL.put("smiling_water_tower", new Spec("smiling_water_tower", false, 3, 15));
        ALL.put("dinosaur_boulevard", new Spec("dinosaur_boulevard", false, 3, 17));
        ALL.put("fogbound_chairlift", new Spec("fogbound_chairlift", false, 3, 20));
        ALL.put("mega_coaster_forest", new Spec("mega_coaster_forest", true, 3, 22));
        ALL.put("mega_siren_meadow", new Spec("mega_siren_meadow", true, 3, 24));
        ALL.put("red_beacon_hills", new Spec("red_beacon_hills", false, 3, 26));
        ALL.put("violet_beam_apartments", new Spec("violet_beam_apartments", false, 3, 29));
        ALL.put("mega_radio_forest", new Spec("mega_radio_forest", true, 3, 31));
        ALL.put("radar_station_fog", new Spec("radar_station_fog", false, 3, 33));
        ALL.put("gray_industrial_yard", new Spec("gray_industrial_yard", false, 3, 35));
        ALL.put("blue_light_colonnade", new Spec("blue_light_colonnade", false, 3, 38));
        ALL.put("house_in_the_pit", new Spec("house_in_the_pit", false, 3, 40));
        ALL.put("snowbound_parking", new Spec("snowbound_parking", false, 3, 42));
        ALL.put("night_field_house", new Spec("night_field_house", false, 3, 45));
        ALL.put("mega_crown_tree", new Spec("mega_crown_tree", true, 3, 47));
        ALL.put("fog_twins", new Spec("fog_twins", false, 3, 49));
        ALL.put("snow_window_office", new Spec("snow_window_office", false, 3, 52));
        ALL.put("cloud_column_window", new Spec("cloud_column_window", false, 3, 54));
        ALL.put("mega_empty_plaza", new Spec("mega_empty_plaza", true, 3, 56));
        ALL.put("mega_glass_skyline", new Spec("mega_glass_skyline", true, 3, 59));
        ALL.put("night_apartment_rows", new Spec("night_apartment_rows", false, 3, 61));
        ALL.put("endless_raceway", new Spec("endless_raceway", false, 3, 63));
        ALL.put("mega_lamp_chasm", new Spec("mega_lamp_chasm", true, 3, 65));
        ALL.put("double_pipe_tunnel", new Spec("double_pipe_tunnel", false, 3, 68));
        ALL.put("concrete_drain_chute", new Spec("concrete_drain_chute", false, 3, 70));
        ALL.put("golden_machine_vault", new Spec("golden_machine_vault", false, 3, 72));
        ALL.put("mega_brutalist_keep", new Spec("mega_brutalist_keep", true, 3, 75));
        ALL.put("mega_fog_aircraft_tower", new Spec("mega_fog_aircraft_tower", true, 3, 77));
        ALL.put("mega_tower_cyclone", new Spec("mega_tower_cyclone", true, 3, 79));
        ALL.put("mega_amber_citadel", new Spec("mega_amber_citadel", true, 3, 81));
        ALL.put("mega_shadow_colossus", new Spec("mega_shadow_colossus", true, 3, 84));
        ALL.put("mega_fog_lighthouse", new Spec("mega_fog_lighthouse", true, 3, 86));
        ALL.put("ring_sun_snowfield", new Spec("ring_sun_snowfield", false, 3, 89));
        ALL.put("weather_forecast_room", new Spec("weather_forecast_room", false, 3, 91));
        ALL.put("last_exit_corridor", new Spec("last_exit_corridor", false, 3, 96));
        ALL.put("mega_clock_face", new Spec("mega_clock_face", true, 4, 3));
        ALL.put("mega_tentacle_horizon", new Spec("mega_tentacle_horizon", true, 4, 8));
        ALL.put("mega_moon_interchange", new Spec("mega_moon_interchange", true, 4, 10));
        ALL.put("sunset_cloud_home", new Spec("sunset_cloud_home", false, 5, 3));

        // The last 22 entries, with `video` 6 and 7, are all non-mega.
        ALL.put("sky_hatch", new Spec("sky_hatch", false, 6, 1));
        ALL.put("cloud_spiral_stair", new Spec("cloud_spiral_stair", false, 6, 2));
        ALL.put("saturated_cloud_sea", new Spec("saturated_cloud_sea", false, 6, 3));
        ALL.put("wooden_sky_walk", new Spec("wooden_sky_walk", false, 6, 4));
        ALL.put("white_cloud_terrace", new Spec("white_cloud_terrace", false, 6, 5));
        ALL.put("cloud_traffic_lights", new Spec("cloud_traffic_lights", false, 6, 6));
        ALL.put("door_to_blue_sky", new Spec("door_to_blue_sky", false, 6, 7));
        // Fifteen entries with `video` 7. The frame numbers skip some values, and nothing in this
        // class relies on them being continuous.
        ALL.put("summer_cloud_meadow", new Spec("summer_cloud_meadow", false, 7, 1));
        ALL.put("emerald_cloud_fields", new Spec("emerald_cloud_fields", false, 7, 2));
        ALL.put("bliss_cloud_hills", new Spec("bliss_cloud_hills", false, 7, 4));
        ALL.put("sunrise_grassland", new Spec("sunrise_grassland", false, 7, 5));
        ALL.put("white_cumulus_hill", new Spec("white_cumulus_hill", false, 7, 6));
        ALL.put("cloud_path_summit", new Spec("cloud_path_summit", false, 7, 8));
        ALL.put("rose_cloud_slope", new Spec("rose_cloud_slope", false, 7, 9));
        ALL.put("golden_edge_meadow", new Spec("golden_edge_meadow", false, 7, 10));
        ALL.put("unbroken_green_plain", new Spec("unbroken_green_plain", false, 7, 11));
        ALL.put("green_ripple_hills", new Spec("green_ripple_hills", false, 7, 13));
        ALL.put("scattered_cloud_pasture", new Spec("scattered_cloud_pasture", false, 7, 14));
        ALL.put("lime_cloud_ridge", new Spec("lime_cloud_ridge", false, 7, 15));
        ALL.put("distant_cloud_farm", new Spec("distant_cloud_farm", false, 7, 17));
        ALL.put("lone_tree_twilight", new Spec("lone_tree_twilight", false, 7, 19));
        ALL.put("blue_slope", new Spec("blue_slope", false, 7, 20));
    }

    /**
     * Exact, case-sensitive key match. A null id returns false.
     */
    public static boolean contains(String id) { return ALL.containsKey(id); }
    public static boolean outdoor(String id) {
        // Ids missing from the table return false before `DreamCatalog.get` is called. For ids in
        // the table, a family in the listed set marks the scene as not outdoor.
        return contains(id) && !Set.of("bluehall", "snowoffice", "cloudwindow", "pipes", "drain", "machinery", "forecast", "exitroom", "cloudhome").contains(DreamCatalog.get(id).family());
    }
}
