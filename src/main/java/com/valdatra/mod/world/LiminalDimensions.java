/*
 * Ties a fixed set of scenes to level keys in the "valdatra" namespace and gives each scene a
 * spawn position. The Scene enum stores each scene's id, title, base height and key. byId finds a
 * scene from a path string, and isLiminal and scene use that lookup to decide whether a level key
 * belongs to a scene. arrival turns a scene into a block position. Heights that come through
 * arrivalY also add a per-id amount from IsolatedScenes.lift, so those positions depend on that
 * call. The only shared state is the enum constants and the SCENES list built from them, and
 * neither is changed after class initialisation.
 */
package com.valdatra.mod.world;

import com.valdatra.mod.overhaul.IsolatedScenes;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Holds only static members and the nested enum, and the private constructor below stops instances
 * from being made.
 */
public final class LiminalDimensions {
    /**
     * Built once from Scene.values(), so it keeps the enum's declaration order and reordering the
     * constants reorders this list. List.of returns an unmodifiable list, so callers can read it
     * but cannot add or remove scenes through it.
     */
    public static final List<Scene> SCENES = List.of(Scene.values());

    private LiminalDimensions() {}

    public static ResourceLocation id(String path) {
        // Every id in this class is made in the "valdatra" namespace. Scene keys are built with
        // the same string, and isLiminal compares against it, so all three must change together.
        return new ResourceLocation("valdatra", path);
    }

    /**
     * The key must not be null, because the first call is made on it directly. Matching goes
     * through byId, which lowercases its argument, so the path must equal a scene id once
     * lowercased. A key whose second string is "pool_atrium" passes if its first string is
     * "valdatra".
     */
    public static boolean isLiminal(ResourceKey<Level> key) {
        // Both checks must hold. A key outside the "valdatra" string, or one whose second
        // string names no Scene, gives false. So keys of ordinary levels are never treated as
        // scenes.
        return key.m_135782_().m_135827_().equals("valdatra") && Scene.byId(key.m_135782_().m_135815_()) != null;
    }

    /**
     * Returns null for any key that isLiminal rejects, so callers must check for null before using
     * the result. The lookup scans the constants twice, once inside isLiminal and once here.
     */
    public static Scene scene(ResourceKey<Level> key) {
        return isLiminal(key) ? Scene.byId(key.m_135782_().m_135815_()) : null;
    }

    /**
     * Works in two steps. The first switch picks a base position for the scene, and the second
     * shifts the result for scenes that are built away from the origin. For example, QUIET_SUBURB
     * starts at (11, arrivalY(), 11), with arrivalY() equal to 62 plus its lift. It is then
     * shifted by 23040 on X and Z, which gives (23051, that height, 23051).
     */
    public static BlockPos arrival(Scene scene) {
        // Only the cases that call scene.arrivalY() include the lift from IsolatedScenes. Cases
        // with a literal Y ignore both the stored base height and the lift.
        BlockPos base = switch (scene) {
            case QUIET_SUBURB, DREAM_SUBURB -> new BlockPos(11, scene.arrivalY(), 11);
            case RAINY_SCHOOL, MIDNIGHT_COURTYARD -> new BlockPos(32, scene.arrivalY(), 32);
            case FORGOTTEN_TRACKS -> new BlockPos(31, scene.arrivalY(), 8);
            // Uses a literal 61. That matches HOTEL_ATRIUM's stored base, but no lift is added.
            case HOTEL_ATRIUM -> new BlockPos(32, 61, 32);
            case RED_STAIRWELL -> new BlockPos(4, 63, 4);
            case MONUMENT_ROAD -> new BlockPos(96, 65, 40);
            // Places players at Y 80 even though the constant stores 76. Changing the enum value
            // therefore does not move this arrival point.
            case STORYBOOK_HILLS -> new BlockPos(12, 80, 12);
            case PADDED_MAZE -> new BlockPos(12, 61, 12);
            case SKY_COURTYARD -> new BlockPos(24, 61, 8);
            case PINK_WATER_HALLS -> new BlockPos(5, 61, 3);
            case CLOUD_POOL -> new BlockPos(1, 61, 8);
            // Catches every constant not listed above, including LONELY_FARMHOUSE and
            // PASTEL_HOUSE, which the second switch then shifts. POOL_ATRIUM, for example, lands
            // at (8, 63 plus its lift, 8) and keeps that position.
            default -> new BlockPos(8, scene.arrivalY(), 8);
        };
        // These scenes are built away from the origin, so their arrival point is shifted too
        return switch (scene) {
            // Seven scenes are shifted here. A new scene that is built away from the origin has to
            // be added to this list as well as to the first switch, or its arrival point will stay
            // near the origin.
            case QUIET_SUBURB, DREAM_SUBURB, HOTEL_ATRIUM, STORYBOOK_HILLS, PINK_WATER_HALLS, LONELY_FARMHOUSE, PASTEL_HOUSE -> base.m_7918_(
                    23040, 0, 23040);
            // All other scenes keep the base position from the first switch.
            default -> base;
        };
    }

