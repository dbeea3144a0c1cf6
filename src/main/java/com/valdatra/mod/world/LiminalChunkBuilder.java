/*
 * Fills one 16x16 chunk column by column for a chosen dream-like scene by placing block states at
 * fixed heights, with the ground level near y 60. generate() sends scenes from PADDED_MAZE onward
 * to NewSceneBuilder. For earlier scenes it calls one per-column scene method for each of the 256
 * columns, and every scene method writes through the shared set() helpers. Each scene repeats a
 * layout grid by taking floor-mod of the world coordinates, uses hash() to scatter decorations,
 * and hands furniture to HouseFurnishings. SceneLighting.fill runs only after all blocks are
 * placed, on both routes.
 */
package com.valdatra.mod.world;

import com.valdatra.mod.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.chunk.ChunkAccess;

public final class LiminalChunkBuilder {
    private static final int FLOOR = 60;

    private LiminalChunkBuilder() {}

    /**
     * Scenes are routed by enum position, so moving a scene across PADDED_MAZE in the enum
     * declaration changes which builder handles it. The early return skips the final chunk flag
     * call. A scene before PADDED_MAZE with no case here falls to default, so it gets lighting but
     * no blocks.
     */
    public static void generate(ChunkAccess chunk, LiminalDimensions.Scene scene) {
        // Scenes from PADDED_MAZE onward are built by NewSceneBuilder
        if (scene.ordinal() >= LiminalDimensions.Scene.PADDED_MAZE.ordinal()) {
            NewSceneBuilder.generate(chunk, scene);
            SceneLighting.fill(chunk, scene);
            return;
        }

        // minX and minZ plus the loop offsets 0..15 give world coordinates. Every scene pattern is
        // computed from world coordinates, so patterns stay continuous across chunk borders.
        int minX = chunk.m_7697_().m_45604_();
        int minZ = chunk.m_7697_().m_45605_();

        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int x = minX + lx;
                int z = minZ + lz;
                switch (scene) {
                    case POOL_ATRIUM -> poolAtrium(chunk, x, z);
                    case INDOOR_PLAYGROUND -> indoorPlayground(chunk, x, z);
                    case QUIET_SUBURB -> suburb(chunk, x, z, false);
                    case OPEN_PLAYGROUND -> openPlayground(chunk, x, z);
                    case SOFT_PLAY -> softPlay(chunk, x, z);
                    case CLOUD_POOL -> cloudPool(chunk, x, z);
                    case GREEN_HILLS -> greenHills(chunk, x, z);
                    case PINK_WATER_HALLS -> pinkWaterHalls(chunk, x, z);
                    case VENDING_TWILIGHT -> vendingTwilight(chunk, x, z);
                    case RAINY_SCHOOL -> rainySchool(chunk, x, z);
                    case FORGOTTEN_TRACKS -> forgottenTracks(chunk, x, z);
                    case MIDNIGHT_COURTYARD -> midnightCourtyard(chunk, x, z);
                    case TEAL_NATATORIUM -> tealNatatorium(chunk, x, z);
                    case DREAM_SUBURB -> suburb(chunk, x, z, true);
                    default -> { }
                }
            }
        }

        // Lighting must come after the switch so it sees the finished blocks.
        SceneLighting.fill(chunk, scene);
        chunk.m_8092_(true);
    }

    /**
     * Repeats every 28 blocks. Columns with mx or mz below 4 form walkways at FLOOR. Other columns
     * get their tile at FLOOR-1 and leave FLOOR empty, which sinks the pool basin one block.
     */
    private static void poolAtrium(ChunkAccess chunk, int x, int z) {
        int mx = mod(x, 28);
        int mz = mod(z, 28);
        boolean walkway = mx < 4 || mz < 4;
        if (walkway) {
            set(chunk, x, FLOOR, z, ModBlocks.IVORY_TILE.get());
        } else {
            set(chunk, x, FLOOR - 1, z, ModBlocks.AQUA_TILE.get());
        }
        // Skylight covers mod(x,20) in 5..14, so 10 of every 20 columns along x get the other
        // ceiling block at y 79. Beams at mz == 1 hang from 75 to 78 only outside skylight
        // columns.
        boolean skylight = mod(x, 20) >= 5 && mod(x, 20) <= 14;
        set(chunk, x, 79, z, skylight ? Blocks.f_50203_ : Blocks.f_50472_);
        if (mod(z, 28) == 1 && !skylight) {
            for (int y = 75; y <= 78; y++) set(chunk, x, y, z, Blocks.f_50472_);
        }
        // A 2x2 pillar at each grid corner (mx,mz in 0..1) rises from 61 to 78, just under the
        // ceiling.
        if (mx <= 1 && mz <= 1) {
            for (int y = 61; y < 79; y++) set(chunk, x, y, z, Blocks.f_50283_);
        }
        if (mod(x, 12) == 6 && mod(z, 12) == 6) set(chunk, x, 78, z, Blocks.f_50386_);
    }

    private static void indoorPlayground(ChunkAccess chunk, int x, int z) {
        // 32-block tiles. The ceiling light test mod(x,8)==3 && mod(z,8)<=4 lights 5 of every 64
        // ceiling cells.
        int mx = mod(x, 32), mz = mod(z, 32);
        set(chunk, x, FLOOR, z, ModBlocks.PADDED_FLOOR.get());
        set(chunk, x, 75, z, mod(x, 8) == 3 && mod(z, 8) <= 4 ? Blocks.f_50386_ : Blocks.f_50497_);
        // Posts at the four corners (7|13, 7|13) reach y 69. The square outline at y 66 spans
        // between them, and a ladder at (10,7) climbs 61..65 to reach it.
        boolean towerPost = (mx == 7 || mx == 13) && (mz == 7 || mz == 13);
        if (towerPost) for (int y = 61; y <= 69; y++) set(chunk, x, y, z, Blocks.f_50501_);
        if (mx >= 7 && mx <= 13 && mz >= 7 && mz <= 13 && (mx == 7 || mx == 13 || mz == 7 || mz == 13)) {
            set(chunk, x, 66, z, Blocks.f_50494_);
        }
        // A 12x3 outline at y 67 starts at the tower's east edge, mx 13, and runs to mx 24.
        if (mx >= 13 && mx <= 24 && mz >= 9 && mz <= 11 && (mx == 13 || mx == 24 || mz == 9 || mz == 11)) {
            set(chunk, x, 67, z, Blocks.f_50504_);
        }
        if (mx == 10 && mz == 7) {
            for (int y = 61; y <= 65; y++) {
                set(chunk, x, y, z, Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, Direction.NORTH));
            }
        }
        if (mx >= 2 && mx <= 5 && mz >= 20 && mz <= 26 && (mx == 2 || mx == 5 || mz == 20 || mz == 26)) {
            set(chunk, x, 62, z, Blocks.f_50495_);
        }
    }

    /**
     * Shared by QUIET_SUBURB and DREAM_SUBURB; dream only swaps materials. Each 48-block tile has
     * a road (mx or mz below 10), a sidewalk band at 10..12, and a lawn elsewhere.
     */
    private static void suburb(ChunkAccess chunk, int x, int z, boolean dream) {
        int mx = mod(x, 48);
        int mz = mod(z, 48);
        boolean road = mx < 10 || mz < 10;
        boolean sidewalk = !road && (mx < 13 || mz < 13);
        Block ground = road
            ? (dream ? ModBlocks.WET_ASPHALT.get() : Blocks.f_50497_)
            : (sidewalk ? ModBlocks.IVORY_TILE.get() : (dream ? ModBlocks.DREAM_GRASS.get() : Blocks.f_50440_));
        set(chunk, x, FLOOR, z, ground);

        // The house spans mx 17..39 and mz 17..38, 23 by 22 columns, which matches the size passed
        // to HouseFurnishings.house.
        boolean house = mx >= 17 && mx <= 39 && mz >= 17 && mz <= 38;
        boolean outerWall = house && (mx == 17 || mx == 39 || mz == 17 || mz == 38);
        boolean doorGap = mz == 17 && (mx == 27 || mx == 28);
        boolean window = (((mx == 17 || mx == 39) && (mz == 24 || mz == 25 || mz == 31 || mz == 32))
            || ((mz == 17 || mz == 38) && (mx == 22 || mx == 23 || mx == 33 || mx == 34)));
        if (outerWall) {
            for (int y = 61; y <= 67; y++) {
                // The door gap skips y 61..63 at mx 27..28 on the mz 17 face. The skip happens
                // before the window test, so the window rows never fill the door.
                if (doorGap && y <= 63) continue;
                Block material;
                if (window && y >= 63 && y <= 65) {
                    material = Blocks.f_50058_;
                } else {
                    // Dream walls alternate by tile parity. For example, tile (0,0) sums to 0 and
                    // gets the first block, while tile (1,0) sums to 1 and gets the second.
                    material = dream ? (mod(Math.floorDiv(x, 48) + Math.floorDiv(z, 48), 2) == 0
                        ? Blocks.f_50496_ : Blocks.f_50545_) : Blocks.f_50542_;
                }
                set(chunk, x, y, z, material);
            }
        }
        // Runs after the ground pass, so the house floor replaces the lawn under every house
        // column.
        if (house) set(chunk, x, FLOOR, z, Blocks.f_50742_);
        if (mx >= 16 && mx <= 40 && mz >= 16 && mz <= 39) {
            // Gable roof over a one-block overhang (16..40 x 16..39). At mx 28 it is (11-0)/2 = 5,
            // giving y 73. At mx 17 it is 0, giving 68. At mx 16 it is (11-12)/2, which truncates
            // to 0, so it is also 68.
            int roofY = 68 + Math.max(0, (11 - Math.abs(mx - 28)) / 2);
            set(chunk, x, roofY, z, dream ? Blocks.f_50500_ : Blocks.f_152559_);
            // Only the two gable ends (mz 17 and 38) get wall blocks filling 68 up to just under
            // the roof, closing the triangle.
            if (house && (mz == 17 || mz == 38)) {
                for (int y = 68; y < roofY; y++) set(chunk, x, y, z, dream ? Blocks.f_50545_ : Blocks.f_50542_);
            }
        }
        // Strip 25..30 x 13..16 joins the sidewalk to the door gap at mx 27..28. It lies outside
        // the house, so it never overwrites the house floor.
        if (mx >= 25 && mx <= 30 && mz >= 13 && mz <= 16) set(chunk, x, FLOOR, z, ModBlocks.IVORY_TILE.get());
        if (house) HouseFurnishings.house(chunk, x, z, mx - 17, mz - 17, 23, 22, FLOOR);
        // (hash & 127) == 0 picks about 1 in 128 lawn columns for a decoration at y 61.
        if (!road && !sidewalk && !house && (hash(x, z) & 127) == 0) {
            set(chunk, x, 61, z, dream ? Blocks.f_50119_ : Blocks.f_50111_);
        }
        // Each tile has one post at (5,5) on the road, 61..65, with a light at 66.
        if (mx == 5 && mz == 5) {
            for (int y = 61; y <= 65; y++) set(chunk, x, y, z, Blocks.f_50183_);
            set(chunk, x, 66, z, Blocks.f_50386_);
        }
    }

    /**
     * 40-block tiles with 4-wide paths. The structures sit at fixed tile offsets.
     */
    private static void openPlayground(ChunkAccess chunk, int x, int z) {
        int mx = mod(x, 40), mz = mod(z, 40);
        boolean path = mx < 4 || mz < 4;
        set(chunk, x, FLOOR, z, path ? Blocks.f_50470_ : Blocks.f_50440_);

        // Four posts reach y 68. A beam along mz 10 joins the two at mz 10, and the square outline
        // at y 65 sits inside them.
        if ((mx == 10 || mx == 20) && (mz == 10 || mz == 22)) for (int y = 61; y <= 68; y++) set(chunk, x, y, z, Blocks.f_50501_);
        if (mx >= 10 && mx <= 20 && mz == 10) set(chunk, x, 68, z, Blocks.f_50503_);
        if (mx >= 12 && mx <= 18 && mz >= 12 && mz <= 18 && (mx == 12 || mx == 18 || mz == 12 || mz == 18)) {
            set(chunk, x, 65, z, Blocks.f_50504_);
        }
        // A frame on mz 24 has posts at 27 and 34, a top bar at 68 over 27..34, and single blocks
        // at 29 and 32 hanging at y 64.
        if ((mx == 27 || mx == 34) && mz == 24) for (int y = 61; y <= 67; y++) set(chunk, x, y, z, Blocks.f_50183_);
        if (mx >= 27 && mx <= 34 && mz == 24) set(chunk, x, 68, z, Blocks.f_50494_);
        if ((mx == 29 || mx == 32) && mz == 24) set(chunk, x, 64, z, Blocks.f_50184_);
    }

    /**
     * 30-block tiles under a ceiling at 73. Its light test mod(x,7)<=3 && mod(z,13)==5 gives
     * 4-long light rows every 13 blocks in z.
     */
    private static void softPlay(ChunkAccess chunk, int x, int z) {
        int mx = mod(x, 30), mz = mod(z, 30);
        set(chunk, x, FLOOR, z, ModBlocks.PADDED_FLOOR.get());
        set(chunk, x, 73, z, mod(x, 7) <= 3 && mod(z, 13) == 5 ? Blocks.f_50386_ : Blocks.f_50545_);
        // 3x3 grid of pillars at offsets 6, 15 and 24, each rising 61..69.
        if ((mx == 6 || mx == 15 || mx == 24) && (mz == 6 || mz == 15 || mz == 24)) {
            for (int y = 61; y <= 69; y++) set(chunk, x, y, z, Blocks.f_50543_);
        }
        boolean tube = mx >= 6 && mx <= 24 && mz >= 14 && mz <= 16;
        // Only the outline of the 19x3 tube area is placed at y 67, so the middle row mz 15 stays
        // open.
        if (tube && (mx == 6 || mx == 24 || mz == 14 || mz == 16)) set(chunk, x, 67, z, Blocks.f_50205_);
        if (mx >= 9 && mx <= 13 && mz >= 6 && mz <= 10 && (mx == 9 || mx == 13 || mz == 6 || mz == 10)) {
            set(chunk, x, 64, z, Blocks.f_50494_);
        }
        // Staircase of single blocks: mz 17 is at y 61, mz 19 is at 62, and mz 23 is at 64, rising
        // one step every two blocks.
        if (mx == 11 && mz >= 17 && mz <= 23) set(chunk, x, 61 + ((mz - 17) / 2), z, Blocks.f_50501_);
    }

    /**
     * 36-block tiles with a 4-wide deck. A tower at (2,2) reaches 75 with a light at 76, and a
     * raised strip at y 63 crosses the pool along mx 16..19.
     */
    private static void cloudPool(ChunkAccess chunk, int x, int z) {
        int mx = mod(x, 36), mz = mod(z, 36);
        boolean deck = mx < 4 || mz < 4;
        if (deck) set(chunk, x, FLOOR, z, ModBlocks.PINK_CLOUD_PANEL.get());
        else set(chunk, x, FLOOR - 1, z, ModBlocks.AQUA_TILE.get());
        if (mx == 2 && mz == 2) {
            for (int y = 61; y <= 75; y++) set(chunk, x, y, z, ModBlocks.PINK_CLOUD_PANEL.get());
            set(chunk, x, 76, z, Blocks.f_50386_);
        }
        if (mx >= 16 && mx <= 19 && mz >= 4 && mz <= 32) set(chunk, x, 63, z, Blocks.f_50496_);

        // Cloud formed from three overlapping ellipsoids, repeating every 96 blocks
        int cloudX = mod(x, 96), cloudZ = mod(z, 96);
        // A point is inside a cloud part when its ellipsoid value is below 1. At cloudX 50, y 90,
        // cloudZ 49 the main part gives 0. The y range 83..103 clips the main part's span of
        // 81..99 and the top part's span of 87..105. Blocks below y 89 use a different block for
        // the cloud's underside.
        for (int y = 83; y <= 103; y++) {
            double main = ellipsoid(cloudX - 50, y - 90, cloudZ - 49, 23.0, 9.0, 18.0);
            double left = ellipsoid(cloudX - 33, y - 89, cloudZ - 47, 16.0, 7.0, 14.0);
            double top = ellipsoid(cloudX - 51, y - 96, cloudZ - 49, 13.0, 9.0, 12.0);
            if (Math.min(main, Math.min(left, top)) < 1.0) set(chunk, x, y, z, y < 89 ? Blocks.f_50100_ : Blocks.f_50041_);
        }
    }

    private static void greenHills(ChunkAccess chunk, int x, int z) {
        // Three summed waves with amplitudes 6, 5 and 4 give hill values within ±15. The raw
        // height 61+hill can therefore reach 46 or 76, so the bounds 50 and 75 passed next come
        // into play at both ends.
        double hill = Math.sin(x * 0.035) * 6.0 + Math.cos(z * 0.041) * 5.0 + Math.sin((x + z) * 0.017) * 4.0;
        int height = Mth.m_14045_(FLOOR + 1 + (int) Math.round(hill), 50, 75);
        // The fill runs from y 48 to height-4, then a 3-block layer up to height-1, topped by the
        // grass block. Math.max keeps that layer from starting below 48 on low columns.
        for (int y = 48; y < height - 3; y++) set(chunk, x, y, z, Blocks.f_50069_);
        for (int y = Math.max(48, height - 3); y < height; y++) set(chunk, x, y, z, Blocks.f_50493_);
        set(chunk, x, height, z, ModBlocks.DREAM_GRASS.get());
        // About 1 in 256 columns get a block placed on top of the grass.
        if ((hash(x, z) & 255) == 0) set(chunk, x, height + 1, z, Blocks.f_50113_);
    }

    /**
     * Tiles are 24 blocks in x and 10 in z. The basin tile sits at FLOOR-1, with a plaster ceiling
     * at y 67 over every column.
     */
    private static void pinkWaterHalls(ChunkAccess chunk, int x, int z) {
        int mx = mod(x, 24), mz = mod(z, 10);
        set(chunk, x, FLOOR - 1, z, ModBlocks.AQUA_TILE.get());
        HouseFurnishings.furniture(chunk, x, 67, z, "pool_pink_plaster", Direction.NORTH);
        // Arches stand at mx 5 and 12. Columns fill mz 0..1, the shoulders sit at y 65 on mz 2 and
        // 9, and y 66 spans the full width. For mz > 1 the frieze call at y 66 comes after the
        // plaster call at the same position, facing east at mx 5 and west at mx 12.
        if (mx == 5 || mx == 12) {
            set(chunk, x, FLOOR, z, Blocks.f_50472_);
            for (int y = 61; y <= 66; y++) {
                boolean column = mz <= 1;
                boolean archShoulder = y == 65 && (mz == 2 || mz == 9);
                if (column || archShoulder || y == 66) {
                    HouseFurnishings.furniture(chunk, x, y, z, "pool_pink_plaster", Direction.NORTH);
                }
            }
            if (mz > 1) {
                HouseFurnishings.furniture(chunk, x, 66, z, "pool_cloud_frieze",
                    mx == 5 ? Direction.EAST : Direction.WEST);
            }
        }
        // Side walls at mx 0 and 23 face east and west, toward the hall interior.
        if (mx == 0) {
            for (int y = 61; y <= 66; y++) {
                HouseFurnishings.furniture(chunk, x, y, z, "pool_wall_tile", Direction.EAST);
            }
        }
        if (mx == 23) {
            for (int y = 61; y <= 66; y++) {
                HouseFurnishings.furniture(chunk, x, y, z, "pool_wall_tile", Direction.WEST);
            }
        }
        if ((mx == 8 || mx == 17) && mz == 5) {
            HouseFurnishings.furniture(chunk, x, 66, z, "pool_ceiling_light", Direction.NORTH);
        }
    }

    private static void vendingTwilight(ChunkAccess chunk, int x, int z) {
        int mx = mod(x, 32), mz = mod(z, 32);
        set(chunk, x, FLOOR, z, ModBlocks.WET_ASPHALT.get());
        // Roughly 1 in 64 columns get a block at y 61 on the wet asphalt.
        if ((hash(x, z) & 63) == 0) set(chunk, x, 61, z, Blocks.f_50203_);
        // The alcove has walls only on its mx 2 and mz 3 sides, so its other two sides stay open,
        // under a roof at 68.
        boolean alcove = mx >= 2 && mx <= 13 && mz >= 3 && mz <= 17;
        if (alcove && (mx == 2 || mz == 3)) for (int y = 61; y <= 67; y++) set(chunk, x, y, z, Blocks.f_50472_);
        if (alcove) set(chunk, x, 68, z, Blocks.f_50472_);
        // Two 3-wide stacks on mz 4 run 61..64, each with a different block at y 63.
        if (mx >= 5 && mx <= 7 && mz == 4) for (int y = 61; y <= 64; y++) set(chunk, x, y, z, y == 63 ? Blocks.f_50141_ : Blocks.f_50504_);
        if (mx >= 9 && mx <= 11 && mz == 4) for (int y = 61; y <= 64; y++) set(chunk, x, y, z, y == 63 ? Blocks.f_50386_ : Blocks.f_50499_);
        if (mx == 20 && mz == 20) {
            for (int y = 61; y <= 66; y++) set(chunk, x, y, z, Blocks.f_50183_);
            set(chunk, x, 67, z, Blocks.f_50386_);
        }
    }

    private static void rainySchool(ChunkAccess chunk, int x, int z) {
        // 64-block tiles crossed by walkways at 28..35. The building ring covers offsets below 12
        // or above 51, and its inner faces are at 11 and 52.
        int mx = mod(x, 64), mz = mod(z, 64);
        boolean walkway = (mx >= 28 && mx <= 35) || (mz >= 28 && mz <= 35);
        set(chunk, x, FLOOR, z, walkway ? Blocks.f_50470_ : Blocks.f_50440_);
        boolean building = mx < 12 || mx > 51 || mz < 12 || mz > 51;
        boolean innerWall = mx == 11 || mx == 52 || mz == 11 || mz == 52;
        if (innerWall) {
            for (int y = 61; y <= 68; y++) {
                // At y 61..63 the walls are skipped where the walkways cross them (29..34),
                // leaving doorways.
                if (y <= 63 && ((mx >= 29 && mx <= 34) || (mz >= 29 && mz <= 34))) continue;
                // ((x+z)&3) != 0 makes 3 of every 4 diagonal positions windows between y 63 and
                // 66.
                boolean window = y >= 63 && y <= 66 && (((x + z) & 3) != 0);
                set(chunk, x, y, z, window ? Blocks.f_50185_ : Blocks.f_50076_);
            }
        }
        // The roof at 69 covers the building ring only. Ceiling lights at y 68 fall where x+z is a
        // multiple of 14.
        if (building) set(chunk, x, 69, z, Blocks.f_50222_);
        if (building && mod(x + z, 14) == 0) set(chunk, x, 68, z, Blocks.f_50386_);
    }

    /**
     * Only x repeats, every 64 blocks, so the track runs endlessly along z.
     */
    private static void forgottenTracks(ChunkAccess chunk, int x, int z) {
        int mx = mod(x, 64);
        set(chunk, x, FLOOR, z, Blocks.f_50440_);
        if (mx >= 28 && mx <= 35) set(chunk, x, FLOOR, z, Blocks.f_49994_);
        // Every third block along z on the two middle columns gets a cross piece. The blocks at y
        // 61 above them are set on the Z axis to follow the track.
        if ((mx == 31 || mx == 32) && mod(z, 3) == 0) set(chunk, x, FLOOR, z, Blocks.f_50705_);
        if (mx == 31 || mx == 32) set(chunk, x, 61, z, Blocks.f_50184_.m_49966_().m_61124_(ChainBlock.f_55923_, Direction.Axis.Z));
        // The mx < 26 limit keeps scattered decorations off the track bed (28..35).
        if ((hash(x, z) & 127) == 0 && mx < 26) set(chunk, x, 61, z, Blocks.f_50034_);
    }

    private static void midnightCourtyard(ChunkAccess chunk, int x, int z) {
        int mx = mod(x, 64), mz = mod(z, 64);
        boolean path = (mx >= 29 && mx <= 34) || (mz >= 29 && mz <= 34);
        set(chunk, x, FLOOR, z, path ? Blocks.f_50222_ : Blocks.f_50440_);

        // Facades at offsets 9 and 54 rise 61..76 around a 64-block courtyard, with ground-floor
        // gaps where the paths at 30..33 pass through.
        boolean apartment = mx < 10 || mx > 53 || mz < 10 || mz > 53;
        boolean face = mx == 9 || mx == 54 || mz == 9 || mz == 54;
        if (face) {
            for (int y = 61; y <= 76; y++) {
                if (y <= 63 && ((mx >= 30 && mx <= 33) || (mz >= 30 && mz <= 33))) continue;
                // Lit windows need y of 63 or above, y%4 of 0 or 1 (64, 65, 68, 69, 72, 73, 76)
                // and mod(x+z,6) of 0 or 1.
                boolean litWindow = y >= 63 && (y % 4) <= 1 && (mod(x + z, 6) <= 1);
                set(chunk, x, y, z, litWindow ? Blocks.f_50204_ : Blocks.f_50498_);
            }
        }
        if (apartment) set(chunk, x, 77, z, Blocks.f_152559_);
        if ((mx == 24 || mx == 40) && (mz == 24 || mz == 40)) {
            for (int y = 61; y <= 66; y++) set(chunk, x, y, z, Blocks.f_50183_);
            set(chunk, x, 67, z, Blocks.f_50386_);
        }
    }

    private static void tealNatatorium(ChunkAccess chunk, int x, int z) {
        // Tiles are 40 by 48. The deck is 5 wide on each edge (mx below 5 or above 34, mz below 5
        // or above 42), and the pool floor sits at FLOOR-1.
        int mx = mod(x, 40), mz = mod(z, 48);
        boolean deck = mx < 5 || mx > 34 || mz < 5 || mz > 42;
        if (deck) set(chunk, x, FLOOR, z, ModBlocks.TEAL_TILE.get());
        else set(chunk, x, FLOOR - 1, z, ModBlocks.AQUA_TILE.get());
        // Lane markers inside the pool at mx 6, 12, 18, 24 and 30 switch block every 4 blocks
        // along z.
        if (!deck && mod(mx, 6) == 0) set(chunk, x, 61, z, mod(z, 8) < 4 ? Blocks.f_50542_ : Blocks.f_50504_);
        set(chunk, x, 75, z, mod(x, 10) <= 5 && mod(z, 12) == 4 ? Blocks.f_50386_ : Blocks.f_50379_);
        // Columns on the tile's x edges at mz 0, 12, 24 and 36 rise from 61 to the ceiling at 75.
        if ((mx == 0 || mx == 39) && mz % 12 == 0) for (int y = 61; y < 75; y++) set(chunk, x, y, z, Blocks.f_50378_);
    }

    /**
     * Maps CYAN and LIGHT_BLUE to their own bed blocks and every other color to one default. It
     * then sets the bed part and facing on the chosen block's default state.
     */
    private static void setBed(ChunkAccess chunk, int x, int y, int z, DyeColor color,
                               BedPart part, Direction facing) {
        Block bed = switch (color) {
            case CYAN -> Blocks.f_50023_;
            case LIGHT_BLUE -> Blocks.f_50017_;
            default -> Blocks.f_50066_;
        };
        BlockState state = bed.m_49966_()
            .m_61124_(BedBlock.f_49440_, part)
            .m_61124_(BedBlock.f_54117_, facing);
        set(chunk, x, y, z, state);
    }

    /**
     * floorMod keeps negative coordinates in pattern: mod(-3, 28) is 25, not -3, so tiles continue
     * across the origin.
     */
    private static int mod(int value, int divisor) {
        return Math.floorMod(value, divisor);
    }

    /**
     * Returns the normalized squared distance from an ellipsoid's center. Values below 1 lie
     * inside, and exactly 1 lies on the surface.
     */
    private static double ellipsoid(double x, double y, double z, double rx, double ry, double rz) {
        return (x * x) / (rx * rx) + (y * y) / (ry * ry) + (z * z) / (rz * rz);
    }

    // Cheap deterministic per-column hash for scattering decorations
    private static int hash(int x, int z) {
        // Multiplication binds before ^. The int products wrap on overflow, and the same (x, z)
        // always gives the same value.
        int h = x * 0x1F1F1F1F ^ z * 0x5F356495;
        // Folds the high half into the low bits, which matters because callers only test low bits
        // with masks such as & 127.
        h ^= h >>> 16;
        return h;
    }

    private static void set(ChunkAccess chunk, int x, int y, int z, Block block) {
        set(chunk, x, y, z, block.m_49966_());
    }

    /**
     * Every write in the builder goes through here, with positions in world coordinates taken from
     * the chunk's own range.
     */
    private static void set(ChunkAccess chunk, int x, int y, int z, BlockState state) {
        chunk.m_6978_(new BlockPos(x, y, z), state, false);
    }
}
