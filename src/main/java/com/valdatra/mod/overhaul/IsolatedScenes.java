/*
 * Builds one of thirty fixed decorative scenes into a chunk, chosen by a string id. SKY and
 * INTERIORS together hold every id generate accepts, and lift, clouds and door answer per-id
 * questions from those sets. generate wraps the chunk in a ChunkWriter whose state override raises
 * sky scenes, then dispatches to one scene method. Each scene method writes at fixed coordinates
 * through shared helpers that use the same conventions: floors fill y 59 to 60, walls start at y
 * 61, and shells close with a ceiling plane. quartzSpiral stacks a second writer on top of the
 * first so that its block swaps still pass through the lift.
 */
package com.valdatra.mod.overhaul;

import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkAccess;

public final class IsolatedScenes {
    /**
     * The twelve ids here are the floating scenes; every id except black_sky_home gets the lift
     * and the cloud flag.
     */
    public static final Set<String> SKY = Set.of("black_sky_home", "sunset_cloud_home", "floating_swing_island",
            "pink_cloud_neighborhood", "cloud_ridge_road", "sky_hatch", "cloud_spiral_stair", "saturated_cloud_sea",
            "wooden_sky_walk", "white_cloud_terrace", "cloud_traffic_lights", "door_to_blue_sky");
    /**
     * Eighteen ground-level ids; none is lifted, and four of them still report clouds.
     */
    public static final Set<String> INTERIORS = Set.of("quiet_tv_home", "nostalgic_basement", "cloud_ceiling_bedroom",
            "daisy_living_room", "cloud_desert_window", "snow_window_office", "cloud_column_window",
            "weather_forecast_room", "last_exit_corridor", "blue_light_colonnade", "white_space_corridor",
            "ribbed_hangar", "star_platform", "spiral_stair_pool", "fern_computer_room", "forgotten_crt_office",
            "pediatric_waiting_hall", "abandoned_lecture_hall");

    /**
     * Because Set.of sets reject null lookups, a null id throws NullPointerException here rather
     * than returning false.
     */
    public static boolean contains(String id) {
        return SKY.contains(id) || INTERIORS.contains(id);
    }

    /**
     * Example: "wooden_sky_walk" gives 196, while "black_sky_home" and every interior give 0.
     */
    public static int lift(String id) {
        return SKY.contains(id) && !id.equals("black_sky_home") ? 196 : 0;
    }

    /**
     * && binds tighter than ||, so this means (sky and not black_sky_home) or one of four
     * interiors. Example: "daisy_living_room" is true and "black_sky_home" is false.
     */
    public static boolean clouds(String id) {
        return SKY.contains(id) && !id.equals("black_sky_home")
                || Set.of("cloud_column_window", "cloud_desert_window", "cloud_ceiling_bedroom", "daisy_living_room")
                .contains(id);
    }

    /**
     * Seven sky ids are excluded, so 23 of the 30 known ids return true; an unknown id returns
     * false through contains.
     */
    public static boolean door(String id) {
        return contains(id) && !Set.of("floating_swing_island", "sky_hatch", "cloud_spiral_stair",
                "saturated_cloud_sea", "cloud_traffic_lights", "wooden_sky_walk", "cloud_ridge_road").contains(id);
    }

    /**
     * Looks up mod-specific blocks by name; used wherever a scene needs a material that Blocks
     * does not supply.
     */
    static Block block(String name) {
        return DreamContent.block(name);
    }

    /**
     * Every id in SKY and INTERIORS has a switch case, so the default only throws for ids outside
     * both sets.
     */
    public static void generate(ChunkAccess chunk, String id) {
        // Every placement is shifted upward by the scene's lift (sky scenes float high above the ground).
        var base = new ExpansionBuilder.ChunkWriter(chunk) {
            @Override
            void state(int x, int y, int z, BlockState state) {
                // lift(id) is evaluated again on every call that reaches this writer's state.
                // Example: for "sky_hatch" a door half requested at y 61 lands at y 257.
                super.state(x, y + lift(id), z, state);
            }
        };
        // Each scene method receives the lifting writer rather than the chunk itself, so scene
        // coordinates stay at ground-level values.
        switch (id) {
            case "black_sky_home" -> blackHome(base);
            case "sunset_cloud_home" -> sunsetHome(base);
            case "floating_swing_island" -> swingIsland(base);
            case "pink_cloud_neighborhood" -> cloudNeighborhood(base);
            case "cloud_ridge_road" -> skyRoad(base, false);
            case "cloud_traffic_lights" -> skyRoad(base, true);
            case "sky_hatch" -> hatch(base);
            case "cloud_spiral_stair" -> cloudStair(base);
            case "saturated_cloud_sea" -> cloudSea(base);
            case "wooden_sky_walk" -> woodWalk(base);
            case "white_cloud_terrace" -> terrace(base);
            case "door_to_blue_sky" -> skyDoor(base);
            case "quiet_tv_home", "cloud_ceiling_bedroom", "daisy_living_room", "nostalgic_basement" ->
                    livingRoom(base, id);
            case "cloud_desert_window", "cloud_column_window", "snow_window_office" -> windowRoom(base, id);
            case "fern_computer_room", "forgotten_crt_office" -> office(base, id);
            case "pediatric_waiting_hall" -> waiting(base);
            case "abandoned_lecture_hall" -> lecture(base);
            case "weather_forecast_room" -> forecast(base);
            case "last_exit_corridor" -> exitCorridor(base);
            case "blue_light_colonnade" -> blueHall(base);
            case "white_space_corridor" -> spaceCorridor(base);
            case "ribbed_hangar" -> hangar(base);
            case "star_platform" -> starPlatform(base);
            case "spiral_stair_pool" -> spiralPool(base);
            // The throw happens before any block is written, so an unknown id leaves the chunk
            // untouched.
            default -> throw new IllegalArgumentException(id);
        }
        // Runs only after a scene method returns normally.
        chunk.m_8092_(true);
    }

    /**
     * The slab is always two blocks thick at y 59 to 60, and the corners are passed in as given.
     */
    static void floor(ExpansionBuilder.ChunkWriter builder, int x, int z, int xx, int zz, Block material) {
        builder.fill(x, 59, z, xx, 60, zz, material);
    }