    /**
     * byId returns the first constant in declaration order whose id matches, so ids must be
     * distinct, or later duplicates can never be found. Ids must also be lowercase, because byId
     * lowercases only its argument and not the stored id.
     */
    public enum Scene {
        /**
         * The three arguments are the id, the title and the base arrival height. The id is reused
         * as the key path and as the argument to IsolatedScenes.lift.
         */
        POOL_ATRIUM("pool_atrium", "Sunlit Pool Atrium", 63),
        INDOOR_PLAYGROUND("indoor_playground", "After-Hours Play Place", 62),
        QUIET_SUBURB("quiet_suburb", "Quiet Cul-de-sac", 62),
        OPEN_PLAYGROUND("open_playground", "Empty Playground", 62),
        SOFT_PLAY("soft_play", "Soft-Play Dream", 62),
        CLOUD_POOL("cloud_pool", "Pink Cloud Pool", 63),
        /**
         * Base height 70. Unlike most scenes, this one has its own height, which reaches arrival
         * through the default case plus its lift.
         */
        GREEN_HILLS("green_hills", "Windows Hills", 70),
        PINK_WATER_HALLS("pink_water_halls", "Pink Water Halls", 63),
        VENDING_TWILIGHT("vending_twilight", "Vending-Machine Twilight", 62),
        RAINY_SCHOOL("rainy_school", "Rainy School Courtyard", 62),
        FORGOTTEN_TRACKS("forgotten_tracks", "Forgotten Tracks", 62),
        MIDNIGHT_COURTYARD("midnight_courtyard", "Midnight Courtyard", 62),
        TEAL_NATATORIUM("teal_natatorium", "Teal Natatorium", 62),
        DREAM_SUBURB("dream_suburb", "Dream Suburb", 62),
        PADDED_MAZE("padded_maze", "Padded Playroom Maze", 61),
        /**
         * arrivalY() reports 76 plus its lift for this scene, but arrival uses the literal 80 for
         * it.
         */
        STORYBOOK_HILLS("storybook_hills", "Storybook Hills", 76),
        HOTEL_ATRIUM("hotel_atrium", "Enclosed Hotel Atrium", 61),
        RED_STAIRWELL("red_stairwell", "Scarlet Stairwell", 63),
        MONUMENT_ROAD("monument_road", "Monument Highway", 63),
        LONELY_FARMHOUSE("lonely_farmhouse", "The House Across the Field", 61),
        INDOOR_YARDS("indoor_yards", "Indoor Front Yards", 61),
        PASTEL_HOUSE("pastel_house", "Pastel Empty Home", 61),
        GOLDEN_POOL_HALL("golden_pool_hall", "Golden Pool Colonnade", 61),
        SKY_COURTYARD("sky_courtyard", "Sky Courtyards", 61),
        CLOUD_LOUNGE("cloud_lounge", "Above-the-Clouds Lounge", 61),
        CONFETTI_LOUNGE("confetti_lounge", "Confetti TV Rooms", 61),
        FOREST_STORE("forest_store", "Forest Convenience Store", 61),
        SUNSET_THRIFT("sunset_thrift", "Twilight Thrift Store", 61),
        BASEMENT_POOL("basement_pool", "Basement Plunge Pools", 61),
        WOOD_PANEL_LOUNGE("wood_panel_lounge", "Wood-Paneled Lounge", 61),
        EMPTY_GYM("empty_gym", "Empty Fitness Rooms", 61),
        BLUE_SKY_PLAYGROUND("blue_sky_playground", "Blue Sky Playground", 61),
        ROOFTOP_POOL("rooftop_pool", "Rooftop Pool at Dusk", 61),
        CANDY_WATERPARK("candy_waterpark", "Candy-Colored Waterpark", 61),
        SILENT_SUNDECK("silent_sundeck", "Silent Sundeck", 61),
        RED_COLUMN_BATHS("red_column_baths", "Red Column Baths", 61),
        YELLOW_BACKROOMS("yellow_backrooms", "Yellow Wallpaper Backrooms", 61),
        GREEN_CARPET_HALLS("green_carpet_halls", "Green Carpet Halls", 61),
        SQUARE_THRESHOLD("square_threshold", "The Square Threshold", 61),
        CEILING_SUBURB("ceiling_suburb", "Houses Beneath the Ceiling", 61),
        TIMBER_CABIN_YARDS("timber_cabin_yards", "Timber Cabin Yards", 61),
        NIGHT_TOY_VILLAGE("night_toy_village", "Night Toy Village", 61),
        BLACK_SKY_HOME("black_sky_home", "House Under a Black Sky", 61),
        ABANDONED_DAYCARE("abandoned_daycare", "Abandoned Daycare", 61),
        DARK_SOFTPLAY("dark_softplay", "Dark Soft-Play Tunnels", 61),
        WOODEN_DAYCARE("wooden_daycare", "Wooden Daycare", 61),
        TRAMPOLINE_HALL("trampoline_hall", "Trampoline Hall", 61),
        CONCRETE_HIGHWAY("concrete_highway", "Concrete Tower Highway", 61),
        SILENT_APARTMENT_PLAZA("silent_apartment_plaza", "Silent Apartment Plaza", 61),
        LONELY_KIOSK("lonely_kiosk", "The Lonely Kiosk", 61),
        TWIN_TOWER_GATE("twin_tower_gate", "Twin Tower Gate", 61),
        STAR_PLATFORM("star_platform", "Platform Beneath the Stars", 61),
        WHITE_SPACE_CORRIDOR("white_space_corridor", "White Space Corridor", 61),
        RIBBED_HANGAR("ribbed_hangar", "Ribbed Hangar", 61),
        SUNSET_INFINITE_ROAD("sunset_infinite_road", "Sunset Infinite Road", 61),
        DESERT_INFINITE_ROAD("desert_infinite_road", "Desert Infinite Road", 61),
        PRAIRIE_INFINITE_ROAD("prairie_infinite_road", "Prairie Infinite Road", 61),
        MIDNIGHT_STREETLAMPS("midnight_streetlamps", "Midnight Streetlamps", 61),
        PEDIATRIC_WAITING_HALL("pediatric_waiting_hall", "Pediatric Waiting Hall", 61),
        CLOUD_CEILING_BEDROOM("cloud_ceiling_bedroom", "Cloud Ceiling Bedroom", 61),
        TIMBER_MEADOW_PLAYGROUND("timber_meadow_playground", "Timber Meadow Playground", 61),
        QUIET_TV_HOME("quiet_tv_home", "Quiet TV Home", 61),
        NOSTALGIC_BASEMENT("nostalgic_basement", "Nostalgic Carpeted Basement", 61),
        PASTEL_TUBE_BATHS("pastel_tube_baths", "Pastel Tube Baths", 61),
        FLOODED_FLUORESCENT_HALL("flooded_fluorescent_hall", "Flooded Fluorescent Hall", 61),
        DOLPHIN_SLIDE_BATHS("dolphin_slide_baths", "Dolphin Slide Baths", 61),
        NEON_WATER_CHUTE("neon_water_chute", "Neon Water Chute", 61),
        BLACK_BALL_SEA("black_ball_sea", "Black Ball Sea", 61),
        SUNFLOWER_FERRIS_MEADOW("sunflower_ferris_meadow", "Sunflower Ferris Meadow", 61),
        CLOUD_GLASS_GALLERIA("cloud_glass_galleria", "Cloud Glass Galleria", 61),
        FERN_COMPUTER_ROOM("fern_computer_room", "Fern Computer Room", 61),
        PINK_TREETOP_BRIDGE("pink_treetop_bridge", "Pink Treetop Bridge", 61),
        SCARLET_EXIT_TUNNEL("scarlet_exit_tunnel", "Scarlet Exit Tunnel", 61),
        AMBER_ROUND_BATHS("amber_round_baths", "Amber Round Baths", 61),
        EMPTY_ESCALATOR_MALL("empty_escalator_mall", "Empty Escalator Mall", 61),
        FENCED_FARMHOUSE("fenced_farmhouse", "The Fenced Farmhouse", 61),
        FORGOTTEN_CRT_OFFICE("forgotten_crt_office", "Forgotten CRT Office", 61),
        FLOWER_LIBRARY("flower_library", "Library of Flowers", 61),
        NOON_SUBDIVISION("noon_subdivision", "Noon Subdivision", 61),
        ENDLESS_TOY_SHOP("endless_toy_shop", "Endless Toy Shop", 61),
        LILAC_POOL_CROSSING("lilac_pool_crossing", "Lilac Pool Crossing", 61),
        DOLPHIN_LOBBY("dolphin_lobby", "Dolphin Lobby", 61),
        GREEN_SLIDE_POOL("green_slide_pool", "Green Slide Pool", 61),
        ENDLESS_AMBER_HOTEL("endless_amber_hotel", "Endless Amber Hotel", 61),
        ABANDONED_LECTURE_HALL("abandoned_lecture_hall", "Abandoned Lecture Hall", 61),
        WET_ESCALATOR_CONCOURSE("wet_escalator_concourse", "Wet Escalator Concourse", 61),
        DAISY_LIVING_ROOM("daisy_living_room", "Daisy-Filled Living Room", 61),
        LUMINOUS_MUSHROOM_GROVE("luminous_mushroom_grove", "Luminous Mushroom Grove", 61),
        FOGBOUND_SPEED_LIMIT("fogbound_speed_limit", "Fogbound Speed Limit", 61),
        SPIRAL_STAIR_POOL("spiral_stair_pool", "Spiral Stair Pool", 61),
        BLACK_GROCERY("black_grocery", "Black Grocery", 61),
        CLOUD_DESERT_WINDOW("cloud_desert_window", "Cloud Desert Window", 61),
        VIOLET_STAR_MEADOW("violet_star_meadow", "Violet Star Meadow", 61),
        CLOUD_RIDGE_ROAD("cloud_ridge_road", "Road Above the Clouds", 61),
        FLOATING_SWING_ISLAND("floating_swing_island", "Floating Swing Island", 61),
        PINK_CLOUD_NEIGHBORHOOD("pink_cloud_neighborhood", "Pink Cloud Neighborhood", 61),
        FLUORESCENT_SUBDIVISION("fluorescent_subdivision", "Subdivision Under Fluorescent Stars", 61),
        MEGA_SPIRAL_CONSTRUCTION("mega_spiral_construction", "Spiral Construction Monument", 61),
        MEGA_OCEAN_POWERLINES("mega_ocean_powerlines", "Powerlines Across the Ocean", 61),
        MEGA_FOG_PYLON("mega_fog_pylon", "Pylon Lost in Fog", 61),
        MEGA_COASTAL_ROCK("mega_coastal_rock", "Coastal Stone Giant", 61),
        MEGA_ANTENNA_CROWN("mega_antenna_crown", "The Antenna Crown", 61),
        MEGA_HORIZON_WATER_TOWER("mega_horizon_water_tower", "Water Tower at the Horizon", 61),
        MEGA_WOODLAND_SKYSCRAPERS("mega_woodland_skyscrapers", "Skyscrapers Above the Trees", 61),
        MEGA_BRIDGE_UNDERWORLD("mega_bridge_underworld", "Under the Endless Bridge", 61),
        MEGA_GREEN_STORM_SEA("mega_green_storm_sea", "Green Storm Sea", 61),
        MEGA_CYCLONE_PRAIRIE("mega_cyclone_prairie", "Cyclone Over the Prairie", 61),
        MEGA_FOLDED_CITY("mega_folded_city", "Folded City", 61),
        MEGA_MUSHROOM_LEGS("mega_mushroom_legs", "Mushrooms on Stilts", 61),
        NIGHT_WOODLAND_PATH("night_woodland_path", "Night Woodland Path", 61),
        MEGA_FOG_ARCH("mega_fog_arch", "Arch Across the Horizon", 61),
        MEGA_STILTED_VILLAGE("mega_stilted_village", "Village Under the Walking Towers", 61),
        MEGA_AIRPORT_SHADOW("mega_airport_shadow", "The Airport Shadow", 61),
        MEGA_SUBURB_FUNNEL("mega_suburb_funnel", "Suburb Beneath the Funnel", 61),
        SMILING_WATER_TOWER("smiling_water_tower", "Smiling Water Tower Court", 61),
        DINOSAUR_BOULEVARD("dinosaur_boulevard", "Dinosaur Boulevard", 61),
        FOGBOUND_CHAIRLIFT("fogbound_chairlift", "Chairlift into the Fog", 61),
        MEGA_COASTER_FOREST("mega_coaster_forest", "Roller Coaster Forest", 61),
        MEGA_SIREN_MEADOW("mega_siren_meadow", "Siren Meadow", 61),
        RED_BEACON_HILLS("red_beacon_hills", "Red Beacon Hills", 61),
        VIOLET_BEAM_APARTMENTS("violet_beam_apartments", "Violet Beam Apartments", 61),
        MEGA_RADIO_FOREST("mega_radio_forest", "Radio Tower Forest", 61),
        RADAR_STATION_FOG("radar_station_fog", "Radar Station in Fog", 61),
        GRAY_INDUSTRIAL_YARD("gray_industrial_yard", "Gray Industrial Yard", 61),
        BLUE_LIGHT_COLONNADE("blue_light_colonnade", "Blue Light Colonnade", 61),
        HOUSE_IN_THE_PIT("house_in_the_pit", "The House in the Pit", 61),
        SNOWBOUND_PARKING("snowbound_parking", "Snowbound Parking Lights", 61),
        NIGHT_FIELD_HOUSE("night_field_house", "House Across the Night Field", 61),
        MEGA_CROWN_TREE("mega_crown_tree", "Tree Above the Farmhouses", 61),
        FOG_TWINS("fog_twins", "Twin Buildings in Fog", 61),
        SNOW_WINDOW_OFFICE("snow_window_office", "Snow Mountain Window Office", 61),
        CLOUD_COLUMN_WINDOW("cloud_column_window", "Window onto the Cloud Column", 61),
        MEGA_EMPTY_PLAZA("mega_empty_plaza", "Monolithic Empty Plaza", 61),
        MEGA_GLASS_SKYLINE("mega_glass_skyline", "Glass Skyline", 61),
        NIGHT_APARTMENT_ROWS("night_apartment_rows", "Night Apartment Rows", 61),
        ENDLESS_RACEWAY("endless_raceway", "Raceway to the Mountain", 61),
        MEGA_LAMP_CHASM("mega_lamp_chasm", "Lamp-Lit Chasm", 61),
        DOUBLE_PIPE_TUNNEL("double_pipe_tunnel", "Double Pipe Tunnel", 61),
        CONCRETE_DRAIN_CHUTE("concrete_drain_chute", "Concrete Drain Chute", 61),
        GOLDEN_MACHINE_VAULT("golden_machine_vault", "Golden Machine Vault", 61),
        MEGA_BRUTALIST_KEEP("mega_brutalist_keep", "Brutalist Keep", 61),
        MEGA_FOG_AIRCRAFT_TOWER("mega_fog_aircraft_tower", "Aircraft Above the Fog Tower", 61),
        MEGA_TOWER_CYCLONE("mega_tower_cyclone", "Tower in a Cyclone", 61),
        MEGA_AMBER_CITADEL("mega_amber_citadel", "Amber Citadel", 61),
        MEGA_SHADOW_COLOSSUS("mega_shadow_colossus", "Shadow Colossus", 61),
        MEGA_FOG_LIGHTHOUSE("mega_fog_lighthouse", "Lighthouse Beyond the Light", 61),
        RING_SUN_SNOWFIELD("ring_sun_snowfield", "Ring Sun Snowfield", 61),
        WEATHER_FORECAST_ROOM("weather_forecast_room", "The Forecast Room", 61),
        LAST_EXIT_CORRIDOR("last_exit_corridor", "Last Exit Corridor", 61),
        MEGA_CLOCK_FACE("mega_clock_face", "The Giant Clock Face", 61),
        MEGA_TENTACLE_HORIZON("mega_tentacle_horizon", "Tentacles at the Horizon", 61),
        MEGA_MOON_INTERCHANGE("mega_moon_interchange", "Moonlit Interchange", 61),
        SUNSET_CLOUD_HOME("sunset_cloud_home", "House Above the Sunset Clouds", 61),
        SKY_HATCH("sky_hatch", "Hatch Above the Sky", 61),
        CLOUD_SPIRAL_STAIR("cloud_spiral_stair", "Spiral Stair into the Clouds", 61),
        SATURATED_CLOUD_SEA("saturated_cloud_sea", "Saturated Cloud Sea", 61),
        WOODEN_SKY_WALK("wooden_sky_walk", "Wooden Walk Above the Clouds", 61),
        WHITE_CLOUD_TERRACE("white_cloud_terrace", "White Cloud Terrace", 61),
        CLOUD_TRAFFIC_LIGHTS("cloud_traffic_lights", "Traffic Lights in the Clouds", 61),
        DOOR_TO_BLUE_SKY("door_to_blue_sky", "Door to Blue Sky", 61),
        SUMMER_CLOUD_MEADOW("summer_cloud_meadow", "Summer Cloud Meadow", 61),
        EMERALD_CLOUD_FIELDS("emerald_cloud_fields", "Emerald Cloud Fields", 61),
        BLISS_CLOUD_HILLS("bliss_cloud_hills", "Bliss Cloud Hills", 61),
        SUNRISE_GRASSLAND("sunrise_grassland", "Sunrise Grassland", 61),
        WHITE_CUMULUS_HILL("white_cumulus_hill", "White Cumulus Hill", 61),
        CLOUD_PATH_SUMMIT("cloud_path_summit", "Path to the Cloud Summit", 61),
        ROSE_CLOUD_SLOPE("rose_cloud_slope", "Rose Cloud Slope", 61),
        GOLDEN_EDGE_MEADOW("golden_edge_meadow", "Golden Edge Meadow", 61),
        UNBROKEN_GREEN_PLAIN("unbroken_green_plain", "Unbroken Green Plain", 61),
        GREEN_RIPPLE_HILLS("green_ripple_hills", "Green Ripple Hills", 61),
        SCATTERED_CLOUD_PASTURE("scattered_cloud_pasture", "Scattered Cloud Pasture", 61),
        LIME_CLOUD_RIDGE("lime_cloud_ridge", "Lime Cloud Ridge", 61),
        DISTANT_CLOUD_FARM("distant_cloud_farm", "Distant Cloud Farm", 61),
        LONE_TREE_TWILIGHT("lone_tree_twilight", "Lone Tree Twilight", 61),
        /**
         * The semicolon ends the constant list. A new scene must go before it and needs a unique
         * lowercase id.
         */
        BLUE_SLOPE("blue_slope", "Blue Sky Slope", 61);

