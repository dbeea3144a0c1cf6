/*
 * Holds a fixed, ordered table of dream scenes and a lookup by id. Each Scene record carries a
 * string id, a family tag that groups related scenes, a palette name, a night flag and a display
 * title. The table is built once when the class initialises and cannot change afterwards, because
 * List.of yields an unmodifiable list. ALL can be walked directly in its written order, and get
 * finds a single scene by scanning ALL from the start, throwing when the id is absent.
 */
package com.valdatra.mod.overhaul;

import java.util.List;

/**
 * Only static members are declared, so the catalog is one shared table per class loader. Its
 * contents are fixed during class initialisation, and every reader sees the same list in the same
 * order. Nothing here caches or indexes by id, so each lookup re-scans the list.
 */
public final class DreamCatalog {
    /**
     * A plain data carrier with no validation: the canonical constructor accepts any strings,
     * including null or empty ones, and any night value. Because it is a record, equals and
     * hashCode compare all five components, so two scenes with the same id but different titles
     * are unequal. family and palette are free-form strings, not enums. For example, "hills" and
     * "mega_legs" each recur across several entries, so they work as grouping tags rather than
     * keys. night does not follow from palette: "gray" appears both on concrete_highway (false)
     * and on star_platform (true).
     */
    public record Scene(String id, String family, String palette, boolean night, String title) {}
    /**
     * Order matters because get returns the first match, so a repeated id would be shadowed by its
     * earlier entry, and anything iterating ALL sees scenes in exactly this sequence. List.of
     * throws on a null element, which would fail class initialisation. It also makes the list
     * unmodifiable, so add or remove calls throw UnsupportedOperationException. To add a scene,
     * append a Scene line with a fresh id; the other values are stored as given, for example
     * rooftop_pool is family pool, palette rose, night false.
     */
    public static final List<Scene> ALL = List.of(
        new Scene("blue_sky_playground","playground","bright",false,"Blue Sky Playground"),
        new Scene("rooftop_pool","pool","rose",false,"Rooftop Pool at Dusk"),
        new Scene("candy_waterpark","waterpark","rose",false,"Candy-Colored Waterpark"),
        new Scene("silent_sundeck","pool","rose",false,"Silent Sundeck"),
        new Scene("red_column_baths","pool","red",false,"Red Column Baths"),
        new Scene("yellow_backrooms","maze","yellow",false,"Yellow Wallpaper Backrooms"),
        new Scene("green_carpet_halls","maze","olive",true,"Green Carpet Halls"),
        new Scene("square_threshold","maze","olive",true,"The Square Threshold"),
        new Scene("ceiling_suburb","suburb","cream",false,"Houses Beneath the Ceiling"),
        new Scene("timber_cabin_yards","suburb","wood",false,"Timber Cabin Yards"),
        new Scene("night_toy_village","suburb","bright",true,"Night Toy Village"),
        new Scene("black_sky_home","house","cream",true,"House Under a Black Sky"),
        new Scene("abandoned_daycare","playroom","bright",false,"Abandoned Daycare"),
        new Scene("dark_softplay","playroom","dark",true,"Dark Soft-Play Tunnels"),
        new Scene("wooden_daycare","playroom","wood",false,"Wooden Daycare"),
        new Scene("trampoline_hall","playroom","bright",false,"Trampoline Hall"),
        new Scene("concrete_highway","city","gray",false,"Concrete Tower Highway"),
        new Scene("silent_apartment_plaza","city","gray",false,"Silent Apartment Plaza"),
        new Scene("lonely_kiosk","city","cream",false,"The Lonely Kiosk"),
        new Scene("twin_tower_gate","city","gray",false,"Twin Tower Gate"),
        new Scene("star_platform","station","gray",true,"Platform Beneath the Stars"),
        new Scene("white_space_corridor","station","white",false,"White Space Corridor"),
        new Scene("ribbed_hangar","station","gray",true,"Ribbed Hangar"),
        new Scene("sunset_infinite_road","road","amber",false,"Sunset Infinite Road"),
        new Scene("desert_infinite_road","road","sand",false,"Desert Infinite Road"),
        new Scene("prairie_infinite_road","road","green",false,"Prairie Infinite Road"),
        new Scene("midnight_streetlamps","suburb","cream",true,"Midnight Streetlamps"),
        new Scene("pediatric_waiting_hall","office","aqua",false,"Pediatric Waiting Hall"),
        new Scene("cloud_ceiling_bedroom","house","blue",false,"Cloud Ceiling Bedroom"),
        new Scene("timber_meadow_playground","playground","wood",false,"Timber Meadow Playground"),
        new Scene("quiet_tv_home","house","cream",false,"Quiet TV Home"),
        new Scene("nostalgic_basement","house","wood",false,"Nostalgic Carpeted Basement"),
        new Scene("pastel_tube_baths","waterpark","aqua",false,"Pastel Tube Baths"),
        new Scene("flooded_fluorescent_hall","pool","aqua",false,"Flooded Fluorescent Hall"),
        new Scene("dolphin_slide_baths","waterpark","aqua",false,"Dolphin Slide Baths"),
        new Scene("neon_water_chute","waterpark","neon",true,"Neon Water Chute"),
        new Scene("black_ball_sea","ballpit","dark",true,"Black Ball Sea"),
        new Scene("sunflower_ferris_meadow","meadow","gold",false,"Sunflower Ferris Meadow"),
        new Scene("cloud_glass_galleria","mall","white",false,"Cloud Glass Galleria"),
        new Scene("fern_computer_room","office","rose",false,"Fern Computer Room"),
        new Scene("pink_treetop_bridge","bridge","rose",false,"Pink Treetop Bridge"),
        new Scene("scarlet_exit_tunnel","maze","red",true,"Scarlet Exit Tunnel"),
        new Scene("amber_round_baths","pool","amber",true,"Amber Round Baths"),
        new Scene("empty_escalator_mall","mall","cream",false,"Empty Escalator Mall"),
        new Scene("fenced_farmhouse","farm","green",false,"The Fenced Farmhouse"),
        new Scene("forgotten_crt_office","office","olive",true,"Forgotten CRT Office"),
        new Scene("flower_library","library","wood",true,"Library of Flowers"),
        new Scene("noon_subdivision","suburb","cream",false,"Noon Subdivision"),
        new Scene("endless_toy_shop","store","bright",false,"Endless Toy Shop"),
        new Scene("lilac_pool_crossing","pool","lilac",true,"Lilac Pool Crossing"),
        new Scene("dolphin_lobby","mall","blue",false,"Dolphin Lobby"),
        new Scene("green_slide_pool","waterpark","green",true,"Green Slide Pool"),
        new Scene("endless_amber_hotel","hotel","amber",true,"Endless Amber Hotel"),
        new Scene("abandoned_lecture_hall","lecture","gray",true,"Abandoned Lecture Hall"),
        new Scene("wet_escalator_concourse","mall","olive",true,"Wet Escalator Concourse"),
        new Scene("daisy_living_room","house","blue",false,"Daisy-Filled Living Room"),
        new Scene("luminous_mushroom_grove","mushroom","aqua",true,"Luminous Mushroom Grove"),
        new Scene("fogbound_speed_limit","road","dark",true,"Fogbound Speed Limit"),
        new Scene("spiral_stair_pool","pool","white",false,"Spiral Stair Pool"),
        new Scene("black_grocery","store","dark",true,"Black Grocery"),
        new Scene("cloud_desert_window","house","sand",false,"Cloud Desert Window"),
        new Scene("violet_star_meadow","hills","blue",true,"Violet Star Meadow"),
        new Scene("cloud_ridge_road","skyroad","blue",false,"Road Above the Clouds"),
        new Scene("floating_swing_island","skyisland","green",false,"Floating Swing Island"),
        new Scene("pink_cloud_neighborhood","skyhouses","rose",false,"Pink Cloud Neighborhood"),
        new Scene("fluorescent_subdivision","covered_suburb","cream",false,"Subdivision Under Fluorescent Stars"),
        new Scene("mega_spiral_construction","mega_spiral","gray",false,"Spiral Construction Monument"),
        new Scene("mega_ocean_powerlines","mega_pylons","gray",true,"Powerlines Across the Ocean"),
        new Scene("mega_fog_pylon","mega_pylon","gray",false,"Pylon Lost in Fog"),
        new Scene("mega_coastal_rock","mega_rock","sand",false,"Coastal Stone Giant"),
        new Scene("mega_antenna_crown","mega_antenna","gray",false,"The Antenna Crown"),
        new Scene("mega_horizon_water_tower","mega_water_tower","gray",true,"Water Tower at the Horizon"),
        new Scene("mega_woodland_skyscrapers","mega_towers","cream",false,"Skyscrapers Above the Trees"),
        new Scene("mega_bridge_underworld","mega_bridge","gray",true,"Under the Endless Bridge"),
        new Scene("mega_green_storm_sea","mega_storm","aqua",true,"Green Storm Sea"),
        new Scene("mega_cyclone_prairie","mega_cyclone","gold",true,"Cyclone Over the Prairie"),
        new Scene("mega_folded_city","mega_folded","gray",false,"Folded City"),
        new Scene("mega_mushroom_legs","mega_legs","green",true,"Mushrooms on Stilts"),
        new Scene("night_woodland_path","forestpath","dark",true,"Night Woodland Path"),
        new Scene("mega_fog_arch","mega_arch","gray",true,"Arch Across the Horizon"),
        new Scene("mega_stilted_village","mega_legs","amber",true,"Village Under the Walking Towers"),
        new Scene("mega_airport_shadow","mega_aircraft","gray",true,"The Airport Shadow"),
        new Scene("mega_suburb_funnel","mega_cyclone","amber",true,"Suburb Beneath the Funnel"),
        new Scene("smiling_water_tower","watercourt","cream",true,"Smiling Water Tower Court"),
        new Scene("dinosaur_boulevard","dinosaur","amber",true,"Dinosaur Boulevard"),
        new Scene("fogbound_chairlift","chairlift","white",false,"Chairlift into the Fog"),
        new Scene("mega_coaster_forest","mega_coaster","gray",true,"Roller Coaster Forest"),
        new Scene("mega_siren_meadow","mega_sirens","sand",true,"Siren Meadow"),
        new Scene("red_beacon_hills","beacons","red",true,"Red Beacon Hills"),
        new Scene("violet_beam_apartments","beamcity","olive",true,"Violet Beam Apartments"),
        new Scene("mega_radio_forest","mega_antenna","gray",false,"Radio Tower Forest"),
        new Scene("radar_station_fog","radar","gray",false,"Radar Station in Fog"),
        new Scene("gray_industrial_yard","industrial","gray",false,"Gray Industrial Yard"),
        new Scene("blue_light_colonnade","bluehall","blue",true,"Blue Light Colonnade"),
        new Scene("house_in_the_pit","pit_house","gray",true,"The House in the Pit"),
        new Scene("snowbound_parking","snowparking","gray",true,"Snowbound Parking Lights"),
        new Scene("night_field_house","fieldhouse","gold",true,"House Across the Night Field"),
        new Scene("mega_crown_tree","mega_tree","green",false,"Tree Above the Farmhouses"),
        new Scene("fog_twins","fogtwins","cream",false,"Twin Buildings in Fog"),
        new Scene("snow_window_office","snowoffice","wood",true,"Snow Mountain Window Office"),
        new Scene("cloud_column_window","cloudwindow","white",false,"Window onto the Cloud Column"),
        new Scene("mega_empty_plaza","mega_plaza","cream",false,"Monolithic Empty Plaza"),
        new Scene("mega_glass_skyline","mega_glasscity","white",false,"Glass Skyline"),
        new Scene("night_apartment_rows","nightcity","gray",true,"Night Apartment Rows"),
        new Scene("endless_raceway","raceway","gray",false,"Raceway to the Mountain"),
        new Scene("mega_lamp_chasm","mega_chasm","gray",true,"Lamp-Lit Chasm"),
        new Scene("double_pipe_tunnel","pipes","gray",false,"Double Pipe Tunnel"),
        new Scene("concrete_drain_chute","drain","gray",false,"Concrete Drain Chute"),
        new Scene("golden_machine_vault","machinery","amber",true,"Golden Machine Vault"),
        new Scene("mega_brutalist_keep","mega_keep","gray",true,"Brutalist Keep"),
        new Scene("mega_fog_aircraft_tower","mega_aircraft_tower","gray",false,"Aircraft Above the Fog Tower"),
        new Scene("mega_tower_cyclone","mega_cyclone_tower","gray",false,"Tower in a Cyclone"),
        new Scene("mega_amber_citadel","mega_citadel","amber",true,"Amber Citadel"),
        new Scene("mega_shadow_colossus","mega_colossus","gray",false,"Shadow Colossus"),
        new Scene("mega_fog_lighthouse","mega_lighthouse","gray",true,"Lighthouse Beyond the Light"),
        new Scene("ring_sun_snowfield","ringsnow","white",true,"Ring Sun Snowfield"),
        new Scene("weather_forecast_room","forecast","blue",true,"The Forecast Room"),
        new Scene("last_exit_corridor","exitroom","olive",true,"Last Exit Corridor"),
        new Scene("mega_clock_face","mega_clock","gold",false,"The Giant Clock Face"),
        new Scene("mega_tentacle_horizon","mega_tentacles","gray",true,"Tentacles at the Horizon"),
        new Scene("mega_moon_interchange","mega_interchange","white",true,"Moonlit Interchange"),
        new Scene("sunset_cloud_home","cloudhome","wood",false,"House Above the Sunset Clouds"),
        new Scene("sky_hatch","skyhatch","blue",false,"Hatch Above the Sky"),
        new Scene("cloud_spiral_stair","skystair","white",false,"Spiral Stair into the Clouds"),
        new Scene("saturated_cloud_sea","cloudsea","blue",false,"Saturated Cloud Sea"),
        new Scene("wooden_sky_walk","skywalk","wood",false,"Wooden Walk Above the Clouds"),
        new Scene("white_cloud_terrace","skyterrace","white",false,"White Cloud Terrace"),
        new Scene("cloud_traffic_lights","skytraffic","green",false,"Traffic Lights in the Clouds"),
        new Scene("door_to_blue_sky","skydoor","cream",false,"Door to Blue Sky"),
        new Scene("summer_cloud_meadow","hills","green",false,"Summer Cloud Meadow"),
        new Scene("emerald_cloud_fields","hills","green",false,"Emerald Cloud Fields"),
        new Scene("bliss_cloud_hills","hills","green",false,"Bliss Cloud Hills"),
        new Scene("sunrise_grassland","hills","gold",false,"Sunrise Grassland"),
        new Scene("white_cumulus_hill","hills","green",false,"White Cumulus Hill"),
        new Scene("cloud_path_summit","hills","green",false,"Path to the Cloud Summit"),
        new Scene("rose_cloud_slope","hills","rose",false,"Rose Cloud Slope"),
        new Scene("golden_edge_meadow","hills","gold",false,"Golden Edge Meadow"),
        new Scene("unbroken_green_plain","hills","green",false,"Unbroken Green Plain"),
        new Scene("green_ripple_hills","hills","green",false,"Green Ripple Hills"),
        new Scene("scattered_cloud_pasture","hills","green",false,"Scattered Cloud Pasture"),
        new Scene("lime_cloud_ridge","hills","green",false,"Lime Cloud Ridge"),
        new Scene("distant_cloud_farm","hills","green",false,"Distant Cloud Farm"),
        new Scene("lone_tree_twilight","hills","blue",true,"Lone Tree Twilight"),
        new Scene("blue_slope","hills","green",false,"Blue Sky Slope"));
    /**
     * Does a linear search over ALL for the first scene whose id equals the argument, costing one
     * string comparison per entry until a hit. An unknown id, a different letter case, or null all
     * end in NoSuchElementException from orElseThrow, since equals on each non-null literal id
     * never matches those. Callers wanting a fallback must catch that exception or check ALL
     * themselves. Example: get("silent_sundeck") stops at the fourth entry and returns family
     * pool, palette rose, night false and title Silent Sundeck.
     */
    public static Scene get(String id) { return ALL.stream().filter(s -> s.id().equals(id)).findFirst().orElseThrow(); }
}
