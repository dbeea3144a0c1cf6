/*
 * Furnishes one column of a house at a time. The caller passes world x, z and the column's local
 * u, v within a width × depth footprint on a given floor. The layout is fixed and hangs on three
 * derived lines: a middle column, a back row and a bath row. These give a front living room and
 * dining area, a kitchen and bedroom behind the back wall, and a bathroom in the rear left. A
 * divider column gets its wall and returns, so it never also gets furniture. All blocks are
 * written through put straight into the chunk.
 */
package com.valdatra.mod.world;

import com.valdatra.mod.registry.ModFurniture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.chunk.ChunkAccess;

public final class HouseFurnishings {
    public static void house(ChunkAccess c, int x, int z, int u, int v, int width, int depth, int floor) {
        // Columns on the footprint's edge are left alone, so only interior columns from 1 to
        // width-2 and 1 to depth-2 are furnished.
        if (u < 1 || v < 1 || u >= width - 1 || v >= depth - 1) return;
        // Every interior column gets a block seven above the floor.
        put(c, x, floor + 7, z, Blocks.f_50742_.m_49966_());
        // For width 12 and depth 14, middle is 6, back is min(7, 7) = 7 and bath is 9. For depth
        // 12, back becomes min(6, 5) = 5, so the back wall stays at least 7 rows from the far
        // edge.
        int middle = width / 2, back = Math.min(depth / 2, depth - 7), bath = depth - 5;
        // Interior walls separating living room, kitchen, bedroom and bathroom, with door gaps
        boolean divider = (v == back && u != middle && u != middle - 1 && u != middle + 1)
            || (u == middle && v > back && v != back + 2 && v != bath + 1)
            || (v == bath && u < middle && u != middle - 2);
        // The wall fills heights 1 to 5 above the floor.
        if (divider) { for (int y = 1; y <= 5; y++) put(c, x, floor + y, z, Blocks.f_50287_.m_49966_()); return; }
        // The floor under the bathroom, left of middle and behind the bath row, is replaced.
        if (u < middle && v > bath) put(c, x, floor, z, Blocks.f_50472_.m_49966_());

        if (u >= 2 && u <= Math.min(4, middle - 1) && v == 2) furniture(c, x, floor + 1, z, "sofa", Direction.SOUTH);
        if (u == 2 && v == 4) furniture(c, x, floor + 1, z, "coffee_table", Direction.NORTH);
        if (u == 1 && v == Math.min(5, back - 1)) furniture(c, x, floor + 1, z, "armchair", Direction.EAST);
        if (u == 3 && v == back - 1) furniture(c, x, floor + 1, z, "television", Direction.NORTH);
        // A block fills the floor layer in front of the sofa, skipping (2, 4) so it does not
        // overwrite the coffee table.
        if (u >= 2 && u < middle - 1 && v >= 3 && v < back - 1) {
            if (!(u == 2 && v == 4)) put(c, x, floor + 1, z, Blocks.f_50339_.m_49966_());
        }

        // The table takes v 4 and 5, with a chair on each side whose facing points inward: chairs
        // at u < dining face east, the rest west.
        int dining = middle + 2;
        if (u == dining && (v == 4 || v == 5)) furniture(c, x, floor + 1, z, "dining_table", Direction.NORTH);
        if ((u == dining - 1 || u == dining + 1) && (v == 4 || v == 5)) {
            furniture(c, x, floor + 1, z, "dining_chair", u < dining ? Direction.EAST : Direction.WEST);
        }
        if (u == width - 2 && v == 1) put(c, x, floor + 1, z, Blocks.f_50231_.m_49966_());
        // The kitchen counter runs along the row just behind the back wall. At u = 1 is a
        // refrigerator stacked two high, then a sink at 2, a stove at 3 and a cabinet at 4, cut
        // short when middle is small.
        if (v == back + 1 && u <= Math.min(4, middle - 1)) {
            String id = switch (u) { case 1 -> "refrigerator"; case 2 -> "kitchen_sink"; case 3 -> "stove"; default -> "kitchen_cabinet"; };
            furniture(c, x, floor + 1, z, id, Direction.SOUTH); if (u == 1) furniture(c, x, floor + 2, z, id, Direction.SOUTH);
        }
        // The extra cabinet appears only if back+3 still lies in front of the bath row.
        if (u == 1 && v == back + 3 && v < bath) furniture(c, x, floor + 1, z, "kitchen_cabinet", Direction.EAST);

        // The bed shares the dining column index. Its foot is at depth-4 and its head at depth-3,
        // facing south.
        int bedX = middle + 2;
        if (u == bedX && (v == depth - 4 || v == depth - 3)) {
            put(c, x, floor + 1, z, Blocks.f_50017_.m_49966_()
                .m_61124_(BedBlock.f_54117_, Direction.SOUTH).m_61124_(BedBlock.f_49440_, v == depth - 4 ? BedPart.FOOT : BedPart.HEAD));
        }
        if (u == bedX - 1 && v == depth - 3) { furniture(c, x, floor + 1, z, "nightstand", Direction.NORTH); furniture(c, x, floor + 2, z, "table_lamp", Direction.NORTH); }
        if (u == width - 2 && v == depth - 2) { furniture(c, x, floor + 1, z, "wardrobe", Direction.NORTH); furniture(c, x, floor + 2, z, "wardrobe", Direction.NORTH); }
        if (u == width - 2 && v == back + 2) furniture(c, x, floor + 1, z, "dresser", Direction.WEST);
        // The desk and its chair appear only in houses wider than 14.
        if (width > 14 && u == width - 3 && v == back + 1) furniture(c, x, floor + 1, z, "desk", Direction.SOUTH);
        if (width > 14 && u == width - 3 && v == back + 2) furniture(c, x, floor + 1, z, "dining_chair", Direction.NORTH);

        if (u == 1 && v == depth - 2) furniture(c, x, floor + 1, z, "bathtub", Direction.NORTH);
        if (u == 3 && v == depth - 2) furniture(c, x, floor + 1, z, "toilet", Direction.NORTH);
        // The bathroom sink sits just inside the bath-row door, with a block two above it.
        if (u == 1 && v == bath + 1) { furniture(c, x, floor + 1, z, "kitchen_sink", Direction.EAST); put(c, x, floor + 3, z, Blocks.f_50364_.m_49966_()); }
        // Ceiling blocks at floor+6 go on a grid of u in {2, middle+2} and v in {3, back+2,
        // depth-2}, six spots in all.
        if ((u == 2 || u == middle + 2) && (v == 3 || v == back + 2 || v == depth - 2)) put(c, x, floor + 6, z, Blocks.f_50386_.m_49966_());
        // A level-13 light block is placed at floor+3 where u and v are both multiples of 4. It
        // runs last and only where the spot is still empty, so it does not replace anything placed
        // there above.
        if (u % 4 == 0 && v % 4 == 0 && c.m_8055_(new BlockPos(x, floor + 3, z)).m_60795_()) {
            put(c, x, floor + 3, z, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 13));
        }
    }
    public static void furniture(ChunkAccess c, int x, int y, int z, String id, Direction facing) { put(c, x, y, z, ModFurniture.state(id, facing)); }
    /**
     * Every placement in this class goes through this one call with the final argument false.
     */
    private static void put(ChunkAccess c, int x, int y, int z, BlockState state) { c.m_6978_(new BlockPos(x, y, z), state, false); }
}