        /**
         * Lowercase path string. It is the only field that byId and IsolatedScenes.lift read.
         */
        private final String id;
        /**
         * Stored and returned as it is, and no method shown here reads it.
         */
        private final String title;
        /**
         * Unadjusted base height. The public accessor adds the lift, so read the field directly
         * only when the raw value is wanted.
         */
        private final int arrivalY;
        /**
         * Its path is the id, so passing this key to scene() leads back through byId to the same
         * constant, as long as the ids are distinct.
         */
        private final ResourceKey<Level> key;

        Scene(String id, String title, int arrivalY) {
            this.id = id;
            this.title = title;
            this.arrivalY = arrivalY;
            // Built once per constant from id, so key() always returns the same instance for a
            // scene. The id must be a valid resource path, or creating the enum fails. It does not
            // call id(), so Scene can be initialised before the outer class, whose SCENES reads
            // Scene.values().
            this.key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("valdatra", id));
        }

        public String id() { return id; }
        public String title() { return title; }
        /**
         * Calls IsolatedScenes.lift on every use instead of caching it, so the result follows
         * whatever that call returns at the time. For example, POOL_ATRIUM with a lift of 2 would
         * give 65.
         */
        public int arrivalY() { return arrivalY + IsolatedScenes.lift(id); }
        public ResourceKey<Level> key() { return key; }

        public static Scene byId(String id) {
            return Arrays.stream(values()).filter(scene -> scene.id.equals(id.toLowerCase(Locale.ROOT))).findFirst().orElse(null);
        }
    }
}