    /**
     * width and depth are offsets, not sizes: walls sit at x and x+width. Example: width 14 from x
     * 0 puts walls at 0 and 14, leaving an interior of 1 to 13.
     */
    static void shell(ExpansionBuilder.ChunkWriter builder, int x, int z, int width, int depth, int ceiling, Block wall, Block ground) {
        floor(builder, x, z, x + width, z + depth, ground);
        builder.fill(x, 61, z, x + width, ceiling, z, wall);
        builder.fill(x, 61, z + depth, x + width, ceiling, z + depth, wall);
        builder.fill(x, 61, z, x, ceiling, z + depth, wall);
        builder.fill(x + width, 61, z, x + width, ceiling, z + depth, wall);
        // Written after the walls so that their top row at the ceiling height becomes plaster;
        // ceiling is the y of that plane.
        builder.fill(x, ceiling, z, x + width, ceiling, z + depth, block("warm_plaster"));
    }

    /**
     * Clears both cells first, then sets the lower and upper halves with the same facing; the y+1
     * cell is the upper half.
     */
    static void door(ExpansionBuilder.ChunkWriter builder, int x, int y, int z, Direction facing) {
        // This clearing fill comes first so that anything already in the two cells is replaced
        // before the halves are set.
        builder.fill(x, y, z, x, y + 1, z, Blocks.f_50016_);
        builder.state(x, y, z, Blocks.f_50154_.m_49966_().m_61124_(DoorBlock.f_52726_, facing)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER));
        builder.state(x, y + 1, z, Blocks.f_50154_.m_49966_().m_61124_(DoorBlock.f_52726_, facing)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
    }

    /**
     * Puts a seven-wide, five-high band across z 12 from x 4 to 10, with a north-facing door at x
     * 6. Scene methods call this at the same spot whatever their own layout.
     */
    static void exit(ExpansionBuilder.ChunkWriter builder) {
        builder.fill(4, 61, 12, 10, 65, 12, Blocks.f_50472_);
        door(builder, 6, 61, 12, Direction.NORTH);
    }

