/*
 * Verifies that the generated scenes contain their expected blocks, stopping with an
 * IllegalStateException at the first unmet condition. run fetches each scene's level from the
 * server and passes interior rectangles to house. house scans the layer just above a given floor
 * for registered furniture ids, exactly two bed parts with block entities, and a clear doorway
 * box. The cottage's floor height is found by a column scan before its interior can be checked.
 */
package com.valdatra.mod.world;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.registry.ModFurniture;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Validation of the generated scenes; throws {@link IllegalStateException} when a structure is incomplete.
 */
public final class StructureChecks {
    /**
     * Aborts at the first failed check, so later scenes are then not examined.
     */
    public static void run(MinecraftServer server) {
        // Origin of the generated district that all interiors are placed relative to.
        int origin = 138240;

        // Object-level contracts: every home carries the complete furnishing set and operational bed.
        for (var s : List.of(LiminalDimensions.Scene.QUIET_SUBURB, LiminalDimensions.Scene.DREAM_SUBURB)) house(server.m_129880_(s.key()), origin + 17, origin + 17, 23, 22, 60);

        var hills = server.m_129880_(LiminalDimensions.Scene.STORYBOOK_HILLS.key());
        int floor = 0;
        // Scans upward from y 48 to 89 at one column for the first block of that type; if none is
        // found, floor stays 0 and the next check fails.
        for (int y = 48; y < 90; y++) {
            if (hills.m_8055_(new BlockPos(origin + 33, y, origin + 31)).m_60713_(Blocks.f_50742_)) { floor = y; break; }
        }
        check(floor > 0, "Cottage foundation");
        house(hills, origin + 28, origin + 26, 11, 15, floor);
        house(server.m_129880_(LiminalDimensions.Scene.LONELY_FARMHOUSE.key()), origin + 64, origin + 60, 22, 27, 60);
        house(server.m_129880_(LiminalDimensions.Scene.PASTEL_HOUSE.key()), origin, origin, 12, 12, 60);

        // Six hotel floors, each checked as its own 11×17 interior.
        var hotel = server.m_129880_(LiminalDimensions.Scene.HOTEL_ATRIUM.key());
        for (int floorIndex = 0; floorIndex < 6; floorIndex++) {
            // Floors are stacked 8 blocks apart: index 5 gives floor 100 and scans layer 101.
            house(hotel, origin, origin + 14, 11, 17, 60 + floorIndex * 8);
        }

        // Pink water halls: open pool arches, real pool water and the patterned wall.
        var pink = server.m_129880_(LiminalDimensions.Scene.PINK_WATER_HALLS.key());
        // Eight positions along z at a fixed x and height must each be air or the one allowed
        // block.
        for (int z = origin + 2; z < origin + 10; z++) {
            var state = pink.m_8055_(new BlockPos(origin + 12, 63, z));
            check(state.m_60795_() || state.m_60713_(Blocks.f_152480_), "Pink pool arch is blocked " + state);
        }
        check(pink.m_8055_(new BlockPos(origin + 8, 60, origin + 3)).m_60713_(Blocks.f_49990_), "Missing real pool water");
        check(pink.m_8055_(new BlockPos(origin + 23, 63, origin + 3)).m_60713_(ModFurniture.ALL.get("pool_wall_tile").get()), "Missing pale patterned wall");

        ValdaTra.LOGGER.info("Validated furniture in all house types and six hotel floors, intact beds, clear room entrances, open pink pool arches and real water");
    }

    /** Scans the floor layer of an interior for the full furniture set, both bed halves and a clear entrance. */
    private static void house(ServerLevel level, int x, int z, int width, int depth, int floor) {
        // Ids are collected in a set, so duplicates collapse and only presence is checked, not
        // counts.
        Set<String> found = new HashSet<>();
        int bedParts = 0;
        // Offsets run from 1 to size minus 2, skipping the outer ring; width 12 scans x offsets 1
        // to 10.
        for (int x0 = 1; x0 < width - 1; x0++) for (int z0 = 1; z0 < depth - 1; z0++) {
            BlockState state = level.m_8055_(new BlockPos(x + x0, floor + 1, z + z0));
            // Each position is compared against every registered furniture block.
            ModFurniture.ALL.forEach((id, block) -> { if (state.m_60713_(block.get())) found.add(id); });
            if (state.m_60734_() instanceof BedBlock) {
                bedParts++;
                var pos = new BlockPos(x + x0, floor + 1, z + z0);
                // Every bed block must have a block entity at its position in its chunk.
                check(level.m_46745_(pos).m_62954_().containsKey(pos), "Missing bed renderer entity " + pos);
            }
        }
        for (String id : List.of("sofa", "armchair", "coffee_table", "dining_table", "dining_chair",
                "television", "refrigerator", "kitchen_sink", "stove", "wardrobe", "dresser",
                "nightstand", "bathtub", "toilet")) {
            check(found.contains(id), "Missing " + id + " in " + level.m_46472_().m_135782_() + " " + width + "x" + depth);
        }
        // Exactly two, so a second bed in the scanned layer also fails.
        check(bedParts == 2, "Bed must have both parts");
        // Depth 22 gives min(11, 15) = 11 for z; depth 12 gives min(6, 5) = 5. Width 23 gives an x
        // offset of 11.
        int doorX = x + width / 2, doorZ = z + Math.min(depth / 2, depth - 7);
        // A 0.6-wide, 1.8-tall box inside the door cell, starting one block above the floor, must
        // not collide with anything.
        check(level.m_45772_(new AABB(doorX + 0.2, floor + 1, doorZ + 0.2, doorX + 0.8, floor + 2.8, doorZ + 0.8)), "Blocked room entry");
    }

    private static void check(boolean ok, String failure) { if (!ok) throw new IllegalStateException(failure); }
}