    /**
     * level goes straight into the block's LightBlock property without any range check.
     */
    static void light(ExpansionBuilder.ChunkWriter builder, int x, int y, int z, int level) {
        builder.state(x, y, z, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, level));
    }

    /**
     * Builds a three-block base centered on x, places the prop on its middle, and puts a trapdoor
     * state beside the prop at x-1.
     */
    static void tv(ExpansionBuilder.ChunkWriter builder, int x, int y, int z) {
        builder.fill(x - 1, y, z, x + 1, y, z, Blocks.f_50745_);
        builder.prop(x, y + 1, z, "crt_computer", Direction.SOUTH);
        builder.state(x - 1, y + 1, z, Blocks.f_50221_.m_49966_().m_61124_(TrapDoorBlock.f_57514_, true)
                .m_61124_(TrapDoorBlock.f_54117_, Direction.WEST));
    }

    /**
     * Places n props along +x starting at x; when n is 0 or less, nothing is placed.
     */
    static void sofa(ExpansionBuilder.ChunkWriter builder, int x, int y, int z, int n) {
        for (int t = 0; t < n; t++) builder.prop(x + t, y, z, "rounded_sofa", Direction.NORTH);
    }

    /**
     * The frame is one block larger on every side, and the glass written afterwards leaves only
     * its ring. Example: (3,63,12)-(5,66,12) frames x 2 to 6 and y 62 to 67, with glass at x 3 to
     * 5 and y 63 to 66.
     */
    static void pane(ExpansionBuilder.ChunkWriter builder, int x, int y, int z, int xx, int yy, int zz) {
        // A pane with z == zz lies in an x-y plane. Any other pane is treated as lying along z at
        // x, so xx is used only by the glass fill.
        if (z == zz) builder.fill(x - 1, y - 1, z, xx + 1, yy + 1, z, Blocks.f_50472_);
        else builder.fill(x, y - 1, z - 1, x, yy + 1, zz + 1, Blocks.f_50472_);
        builder.fill(x, y, z, xx, yy, zz, block("frameless_glass"));
    }

    /**
     * Two storeys share one footprint. The second shell call, with ceiling 77, rewrites the walls
     * over the first shell's ceiling, so the y 69 fills that follow form the upper floor.
     */
    static void blackHome(ExpansionBuilder.ChunkWriter builder) {
        floor(builder, -3, -3, 29, 42, Blocks.f_50222_);
        shell(builder, 0, 12, 26, 24, 68, Blocks.f_50299_, Blocks.f_50741_);
        builder.fill(0, 69, 12, 26, 69, 36, Blocks.f_50472_);
        shell(builder, 0, 12, 26, 24, 77, Blocks.f_50299_, Blocks.f_50741_);
        // Refills the inside of y 69 as floor after the second shell, then clears y 70 to 76 so
        // the upper room is open.
        builder.fill(1, 69, 13, 25, 69, 35, Blocks.f_50741_);
        builder.fill(1, 70, 13, 25, 76, 35, Blocks.f_50016_);
        for (int x : new int[]{0, 26}) for (int z : new int[]{12, 36}) builder.fill(x, 61, z, x, 77, z, Blocks.f_50472_);
        builder.fill(-1, 68, 11, 27, 68, 11, Blocks.f_50472_);
        builder.fill(-1, 77, 11, 27, 77, 37, Blocks.f_50472_);
        for (int x : new int[]{3, 12, 20}) {
            pane(builder, x, 63, 12, x + 2, 66, 12); pane(builder, x, 72, 12, x + 2, 75, 12);
        }
        for (int z : new int[]{17, 26, 32}) {
            pane(builder, 0, 63, z, 0, 66, z + 1); pane(builder, 26, 72, z, 26, 75, z + 1);
        }
        door(builder, 6, 61, 12, Direction.NORTH);
        door(builder, 24, 61, 36, Direction.SOUTH);
        for (int x = -1; x <= 27; x++) {
            // The integer division makes a stepped gable. Example: x 13 gives 85, x 11 or 15 gives
            // 84, and x -1 or 27 gives 78, the eaves.
            int y = 78 + Math.max(0, 7 - Math.abs(x - 13) / 2);
            builder.fill(x, y, 11, x, y, 37, Blocks.f_152559_);
        }
        for (int x = 0; x <= 26; x++) {
            int top = 78 + Math.max(0, 7 - Math.abs(x - 13) / 2);
            builder.fill(x, 78, 12, x, top - 1, 12, Blocks.f_50299_);
            builder.fill(x, 78, 36, x, top - 1, 36, Blocks.f_50299_);
        }
        pane(builder, 11, 79, 12, 15, 81, 12);
        for (int x : new int[]{1, 24}) builder.fill(x, 61, 1, x, 66, 1, Blocks.f_50472_);
        builder.fill(0, 67, 0, 26, 67, 11, Blocks.f_50399_);
        // Each step t sits at y 61+t and z 18+t with three cleared cells above it. It runs after
        // the upper floor is laid so that the clearing cuts through it.
        for (int t = 0; t < 8; t++) {
            builder.fill(22, 61 + t, 18 + t, 24, 61 + t, 18 + t, Blocks.f_50741_);
            builder.fill(22, 62 + t, 18 + t, 24, 64 + t, 18 + t, Blocks.f_50016_);
        }
        // Widens the opening in the upper floor where the last step, at y 68 and z 25, arrives.
        builder.fill(22, 69, 25, 24, 69, 27, Blocks.f_50016_);
        sofa(builder, 3, 61, 28, 4); tv(builder, 4, 61, 20); builder.bed(17, 70, 30);
        light(builder, 8, 65, 8, 11); light(builder, 10, 65, 24, 9); light(builder, 15, 74, 25, 8);
        light(builder, 12, 74, 10, 11); light(builder, -3, 68, 6, 12); light(builder, 26, 68, 5, 11);
    }

    /**
     * A single-storey room where glass replaces the x 14 wall, and posts at z 1, 7 and 13 split it
     * into two spans.
     */
    static void sunsetHome(ExpansionBuilder.ChunkWriter builder) {
        floor(builder, -1, -1, 16, 17, Blocks.f_50741_);
        shell(builder, 0, 0, 14, 14, 65, block("warm_plaster"), block("beige_shag_carpet"));
        builder.fill(0, 65, 0, 14, 65, 14, block("warm_plaster"));
        // Written after shell, so the glass overwrites that wall between the corner posts.
        builder.fill(14, 61, 1, 14, 64, 13, block("frameless_glass"));
        for (int z : new int[]{1, 7, 13}) builder.fill(14, 61, z, 14, 64, z, Blocks.f_50745_);
        builder.fill(13, 61, 1, 13, 64, 2, Blocks.f_50041_); builder.fill(13, 61, 12, 13, 64, 13, Blocks.f_50041_);
        for (int x = 2; x < 6; x++) builder.prop(x, 61, 10, "vintage_sofa", Direction.NORTH);
        builder.set(12, 61, 9, Blocks.f_50745_); builder.prop(12, 62, 9, "vintage_crt", Direction.WEST);
        builder.prop(8, 61, 10, "round_table", Direction.NORTH); builder.prop(3, 64, 1, "round_clock", Direction.SOUTH);
        door(builder, 6, 61, 12, Direction.NORTH); builder.prop(2, 61, 4, "circular_planter", Direction.NORTH);
        builder.set(2, 62, 4, Blocks.f_50035_); light(builder, 8, 64, 8, 12); builder.fill(0, 64, 0, 0, 64, 14, Blocks.f_50399_);
    }

    /**
     * Carves the island first, then layers its top at y 58 to 60, then the frame above, so later
     * shapes overwrite earlier ones where they meet.
     */
    static void swingIsland(ExpansionBuilder.ChunkWriter builder) {
        builder.ellipsoid(8.0, 49.0, 14.0, 25.0, 10.0, 23.0, Blocks.f_50069_, false);
        builder.cylinder(8, 14, 58, 59, 25.0, 25.0, Blocks.f_50493_, false);
        builder.cylinder(8, 14, 60, 60, 25.0, 25.0, Blocks.f_50440_, false);
        // For each x, two legs rise from z 17 and z 23 to meet at (x-2, 69, 18). The crossbar on y
        // 69 then joins the two apexes at x 0 and 12.
        for (int x : new int[]{2, 14}) {
            builder.line(x, 61.0, 17.0, x - 2, 69.0, 18.0, .75, Blocks.f_50503_);
            builder.line(x, 61.0, 23.0, x - 2, 69.0, 18.0, .75, Blocks.f_50503_);
        }
        builder.line(0.0, 69.0, 18.0, 12.0, 69.0, 18.0, .75, Blocks.f_50503_);
        for (int x : new int[]{4, 8}) for (int y = 64; y <= 68; y++) builder.set(x, y, 18, Blocks.f_50184_);
        builder.fill(4, 63, 17, 8, 63, 19, Blocks.f_50399_);
    }

    /**
     * Lays a winding strip 37 blocks wide from z -5 to 210, then five houses beside it, then the
     * exit.
     */
    static void cloudNeighborhood(ExpansionBuilder.ChunkWriter builder) {
        for (int z = -5; z <= 210; z++) {
            // The centre line swings 18 blocks either way. Example: z 18 gives 8 + (int)(18*sin
            // 0.75) = 8 + 12 = 20.
            int center = 8 + (int) (18.0 * Math.sin(z / 24.0));
            for (int x = center - 18; x <= center + 18; x++) {
                int d = Math.abs(x - center);
                // The ground is deepest at the centre line and thins toward the edges. d 0 fills y
                // 55 to 59, and d 18 fills only y 58 to 59.
                builder.fill(x, 55 + d / 5, z, x, 59, z, Blocks.f_50069_);
                builder.set(x, 60, z, d <= 3 ? Blocks.f_152481_ : Blocks.f_50440_);
            }
        }
        // Houses sit 38 blocks apart at z 18, 56, 94, 132 and 170, on alternating sides of the
        // centre line.
        for (int k = 0; k < 5; k++) {
            int z = 18 + k * 38;
            // Even k sets the house 8 blocks east of centre, odd k 28 blocks west. Example: k 0 at
            // z 18 has centre 20, so the house starts at x 28 and spans to 42.
            int x = 8 + (int) (18.0 * Math.sin(z / 24.0)) + (k % 2 == 0 ? 8 : -28);
            littleHouse(builder, x, z, Blocks.f_50542_, Blocks.f_50301_);
        }
        exit(builder);
    }

    /**
     * Shell is 14 by 17 with its ceiling at 67. The door, set in the z wall at x+6, faces north.
     */
    static void littleHouse(ExpansionBuilder.ChunkWriter builder, int x, int z, Block wall, Block roof) {
        shell(builder, x, z, 14, 17, 67, wall, Blocks.f_50705_);
        door(builder, x + 6, 61, z, Direction.NORTH);
        // u takes only the values 2 and 9, which gives two three-wide windows at y 63 to 65.
        for (int u = 2; u < 12; u += 7) builder.fill(x + u, 63, z, x + u + 2, 65, z, Blocks.f_50058_);
        // Each roof column runs from z-1 to z+18, one block past both end walls. Height peaks at u
        // 7 (y 72) and falls to y 68 at u -1 and 15.
        for (int u = -1; u <= 15; u++)
            builder.fill(x + u, 68 + Math.max(0, 4 - Math.abs(u - 7) / 2), z - 1, x + u,
                    68 + Math.max(0, 4 - Math.abs(u - 7) / 2), z + 18, roof);
        builder.bed(x + 9, 61, z + 12);
    }

    /**
     * The traffic variant is a short fixed platform with a pole and lights. The other variant
     * paves a long winding road.
     */
    static void skyRoad(ExpansionBuilder.ChunkWriter builder, boolean traffic) {
        if (traffic) {
            floor(builder, 1, -6, 16, 35, Blocks.f_50470_);
            builder.fill(7, 61, 27, 7, 72, 27, Blocks.f_50075_); builder.fill(7, 72, 27, 26, 72, 27, Blocks.f_50075_);
            builder.fill(22, 69, 27, 24, 71, 27, Blocks.f_50505_);
            builder.set(23, 71, 26, Blocks.f_50330_); builder.set(23, 70, 26, Blocks.f_50494_); builder.set(23, 69, 26, Blocks.f_50268_);
            builder.fill(17, 74, 27, 25, 76, 27, Blocks.f_50501_);
        } else {
            // Each z slice is written widest first, and every narrower fill overwrites the middle
            // of the one before, so the order gives the layered edges.
            for (int z = -12; z <= 220; z++) {
                // The road swings 9 blocks either way over a period of about 408 blocks.
                int x = 8 + (int) (9.0 * Math.sin(z / 65.0));
                builder.fill(x - 13, 57, z, x + 13, 59, z, Blocks.f_50069_);
                builder.fill(x - 9, 60, z, x + 9, 60, z, Blocks.f_50440_);
                builder.fill(x - 5, 60, z, x + 5, 60, z, block("asphalt"));
                // floorMod keeps the dashes regular below zero. Example: z -1 gives 11 and is
                // skipped, and z -12 gives 0 and is marked, six on and six off.
                if (Math.floorMod(z, 12) < 6) builder.set(x, 60, z, Blocks.f_50494_);
                // Edge blocks at ±5 are set last, replacing the outer cells of the asphalt.
                builder.set(x - 5, 60, z, Blocks.f_50542_); builder.set(x + 5, 60, z, Blocks.f_50542_);
            }
        }
    }

    /**
     * A floor slab with a shaft cut beneath a six-by-seven opening, walled from y 52 to 59 on four
     * sides and closed at y 51.
     */
    static void hatch(ExpansionBuilder.ChunkWriter builder) {
        floor(builder, 1, 0, 17, 25, Blocks.f_50705_);
        // Removes only the top floor layer over the shaft; the y 59 layer inside is later covered
        // by the shaft walls' footprint only at their edges.
        builder.fill(5, 60, 15, 10, 60, 21, Blocks.f_50016_);
        builder.fill(5, 51, 15, 10, 51, 21, Blocks.f_50705_);
        builder.fill(4, 52, 14, 11, 59, 14, Blocks.f_50705_);
        builder.fill(4, 52, 22, 11, 59, 22, Blocks.f_50705_);
        builder.fill(4, 52, 15, 4, 59, 21, Blocks.f_50705_);
        builder.fill(11, 52, 15, 11, 59, 21, Blocks.f_50705_);
        builder.fill(7, 52, 13, 7, 64, 13, Blocks.f_50705_);
        // The ladder states go into the z 14 wall plane after that wall is filled, replacing its x
        // 7 cells; the column at z 13 lies behind them.
        for (int y = 52; y <= 64; y++) builder.state(7, y, 14, Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, Direction.SOUTH));
        // Covers the whole opening at y 60 with trapdoor states, each having one property set true
        // and facing north.
        for (int x = 5; x <= 10; x++) for (int z = 15; z <= 21; z++)
            builder.state(x, 60, z, Blocks.f_50216_.m_49966_().m_61124_(TrapDoorBlock.f_57514_, true)
                    .m_61124_(TrapDoorBlock.f_54117_, Direction.NORTH));
    }

    /**
     * A flat slab, then the lifted quartz spiral centred at (29, 18) rising from y 60 to 146, then
     * a strip at y 60 from x 8 to 12 and z 8 to 18.
     */
    static void cloudStair(ExpansionBuilder.ChunkWriter builder) {
        floor(builder, -1, -1, 17, 17, Blocks.f_50472_);
        quartzSpiral(builder, 29, 18, 12, 60, 146);
        builder.fill(8, 60, 8, 12, 60, 18, Blocks.f_50472_);
    }

    // Builds the standard spiral, swapping its blocks for quartz variants before passing them to the given builder.
    static void quartzSpiral(ExpansionBuilder.ChunkWriter builder, int x, int z, int radius, int bottom, int top) {
        // This writer shares builder's chunk but never writes to it directly: every state it
        // receives is forwarded to builder.state, so an outer override such as the lift still
        // applies.
        new ExpansionBuilder.ChunkWriter(builder.chunk) {
            @Override
            void state(int x, int y, int z, BlockState state) {
                // The x, y and z here belong to each placement, not to the spiral's centre. Any
                // state matching none of the three tests is forwarded unchanged.
                if (state.m_60713_(Blocks.f_50222_)) state = Blocks.f_50472_.m_49966_();
                else if (state.m_60713_(Blocks.f_50411_))
                    state = Blocks.f_50413_.m_49966_().m_61124_(SlabBlock.f_56353_, state.m_61143_(SlabBlock.f_56353_));
                else if (state.m_60713_(Blocks.f_50058_)) state = Blocks.f_50147_.m_49966_();
                // Forwarding to builder rather than to super is what keeps this writer's output
                // inside the outer writer's coordinate changes.
                builder.state(x, y, z, state);
            }
        }.spiral(x, z, radius, bottom, top);
    }

    /**
     * This scene consists of a single 11-by-11 slab.
     */
    static void cloudSea(ExpansionBuilder.ChunkWriter builder) {
        floor(builder, 3, 3, 13, 13, Blocks.f_50472_);
    }

    /**
     * A walkway seven blocks wide runs from z -4 to 96, with a row of blocks along each side at y
     * 61, and ends in a wide platform.
     */
    static void woodWalk(ExpansionBuilder.ChunkWriter builder) {
        floor(builder, 5, -4, 11, 96, Blocks.f_50705_);
        for (int z = -4; z <= 96; z++) {
            builder.set(5, 61, z, Blocks.f_50132_);
            builder.set(11, 61, z, Blocks.f_50132_);
        }
        // The platform covers z 72 to 96, and its far edge at z 96 gets its own row.
        floor(builder, -10, 72, 26, 96, Blocks.f_50705_);
        for (int x = -10; x <= 26; x++) builder.set(x, 61, 96, Blocks.f_50132_);
    }

    /**
     * Walls stand on three sides, and the x 32 wall stops at z 22. The roof at y 70 covers only z
     * 0 to 12.
     */
    static void terrace(ExpansionBuilder.ChunkWriter builder) {
        floor(builder, 0, 0, 32, 36, Blocks.f_50472_);
        builder.fill(0, 61, 0, 0, 69, 36, Blocks.f_50472_); builder.fill(32, 61, 0, 32, 69, 22, Blocks.f_50472_);
        builder.fill(0, 70, 0, 32, 70, 12, Blocks.f_50472_); builder.fill(0, 61, 0, 32, 69, 0, Blocks.f_50472_);
        exit(builder);
        for (int x : new int[]{4, 28}) builder.fill(x, 61, 20, x, 69, 20, Blocks.f_50283_);
        // x and z both start at 1, so the sum is positive, and every sixth diagonal gets the
        // pattern block. Example: (1,5) and (2,4).
        for (int x = 1; x < 32; x++) for (int z = 1; z < 36; z++)
            if ((x + z) % 6 == 0) builder.set(x, 60, z, Blocks.f_50228_);
    }

    /**
     * The front wall at z 12 becomes a frame one block thick around a five-wide opening.
     */
    static void skyDoor(ExpansionBuilder.ChunkWriter builder) {
        shell(builder, 0, 0, 16, 12, 67, Blocks.f_50498_, Blocks.f_50470_);
        // The second fill clears x 5 to 9 and y 61 to 65, leaving the frame at x 4, x 10 and y 66.
        builder.fill(4, 61, 12, 10, 66, 12, Blocks.f_50472_); builder.fill(5, 61, 12, 9, 65, 12, Blocks.f_50016_);
        door(builder, 6, 61, 12, Direction.SOUTH);
        // Rewrites both halves placed by door() with a third property set true, matching lower and
        // upper to y 61 and 62.
        for (int y = 61; y <= 62; y++) builder.state(6, y, 12,
                Blocks.f_50154_.m_49966_().m_61124_(DoorBlock.f_52726_, Direction.SOUTH)
                        .m_61124_(DoorBlock.f_52730_, y == 61 ? DoubleBlockHalf.LOWER : DoubleBlockHalf.UPPER)
                        .m_61124_(DoorBlock.f_52727_, true));
        builder.fill(5, 60, 13, 9, 60, 21, Blocks.f_50470_); light(builder, 8, 65, 8, 10);
    }

    /**
     * Four ids share this room. cloud and daisy choose their own furnishing, and every other id,
     * basement included, takes the sofa, table and CRT of the final else.
     */
    static void livingRoom(ExpansionBuilder.ChunkWriter builder, String id) {
        boolean basement = id.equals("nostalgic_basement"), cloud = id.equals("cloud_ceiling_bedroom"),
                daisy = id.equals("daisy_living_room");
        // The basement is larger and lower: width 20, depth 26 and ceiling 65, against 14, 18 and
        // 66.
        int width = basement ? 20 : 14, depth = basement ? 26 : 18, ceil = basement ? 65 : 66;
        shell(builder, 0, 0, width, depth, ceil, basement ? block("wood_panel") : block("warm_plaster"),
                basement || cloud ? block("beige_shag_carpet") : Blocks.f_50742_);
        // Inset by one on each side so that the wall tops stay as shell left them.
        builder.fill(1, ceil, 1, width - 1, ceil, depth - 1, block("warm_plaster"));
        exit(builder);
        // The mural fill comes after the plaster fill on the same cells, so for cloud the mural
        // wins.
        if (cloud) {
            builder.fill(1, ceil, 1, width - 1, ceil, depth - 1, block("cloud_mural"));
            builder.bed(10, 61, 14); builder.fill(10, 61, 18, 13, 64, 18, Blocks.f_50741_);
            builder.set(2, 61, 15, Blocks.f_50741_); builder.prop(2, 62, 15, "vintage_crt", Direction.EAST);
        } else if (daisy) {
            builder.fill(14, 62, 3, 14, 65, 16, block("frameless_glass"));
            builder.fill(1, 60, 13, 13, 60, 17, Blocks.f_152544_);
            // About one cell in three matches. Example: (1,13) gives 27, which is divisible by 3,
            // so a block goes there.
            for (int x = 1; x < 14; x++) for (int z = 13; z < 18; z++) if ((x + 2 * z) % 3 == 0) builder.set(x, 61, z, Blocks.f_50120_);
        } else {
            // Reached by quiet_tv_home and nostalgic_basement alike.
            for (int x = 2; x < 6; x++) builder.prop(x, 61, 16, "vintage_sofa", Direction.NORTH);
            builder.set(12, 61, 14, Blocks.f_50745_); builder.prop(12, 62, 14, "vintage_crt", Direction.WEST);
            builder.prop(8, 61, 15, "round_table", Direction.NORTH);
        }
        // Only the basement gets columns and a stair. Only quiet_tv_home reaches the else-if,
        // because the other three ids are excluded.
        if (basement) {
            for (int z : new int[]{7, 18}) builder.fill(11, 61, z, 11, 65, z, Blocks.f_50010_);
            for (int t = 0; t < 12; t++) {
                // The stair rises one block every two steps. Example: t 0 and 1 give y 61, and t
                // 10 and 11 give y 66, along z 14 to 25.
                int y = 61 + t / 2;
                for (int x = 16; x < 19; x++) builder.state(x, y, 14 + t,
                        Blocks.f_50086_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.SOUTH));
                builder.fill(16, y + 1, 14 + t, 18, y + 3, 14 + t, Blocks.f_50016_);
            }
            // Opens the ceiling above the top of the stair, and the landing at y 67 reaches beyond
            // the shell to z 29.
            builder.fill(16, 65, 21, 18, 70, 26, Blocks.f_50016_);
            builder.fill(15, 67, 25, 20, 67, 29, Blocks.f_50705_);
        } else if (!cloud && !daisy) {
            builder.fill(1, 62, 18, 13, 65, 18, block("frameless_glass"));
            builder.prop(2, 61, 4, "cream_chair", Direction.EAST); builder.prop(5, 61, 4, "round_table", Direction.NORTH);
        }
        // The second light is dimmed to 10 only for daisy.
        light(builder, 8, 64, 8, 12); light(builder, 8, 64, 15, daisy ? 10 : 12);
    }

    /**
     * The glass on the x 14 wall looks east onto scenery placed from x 16 outward. That scenery
     * depends on the id: snow, desert, or the column variant for any other id.
     */
    static void windowRoom(ExpansionBuilder.ChunkWriter builder, String id) {
        boolean snow = id.equals("snow_window_office"), desert = id.equals("cloud_desert_window");
        shell(builder, 0, 0, 14, 18, 65, snow ? block("wood_panel") : block("warm_plaster"),
                snow ? block("beige_shag_carpet") : Blocks.f_50742_);
        builder.fill(1, 65, 1, 13, 65, 17, block("warm_plaster")); exit(builder);
        // Posts at z 2, 9 and 16 then split this glass into two spans.
        builder.fill(14, 61, 2, 14, 64, 16, block("frameless_glass"));
        for (int z : new int[]{2, 9, 16}) builder.fill(14, 61, z, 14, 64, z, Blocks.f_50741_);
        builder.fill(12, 61, 11, 13, 61, 16, Blocks.f_50705_); builder.prop(12, 62, 14, "vintage_crt", Direction.WEST);
        builder.prop(10, 61, 14, "cream_chair", Direction.EAST);
        for (int x = 2; x < 5; x++) builder.prop(x, 61, 15, "vintage_sofa", Direction.NORTH);
        builder.prop(10, 61, 5, "cream_chair", Direction.EAST); light(builder, 8, 64, 8, snow ? 9 : 12);
        // Each branch builds its scenery with fixed absolute coordinates that run well past x 15.
        if (snow) {
            builder.ellipsoid(57.0, 73.0, 15.0, 22.0, 38.0, 30.0, Blocks.f_50069_, false);
            builder.ellipsoid(57.0, 98.0, 15.0, 14.0, 19.0, 19.0, Blocks.f_50127_, false);
            builder.fill(16, 54, -4, 80, 55, 47, Blocks.f_50127_);
        } else if (desert) {
            builder.fill(16, 53, -15, 115, 55, 65, Blocks.f_50062_);
            for (int x : new int[]{30, 67, 94}) builder.fill(x, 56, 32, x + 4, 65, 36, Blocks.f_50062_);
            builder.cylinder(58, 7, 56, 119, 9.0, 6.0, Blocks.f_50041_, false);
            builder.ellipsoid(58.0, 121.0, 7.0, 20.0, 13.0, 15.0, Blocks.f_50041_, false);
        } else {
            builder.cylinder(67, 12, 21, 110, 12.0, 7.0, Blocks.f_50041_, false);
            builder.ellipsoid(67.0, 114.0, 12.0, 24.0, 18.0, 22.0, Blocks.f_50041_, false);
            builder.fill(16, 52, -10, 128, 54, 70, Blocks.f_50062_);
            for (int x : new int[]{35, 110}) builder.fill(x, 55, 45, x + 10, 72, 57, Blocks.f_50062_);
        }
    }

    /**
     * Two ids share the layout. fern swaps the wall and floor blocks and adds planters at each
     * desk.
     */
    static void office(ExpansionBuilder.ChunkWriter builder, String id) {
        boolean fern = id.equals("fern_computer_room");
        shell(builder, 0, 0, 36, 30, 68, fern ? Blocks.f_50293_ : block("aged_wallpaper"),
                fern ? Blocks.f_50498_ : block("hotel_carpet")); exit(builder);
        // x takes 2, 16 and 29, and z takes 16, 21 and 26, giving nine desks. Each desk is five by
        // two, with a computer on it and a chair two blocks toward -z.
        for (int x : new int[]{2, 16, 29}) for (int z = 16; z < 28; z += 5) {
            builder.fill(x, 61, z, x + 4, 61, z + 1, Blocks.f_50742_); builder.prop(x + 2, 62, z, "crt_computer", Direction.NORTH);
            builder.prop(x + 2, 61, z - 2, "cream_chair", Direction.SOUTH);
            if (fern) { builder.prop(x + 4, 62, z, "circular_planter", Direction.NORTH); builder.set(x + 4, 63, z, Blocks.f_50035_); builder.set(x, 62, z, Blocks.f_50035_); }
        }
        // The band on the far wall, z 30, is written after shell and replaces that wall from y 63
        // to 67.
        builder.fill(1, 63, 30, 35, 67, 30, Blocks.f_50058_); builder.prop(26, 65, 1, "round_clock", Direction.SOUTH);
        // x takes 5, 17 and 29. Each strip sits just below the ceiling at y 67, and the light
        // level is 13 for fern or 9 otherwise.
        for (int x = 5; x < 36; x += 12) { builder.fill(x, 67, 5, x + 4, 67, 5, block("light_cool")); light(builder, x, 65, 21, fern ? 13 : 9); }
    }

    /**
     * A long hall with paired chairs facing each other across x, a mural inside the east wall and
     * a counter near the far end.
     */
    static void waiting(ExpansionBuilder.ChunkWriter builder) {
        shell(builder, 0, 0, 20, 48, 67, Blocks.f_50287_, block("mint_tile"));
        exit(builder);
        // z runs 17, 20 and so on up to 44, giving ten pairs.
        for (int z = 17; z < 46; z += 3) {
            builder.prop(2, 61, z, "cream_chair", Direction.EAST); builder.prop(18, 61, z, "cream_chair", Direction.WEST);
        }
        builder.fill(19, 62, 16, 19, 65, 32, block("dolphin_mural")); builder.fill(12, 61, 39, 18, 62, 44, block("mint_tile"));
        builder.prop(14, 63, 40, "crt_computer", Direction.SOUTH); builder.prop(8, 65, 1, "round_clock", Direction.SOUTH);
        // z runs 7, 16, 25, 34 and 43, giving five ceiling strips at y 66.
        for (int z = 7; z < 48; z += 9) builder.fill(8, 66, z, 12, 66, z, block("light_cool"));
        light(builder, 10, 64, 24, 13);
    }

    /**
     * Seat rows climb toward the back, which is low z, and face a front area at z 36 to 40 with a
     * panel on z 40.
     */
    static void lecture(ExpansionBuilder.ChunkWriter builder) {
        shell(builder, 0, 0, 36, 42, 74, Blocks.f_50497_, Blocks.f_50470_); exit(builder);
        builder.fill(4, 64, 40, 31, 70, 40, Blocks.f_50505_);
        for (int z = 17; z < 35; z += 4) for (int x = 4; x < 33; x += 4) {
            // Integer division makes the tiers. Example: z 17 gives y 63, z 21 and 25 give 62, and
            // z 29 and 33 give 61.
            int y = 61 + (34 - z) / 8;
            builder.fill(x, y - 1, z, x + 2, y - 1, z + 2, Blocks.f_50470_);
            builder.prop(x + 1, y, z + 1, "cream_chair", Direction.SOUTH);
            // Each seat also gets a three-wide row at y+1 along its front edge z.
            builder.fill(x, y + 1, z, x + 2, y + 1, z, Blocks.f_50399_);
        }
        builder.fill(4, 61, 36, 31, 62, 40, Blocks.f_50470_); builder.prop(7, 63, 38, "round_table", Direction.NORTH);
        // z runs 15, 23, 31 and 39; each block is five long on x 1, just inside the wall.
        for (int z = 15; z < 40; z += 8) builder.fill(1, 67, z, 1, 71, z + 4, Blocks.f_50058_);
        light(builder, 8, 65, 8, 8);
    }

    /**
     * A room with a screen band along the far wall z 26, a row of bars in front of it and a long
     * desk with two computers.
     */
    static void forecast(ExpansionBuilder.ChunkWriter builder) {
        shell(builder, 0, 0, 24, 27, 68, Blocks.f_50298_, Blocks.f_50498_); exit(builder);
        builder.fill(3, 64, 26, 21, 67, 26, block("crt_glass")); builder.fill(3, 63, 26, 21, 63, 26, Blocks.f_50505_);
        // The bar tops depend on x % 4. Example: x 4 gives 64, x 7 gives 67, x 10 gives 66 and x
        // 13 gives 65.
        for (int x = 4; x < 21; x += 3) builder.fill(x, 64, 25, x + 1, 64 + x % 4, 25, Blocks.f_50497_);
        builder.fill(4, 61, 17, 20, 62, 20, Blocks.f_50745_); builder.prop(8, 63, 19, "crt_computer", Direction.SOUTH);
        builder.prop(17, 63, 19, "crt_computer", Direction.SOUTH); builder.prop(8, 61, 15, "cream_chair", Direction.SOUTH);
        light(builder, 8, 65, 8, 11);
    }

    /**
     * A corridor 72 deep whose end wall at z 70 holds two doors side by side and a prop above
     * them.
     */
    static void exitCorridor(ExpansionBuilder.ChunkWriter builder) {
        shell(builder, 0, 0, 16, 72, 66, block("aged_wallpaper"), block("hotel_carpet")); exit(builder);
        builder.fill(1, 61, 70, 15, 65, 70, Blocks.f_50745_); door(builder, 7, 61, 70, Direction.SOUTH); door(builder, 8, 61, 70, Direction.SOUTH);
        builder.prop(8, 65, 69, "exit_panel", Direction.NORTH);
        // z runs 5, 18, 31, 44, 57 and 70, giving six strips at y 65.
        for (int z = 5; z < 72; z += 13) builder.fill(7, 65, z, 9, 65, z, block("light_warm"));
    }

    /**
     * Pillars stand on a 12-block grid with a paired column beside each, and the floor below them
     * is a checkerboard.
     */
    static void blueHall(ExpansionBuilder.ChunkWriter builder) {
        shell(builder, 0, 0, 48, 62, 76, Blocks.f_50501_, Blocks.f_50499_); exit(builder);
        // x takes 16, 28 and 40, and z takes 20, 32, 44 and 56, giving twelve pillars. The top
        // cell of each, y 75, is then replaced by a light block.
        for (int x = 16; x < 48; x += 12) for (int z = 20; z < 62; z += 12) {
            builder.propColumn(x, 61, z, 15, "round_pillar"); builder.fill(x + 1, 61, z, x + 1, 75, z, Blocks.f_50211_);
            builder.set(x, 75, z, block("light_cool"));
        }
        // Even x+z sums get the second floor block, which alternates cells in both directions.
        for (int x = 1; x < 48; x++) for (int z = 1; z < 62; z++) if ((x + z) % 2 == 0) builder.set(x, 60, z, Blocks.f_50298_);
        light(builder, 8, 65, 8, 11);
    }

    /**
     * A narrow corridor 110 deep, framed by repeated ribs and closed by an end wall with a door at
     * z 110.
     */
    static void spaceCorridor(ExpansionBuilder.ChunkWriter builder) {
        shell(builder, 0, 0, 16, 110, 68, Blocks.f_50472_, Blocks.f_50470_); exit(builder);
        // z runs 17, 22 and so on up to 107, giving nineteen ribs. Each rib has posts at x 1 and
        // 15, panels reaching two blocks further in z, a beam at y 67 and a light strip under it.
        for (int z = 17; z < 109; z += 5) {
            for (int x : new int[]{1, 15}) { builder.fill(x, 61, z, x, 67, z, Blocks.f_50075_); builder.fill(x, 62, z, x, 65, z + 2, Blocks.f_50147_); }
            builder.fill(2, 67, z, 14, 67, z, Blocks.f_50075_); builder.fill(6, 66, z, 10, 66, z, block("light_cool"));
        }
        // Written after shell, so this end wall replaces the shell's z 110 wall up to y 66.
        builder.fill(1, 61, 110, 15, 66, 110, Blocks.f_50075_); door(builder, 8, 61, 110, Direction.SOUTH);
    }

    /**
     * The vault's curve is computed per column, and the walls and end caps are added afterwards.
     */
    static void hangar(ExpansionBuilder.ChunkWriter builder) {
        floor(builder, 0, 0, 36, 125, Blocks.f_50470_);
        // Semicircular vaulted roof spanning the hall's width.
        for (int z = 0; z <= 125; z++) for (int x = 0; x <= 36; x++) {
            // max(0, ...) keeps the square root defined at the edges when rounding pushes the term
            // negative. Example: x 18 gives y 81, x 9 gives 68 + round(13 × 0.866) = 79, and x 0
            // or 36 gives 68.
            int y = 68 + (int) Math.round(13.0 * Math.sqrt(Math.max(0.0, 1.0 - Math.pow((x - 18) / 18.0, 2.0))));
            builder.set(x, y, z, Blocks.f_50497_); if (z % 5 == 0) builder.fill(x, y - 1, z, x, y, z, Blocks.f_50075_);
        }
        // The side walls stop at y 68, where the vault begins. The end walls rise to y 76.
        builder.fill(0, 61, 0, 0, 68, 125, Blocks.f_50497_); builder.fill(36, 61, 0, 36, 68, 125, Blocks.f_50497_);
        builder.fill(0, 61, 0, 36, 76, 0, Blocks.f_50497_); builder.fill(0, 61, 125, 36, 76, 125, Blocks.f_50497_);
        // z runs 20, 32 and so on up to 116, giving nine positions, each with a block at y 80 and
        // a light at y 70.
        exit(builder); for (int z = 20; z < 120; z += 12) { builder.set(18, 80, z, block("light_cool")); light(builder, 18, 70, z, 12); }
        builder.fill(17, 60, 0, 19, 60, 125, Blocks.f_50498_);
    }

    /**
     * An open platform 150 deep with one tall wall at x 0, an overhang above it, a low row at x 43
     * and an edge strip at x 38 to 44.
     */
    static void starPlatform(ExpansionBuilder.ChunkWriter builder) {
        floor(builder, 0, 0, 45, 150, Blocks.f_50470_); builder.fill(0, 61, 0, 0, 90, 150, Blocks.f_50505_);
        builder.fill(43, 61, 1, 43, 62, 150, Blocks.f_50185_); builder.fill(1, 76, 0, 8, 80, 150, Blocks.f_152559_);
        builder.fill(38, 60, 0, 44, 60, 150, Blocks.f_50495_);
        // z runs 0, 12 and so on up to 144, giving thirteen columns on x 1 and thirteen floor
        // markers at x 18.
        for (int z = 0; z <= 150; z += 12) { builder.fill(1, 64, z, 1, 84, z, block("metal")); builder.set(18, 60, z, block("light_cool")); }
        exit(builder);
    }

    /**
     * A tall room with a sunken basin, a central column and a quartz spiral around it, lit from
     * high up.
     */
    static void spiralPool(ExpansionBuilder.ChunkWriter builder) {
        shell(builder, 0, 0, 48, 54, 96, block("porcelain"), block("porcelain")); exit(builder);
        // These fills come after shell and replace its floor over the basin area, from y 57 down
        // at the base up to y 60.
        builder.fill(12, 57, 16, 44, 57, 49, block("mint_tile")); builder.fill(12, 58, 16, 44, 60, 49, Blocks.f_49990_);
        builder.fill(12, 60, 16, 15, 60, 49, block("porcelain"));
        // The column has radius 4 and rises to y 93; the spiral around it has radius 9, centre
        // (29, 30) and runs from y 60 to 88.
        builder.cylinder(29, 30, 61, 93, 4.0, 4.0, block("porcelain"), false); quartzSpiral(builder, 29, 30, 9, 60, 88);
        builder.prop(8, 61, 34, "circular_planter", Direction.NORTH); builder.set(8, 62, 34, Blocks.f_50035_);
        // x takes 8, 20, 32 and 44, giving four strips at y 95 just under the ceiling and four
        // lights at y 67.
        for (int x = 8; x < 48; x += 12) { builder.fill(x, 95, 8, x + 3, 95, 8, block("light_cool")); light(builder, x, 67, 43, 14); }
    }
}
