/*
 * Builds one chunk of a scene from its DreamCatalog entry and ExpansionScenes spec, and can later
 * repair such a chunk. generate lays a ground layer per column according to the scene family. It
 * then visits the grid cells around the chunk, placing either a giant structure (mega) or a
 * smaller set piece (normal) plus spawn fixtures in each, then adds stairs through addStairs and
 * finally clears a spawn square. repair refills ocean layers, redraws giant structures of odd
 * cells in add-only mode and rebuilds the stairs. Positions and heights come from layoutHash,
 * which folds the cell index into the spec's period and mixes in the scene id, so every chunk that
 * draws the same cell computes the same shapes. ChunkWriter clips each primitive to the chunk's
 * minX..maxX and minZ..maxZ, so shapes may be requested far beyond the chunk.
 */
package com.valdatra.mod.overhaul;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * All builders are static and draw through a ChunkWriter bound to a single chunk, so a shape may
 * extend past the chunk and only the overlapping part is written.
 */
public final class LegacyExpansionBuilder211 {

    /**
     * The id must be present in both DreamCatalog and ExpansionScenes.ALL. The passes run in a
     * fixed order: ground per column, structures and spawn fixtures per cell, stairs, then
     * spawn-square clearing. Where they overlap, each later pass overwrites what earlier ones
     * placed.
     */
    public static void generate(ChunkAccess c, String id) {
        DreamCatalog.Scene s = DreamCatalog.get(id);
        ExpansionScenes.Spec spec = ExpansionScenes.ALL.get(id);
        ChunkWriter w = new ChunkWriter(c);
        String f = s.family();
        int period = spec.period();
        int size = spec.cellSize();
        // Family flags choose the ground treatment below. sea uses the same family test as
        // ocean(), which repair relies on when deciding whether to refill water layers.
        boolean sky = f.startsWith("sky") || f.equals("cloudsea");
        boolean sea = f.contains("ocean") || f.equals("mega_pylons") || f.equals("mega_storm")
                || f.equals("mega_rock");
        boolean hills = f.equals("hills") || f.equals("forestpath");
        // Fixed floor level. The helpers lamp, trees, room, building and normalHouse hard-code 60
        // or 61 (floor plus one), so changing it here alone would separate them from the ground.
        int floor = 60;
        boolean snow = f.contains("snow") || f.equals("chairlift");
        for (int x = w.minX; x <= w.maxX; x++) for (int z = w.minZ; z <= w.maxZ; z++) {
            // Every column gets f_50752_ at y 0, whatever the family.
            w.set(x, 0, z, Blocks.f_50752_);
            int y = floor;
            if (hills) {
                // Angles come from the position inside the repeating period, so the terrain tiles
                // every period blocks. For a period of 200, x = 50 gives a = 2π·50/200 = π/2.
                double a = 2 * Math.PI * Math.floorMod(x, period) / period;
                double b = 2 * Math.PI * Math.floorMod(z, period) / period;
                // Per-scene offset in 0..16, added in radians to the x wave, so scenes sharing a
                // family get differently shifted hills.
                int phase = Math.floorMod(id.hashCode(), 17);
                // The two terms are bounded by 11 and 6, so y stays within floor ± 17 (43..77).
                // The int cast truncates toward zero.
                y = floor + (int) (11 * Math.sin(a * 3 + phase) * Math.sin(b * 2)
                        + 6 * Math.sin(a * 5 - b * 3));
                // Keeps the first 20×20 block of each period flat at floor. This covers the 19×19
                // spawn square paved at the end of generate.
                if (Math.floorMod(x, period) < 20 && Math.floorMod(z, period) < 20) y = floor;
            }
            if (sea) {
                // Sea columns use fixed layers whatever y is: y 1..5 get f_50069_, 6..7 get
                // f_49992_, and 8..60 get f_49990_. repair's refill uses the same thresholds.
                w.fill(x, 1, z, x, floor - 55, z, Blocks.f_50069_);
                w.fill(x, floor - 54, z, x, floor - 53, z, Blocks.f_49992_);
                w.fill(x, floor - 52, z, x, floor, z, Blocks.f_49990_);
            } else if (!sky) {
                w.fill(x, y - 4, z, x, y - 1, z, sea ? Blocks.f_49992_ : Blocks.f_50493_);
                // Snow families take precedence for the surface, then plaza and chasm families get
                // concrete; everything else gets f_50440_.
                w.set(x, y, z, sea ? Blocks.f_49990_ : snow ? Blocks.f_50127_
                        : (f.contains("plaza") || f.contains("chasm")) ? concrete()
                        : Blocks.f_50440_);
                if (sea) w.fill(x, floor - 4, z, x, floor - 1, z, Blocks.f_49990_);
            } else if (Math.floorMod(x, size) < 19 || Math.floorMod(z, size) < 19) {
                w.set(x, floor, z, f.equals("skywalk") ? Blocks.f_50705_ : Blocks.f_50542_);
            }
            // Cuts the chasm out of the ground just laid. Columns with x mod size in 36..299 are
            // set to f_50016_ from y 20 up to floor, with an f_152550_ layer at 18. The walls mega
            // draws at offsets 30..35 and 300..307 sit on either side of this range.
            if (f.equals("mega_chasm") && Math.floorMod(x, size) > 35 && Math.floorMod(x, size) < 300) {
                w.fill(x, 20, z, x, floor, z, Blocks.f_50016_);
                w.set(x, 18, z, Blocks.f_152550_);
            }
            // A sparse scatter of single f_50034_ blocks one above the hill surface. It depends
            // only on the in-period position and the id hash, so the pattern repeats every period
            // and differs per scene.
            if (hills && Math.floorMod(Math.floorMod(x, period) * 23
                    + Math.floorMod(z, period) * 47 + id.hashCode(), 89) == 0)
                w.set(x, y + 1, z, Blocks.f_50034_);
        }
        // Visits the cells that overlap the chunk plus one cell on each side. Structures anchored
        // in a neighbouring cell (ax up to x+95, radii up to 170) can reach into this chunk, and
        // the writer clips what falls outside.
        for (int cx = Math.floorDiv(w.minX, size) - 1; cx <= Math.floorDiv(w.maxX, size) + 1; cx++)
            for (int cz = Math.floorDiv(w.minZ, size) - 1; cz <= Math.floorDiv(w.maxZ, size) + 1; cz++) {
                int x = cx * size, z = cz * size;
                // The same hash feeds mega or normal here and addStairs later. Both derive the
                // same anchor offsets from it, so the stairs line up with the structures they
                // climb.
                long h = layoutHash(cx, cz, spec);
                // mega throws on a family it has no case for, and so does normal, so a family
                // needs a case in whichever builder its spec selects.
                if (spec.mega()) mega(w, x, z, f, h, size);
                else normal(w, x, z, s, h, size);
                if (!spec.mega()) {
                    // Offsets u in 20..31 and v in 20..35 come from separate bit ranges of h. For
                    // example, h >>> 8 ≡ 5 (mod 12) gives u = 25.
                    int u = 20 + Math.floorMod(h >>> 8, 12), v = 20 + Math.floorMod(h >>> 20, 16);
                    // In non-giant cells the planter and lamp stand on a 3×3 pad of the palette
                    // material at floor.
                    w.fill(x + u, floor, z + v, x + u + 2, floor, z + v + 2,
                            LegacyDreamBuilder211.material(s.palette(), false));
                    w.prop(x + u, floor + 1, z + v, "circular_planter", Direction.NORTH);
                    w.set(x + u, floor + 2, z + v, Blocks.f_50035_);
                    // Post height is 4..7, taken from bits 32 and up. The lamp at floor+5+k sits
                    // just above a post that starts at floor+1 with height 4+k.
                    w.propColumn(x + u + 3, floor + 1, z + v, 4 + Math.floorMod(h >>> 32, 4), "steel_post");
                    w.prop(x + u + 3, floor + 5 + Math.floorMod(h >>> 32, 4), z + v, "round_streetlamp", Direction.NORTH);
                }
                // Spawn fixtures placed in every cell, giant or not: a pad, a door frame of two
                // three-high posts at x+5 and x+7 with a lintel at x+6, and a door at x+6, z+12.
                // The clearing loop at the end of generate spares exactly these frame columns.
                w.fill(x + 5, floor, z + 11, x + 7, floor, z + 13, Blocks.f_50542_);
                w.fill(x + 5, floor + 1, z + 12, x + 5, floor + 3, z + 12, concrete());
                w.fill(x + 7, floor + 1, z + 12, x + 7, floor + 3, z + 12, concrete());
                w.set(x + 6, floor + 3, z + 12, concrete());
                // The door is written as two states, the lower half at floor+1 and the upper at
                // floor+2, both facing north, with each half set separately.
                w.state(x + 6, floor + 1, z + 12, Blocks.f_50485_.m_49966_()
                        .m_61124_(DoorBlock.f_52726_, Direction.NORTH)
                        .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER));
                w.state(x + 6, floor + 2, z + 12, Blocks.f_50485_.m_49966_()
                        .m_61124_(DoorBlock.f_52726_, Direction.NORTH)
                        .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
                // A 6×5 pad under the bed. The bed is placed from x+5, z+6, and the clearing loop
                // spares offset 5 at z offsets 6 and 7.
                w.fill(x + 4, floor, z + 5, x + 9, floor, z + 9, Blocks.f_50542_);
                w.bed(x + 5, floor + 1, z + 6);
            }
        // Runs after all structures, so the head-room boxes that spiral fills with f_50016_ carve
        // the stair passage through walls already drawn.
        addStairs(w, spec, f);
        // Pave the spawn square and clear the space above it, keeping the
        // door frame and the bed.
        for (int x = w.minX; x <= w.maxX; x++)
            for (int z = w.minZ; z <= w.maxZ; z++) {
                // Only the 19×19 square at the start of each period is treated. Cells whose origin
                // is not a multiple of the period keep their spawn fixtures without this clearing.
                if (Math.floorMod(x, period) < 19 && Math.floorMod(z, period) < 19) {
                    w.set(x, floor, z, Blocks.f_50542_);
                    // Clears floor+1..floor+4 except at two sets of columns: offsets 5..7 at z 12
                    // (door frame and door) and offset 5 at z 6..7 (where the bed was placed). For
                    // example, (6, 12) fails both clauses and is kept, while (6, 13) passes and is
                    // cleared.
                    if ((Math.floorMod(x, period) < 5 || Math.floorMod(x, period) > 7
                            || Math.floorMod(z, period) != 12)
                            && (Math.floorMod(x, period) != 5 || Math.floorMod(z, period) < 6
                            || Math.floorMod(z, period) > 7))
                        w.fill(x, floor + 1, z, x, floor + 4, z, Blocks.f_50016_);
                }
            }
        c.m_8092_(true);
    }

    /**
     * Same family set as the sea flag in generate. The Set is built anew on each call.
     */
    public static boolean ocean(String id) {
        String f = DreamCatalog.get(id).family();
        return f.contains("ocean") || Set.of("mega_pylons", "mega_storm", "mega_rock").contains(f);
    }

    /**
     * Folds the cell index into the period, so the layout repeats every period/cellSize cells.
     * period must be at least cellSize, or the modulus is zero and floorMod throws
     * ArithmeticException. With period 500 and cell size 125, cx = -1 folds to 3.
     */
    static long layoutHash(int cx, int cz, ExpansionScenes.Spec spec) {
        int x = Math.floorMod(cx, spec.period() / spec.cellSize());
        int z = Math.floorMod(cz, spec.period() / spec.cellSize());
        int seed = spec.id().hashCode();
        // Giant scenes pair up cells: the folded coordinate is halved, so cells 2k and 2k+1 share
        // x and z and differ only through the seed. Multiplication binds before ^, so the parity
        // terms are combined first and then added. Folded (3, 0) becomes seed + 83492791 at (1,
        // 0).
        if (spec.mega()) {
            seed += (x & 1) * 83492791 ^ (z & 1) * 19349663;
            x /= 2;
            z /= 2;
        }
        return hash(x, z, seed);
    }

    /**
     * Repairs an already generated chunk: refills empty ocean layers, adds the
     * giant structures of odd cells into empty space only, and rebuilds the
     * stairs.
     */
    public static void repair(ChunkAccess c, String id) {
        ExpansionScenes.Spec spec = ExpansionScenes.ALL.get(id);
        ChunkWriter w = new ChunkWriter(c);
        String f = DreamCatalog.get(id).family();
        int floor = 60, size = spec.cellSize();
        // Ocean scenes only. Every position from y 1 to floor-5 (55) whose state passes m_60795_
        // is rewritten with the block generate uses at that height; for example, y 6 gets
        // f_49992_. Positions at y 56..60 and positions that fail the test are left as they are.
        if (ocean(id)) for (int x = w.minX; x <= w.maxX; x++)
            for (int z = w.minZ; z <= w.maxZ; z++) for (int y = 1; y <= floor - 5; y++)
                if (c.m_8055_(new BlockPos(x, y, z)).m_60795_())
                    w.set(x, y, z, y <= floor - 55 ? Blocks.f_50069_
                            : y <= floor - 53 ? Blocks.f_49992_ : Blocks.f_49990_);
        // Redraws giant structures only for cells with an odd cx or cz, skipping cells where both
        // are even. Parity is taken on the raw cell index, and & 1 still yields 1 for odd
        // negatives, so cx = -3 counts.
        if (spec.mega()) {
            // With addOnly set, the writer drops states that pass m_60795_ and any write onto a
            // position whose current state fails it, so the redraw leaves existing blocks
            // untouched.
            w.addOnly = true;
            for (int cx = Math.floorDiv(w.minX, size) - 1; cx <= Math.floorDiv(w.maxX, size) + 1; cx++)
                for (int cz = Math.floorDiv(w.minZ, size) - 1; cz <= Math.floorDiv(w.maxZ, size) + 1; cz++)
                if ((cx & 1) != 0 || (cz & 1) != 0)
                    mega(w, cx * size, cz * size, f, layoutHash(cx, cz, spec), size);
            // Reset before addStairs so that stair treads and clearing fills are written normally.
            w.addOnly = false;
        }
        addStairs(w, spec, f);
        c.m_8092_(true);
    }

    /**
     * Must derive anchors exactly as mega (ax, az, top) and normal (ax, az) do from the same hash.
     * A change to the offsets in one place needs the same change here, or the stairs drift off
     * their structures.
     */
    static void addStairs(ChunkWriter w, ExpansionScenes.Spec spec, String f) {
        int floor = 60, size = spec.cellSize();
        for (int cx = Math.floorDiv(w.minX, size) - 1; cx <= Math.floorDiv(w.maxX, size) + 1; cx++)
            for (int cz = Math.floorDiv(w.minZ, size) - 1; cz <= Math.floorDiv(w.maxZ, size) + 1; cz++) {
                int x = cx * size, z = cz * size;
                long h = layoutHash(cx, cz, spec);
                // Giant anchor: ax in x+70..95, az in z+75..99, and top in 380..1229, before
                // spiral clamps it to the height bound.
                int ax = x + 70 + Math.floorMod(h, 26), az = z + 75 + Math.floorMod(h >>> 9, 25);
                int top = 380 + Math.floorMod(h >>> 16, 850);
                // Cells whose origin lies on a multiple of 10000 in both axes, such as the cell at
                // 0, 0, get a lower top of 320..379. mega applies the same rule.
                if (Math.floorMod(x, 10000) == 0 && Math.floorMod(z, 10000) == 0)
                    top = 320 + Math.floorMod(h >>> 16, 60);
                // Non-giant anchor: ax in x+50..69 and az in z+55..74, the same ranges normal
                // uses.
                if (!spec.mega()) {
                    ax = x + 50 + Math.floorMod(h, 20);
                    az = z + 55 + Math.floorMod(h >>> 12, 20);
                }
                // Each stair height is one above the structure's highest block, and spiral lays
                // its landing at top-1, so the landing ends flush with the roof. For mega_legs the
                // cap centred at top/2+5 with vertical radius 25 reaches top/2+30, hence top/2+31.
                // For mega_clock the face centred at top-30 with radius 90 reaches top+60, hence
                // top+61.
                switch (f) {
                    case "mega_pylons" -> w.spiral(ax, az, 69, floor, 460);
                    case "mega_pylon", "mega_sirens" -> w.spiral(ax, az, 69, floor, top);
                    case "mega_antenna" -> w.spiral(ax, az, 69, floor, top + 120);
                    case "mega_water_tower" -> w.spiral(ax, az, 73, floor, top + 6);
                    case "mega_legs" -> w.spiral(ax, az, 100, floor, top / 2 + 31);
                    case "mega_spiral" -> w.spiral(ax, az, 72, floor, top / 2 + 36);
                    case "mega_aircraft_tower" -> w.spiral(ax, az, 45, floor, top - 24);
                    // Radii and positions mirror mega: the main building of half-width 55 topped
                    // at top, the keep towers at ±75, the folded annex at ax+160 topped at
                    // top-130, or the side building at ax+125, az+100 reaching top*3/4.
                    case "mega_towers", "mega_glasscity", "mega_plaza", "mega_folded",
                            "mega_keep", "mega_citadel" -> {
                        w.spiral(ax, az, 84, floor, top + 1);
                        if (f.equals("mega_keep") || f.equals("mega_citadel"))
                            for (int a : new int[]{-75, 75})
                                for (int b : new int[]{-75, 75}) w.spiral(ax + a, az + b, 25, floor, top + 1);
                        else if (f.equals("mega_folded"))
                            w.spiral(ax + 160, az, 55, floor, top - 129);
                        else w.spiral(ax + 125, az + 100, 55, floor, top * 3 / 4 + 1);
                    }
                    case "mega_lighthouse" -> w.spiral(ax, az, 53, floor, top + 22);
                    case "mega_tree" -> w.spiral(ax, az, 35, floor, top - 100);
                    case "mega_clock" -> w.spiral(ax, az, 100, floor, top + 61);
                    case "mega_chasm" -> w.spiral(ax + 300, az, 48, floor, top + 1);
                    case "mega_cyclone_tower" -> w.spiral(ax + 90, az, 44, floor, top / 2 + 1);
                    // Puts a stair on every bridge pier. u runs 60, 230, ... like mega's pier
                    // loop, and x+u+6, z+81 is the pier centre. Heights 272 and 172 put the
                    // landing on the asphalt layer at deck y+11.
                    case "mega_bridge", "mega_interchange" -> {
                        for (int u = 60; u < size; u += 170)
                            w.spiral(x + u + 6, z + 81, 26, floor,
                                    f.equals("mega_bridge") ? 272 : 172);
                    }
                    case "watercourt" -> w.spiral(ax, az, 23, floor, 120);
                    case "radar" -> w.spiral(ax, az, 12, floor, 100);
                    // Heights follow normal's buildings, whose tops are absolute y 110 or 170 and
                    // 140. The extra beamcity stair of radius 8 climbs from 111 to just above the
                    // beam cylinder, which ends at 380.
                    case "beamcity", "nightcity", "fogtwins" -> {
                        w.spiral(ax, az, 26, floor, f.equals("fogtwins") ? 171 : 111);
                        w.spiral(ax + 40, az, 26, floor, 141);
                        if (f.equals("beamcity")) w.spiral(ax, az, 8, 111, 381);
                    }
                    // Same u steps as normal's chimneys at z+40, whose tops are at floor+100 =
                    // 160.
                    case "industrial" -> {
                        for (int u = 25; u < 100; u += 35) w.spiral(x + u, z + 40, 11, floor, 161);
                    }
                    // Same grid as normal's beacons, whose caps end at floor+52 = 112.
                    case "beacons" -> {
                        for (int u = 30; u < 125; u += 43)
                            for (int v = 25; v < 125; v += 40) w.spiral(x + u, z + v, 8, floor, 113);
                    }
                    default -> {}
                }
            }
    }

    /**
     * Mixes the cell coordinates and seed into 64 bits. The multipliers are long literals, so the
     * products are computed in long without int overflow. Xor-shift and multiply rounds then
     * spread each input bit across the result.
     */
    static long hash(int x, int z, int seed) {
        long n = x * 341873128712L + z * 132897987541L + seed;
        n = (n ^ (n >>> 30)) * -4658895280553007687L;
        n = (n ^ (n >>> 27)) * -7723592293110705685L;
        return n ^ (n >>> 31);
    }

    /**
     * Draws one giant structure for the cell whose origin is (x, z). The anchor and top derivation
     * must match addStairs. A family with no case here throws IllegalArgumentException.
     */
    static void mega(ChunkWriter w, int x, int z, String f, long hash, int size) {
        int floor = 60, ax = x + 70 + Math.floorMod(hash, 26), az = z + 75 + Math.floorMod(hash >>> 9, 25);
        int top = 380 + Math.floorMod(hash >>> 16, 850);
        if (Math.floorMod(x, 10000) == 0 && Math.floorMod(z, 10000) == 0)
            top = 320 + Math.floorMod(hash >>> 16, 60);
        Block stone = concrete(), steel = metal();
        switch (f) {
            // Lattice tower whose four legs converge from 34 blocks out at the ground to 4 at
            // height ht. X-braces every 50 blocks have a half-width r that shrinks linearly with
            // height. With ht 460 at y 110, q = 1 - 49/399 ≈ 0.88 and r = 29.
            case "mega_pylons", "mega_pylon", "mega_antenna", "mega_sirens" -> {
                int ht = f.equals("mega_pylons") ? 460 : top;
                int spread = 34;
                for (int a : new int[]{-1, 1}) for (int b : new int[]{-1, 1})
                    w.line(ax + a * spread, floor + 1, az + b * spread, ax + a * 4, ht, az + b * 4, 3, steel);
                for (int y = floor + 50; y < ht; y += 50) {
                    double q = 1 - (y - floor - 1.0) / (ht - floor - 1.0);
                    int r = (int) (spread * q);
                    w.line(ax - r, y, az - r, ax + r, y + 40, az - r, 2, steel);
                    w.line(ax + r, y, az + r, ax - r, y + 40, az + r, 2, steel);
                    w.line(ax - r, y, az - r, ax - r, y + 40, az + r, 2, steel);
                    w.line(ax + r, y, az + r, ax + r, y + 40, az - r, 2, steel);
                }
                // Crossarms 121 blocks wide every 50 blocks, starting 120 below the top: three for
                // ht 460, at 340, 390 and 440.
                for (int y = ht - 120; y < ht; y += 50)
                    w.fill(ax - 60, y, az - 3, ax + 60, y + 3, az + 3, steel);
                // Three wires at ax-50, ax and ax+50 span the whole cell along z in 6-block
                // segments. Each sags as a sine from ht-25 at the cell edges to ht-75 at mid-cell.
                if (f.equals("mega_pylons")) for (int a : new int[]{-50, 0, 50})
                    for (int t = 0; t < size; t += 6) {
                        double y = ht - 25 - 50 * Math.sin(Math.PI * t / size);
                        w.line(ax + a, y, az + t, ax + a, ht - 25 - 50 * Math.sin(Math.PI * (t + 6) / size), az + t + 6, 1, Blocks.f_50505_);
                    }
                // Discs every 55 blocks, starting 130 below the top.
                if (f.equals("mega_sirens")) for (int y = ht - 130; y < ht; y += 55)
                    w.ellipsoid(ax, y, az, 37, 12, 15, Blocks.f_50542_, false);
                // The mast rises 120 above ht, which is why addStairs goes to top+120 for this
                // family.
                if (f.equals("mega_antenna")) {
                    w.cylinder(ax, az, ht, ht + 120, 3, 3, steel, true);
                    w.ellipsoid(ax + 26, ht - 50, az, 30, 22, 7, Blocks.f_50542_, true);
                }
            }
            // Four legs run from ±52 at the ground to ±26 at ht-60, with diagonal braces every 65
            // blocks between floor+30 and ht-90. mega_legs halves the height.
            case "mega_water_tower", "mega_legs" -> {
                int ht = f.equals("mega_legs") ? top / 2 : top;
                for (int a : new int[]{-26, 26}) for (int b : new int[]{-26, 26}) {
                    w.line(ax + a * 2, floor + 1, az + b * 2, ax + a, ht - 60, az + b, 4, steel);
                    for (int y = floor + 30; y < ht - 90; y += 65)
                        w.line(ax + a, y, az + b, ax - a, y + 65, az + b, 2, steel);
                }
                // The tank is centred 30 below ht with vertical radius 35, so its top is at ht+5
                // and addStairs uses top+6. The hollow cylinder from 70 to 20 below ht forms a
                // skirt of radius 54 to 55.
                w.ellipsoid(ax, ht - 30, az, 65, 35, 65, f.equals("mega_legs") ? Blocks.f_50180_ : Blocks.f_50542_, true);
                w.cylinder(ax, az, ht - 70, ht - 20, 54, 55, stone, true);
                // mega_legs adds a wide flat cap reaching ht+30 and a house near the cell origin.
                if (f.equals("mega_legs")) {
                    w.ellipsoid(ax, ht + 5, az, 92, 25, 92, Blocks.f_50181_, true);
                    normalHouse(w, x + 22, z + 30, Blocks.f_50542_);
                }
            }
            // Half ring of 90 segments: t steps 2 degrees from 0 to 178. Each segment joins
            // consecutive points on an arc of horizontal radius 125 and height max(300, top/2),
            // drawn with radius 8.
            case "mega_arch" -> {
                for (int t = 0; t < 180; t += 2) {
                    double a = Math.PI * t / 180, b = Math.PI * (t + 2) / 180;
                    w.line(ax + 125 * Math.cos(a), floor + 1 + Math.max(300, top / 2) * Math.sin(a), az,
                            ax + 125 * Math.cos(b), floor + 1 + Math.max(300, top / 2) * Math.sin(b), az, 8, Blocks.f_50472_);
                }
            }
            // Four turns (t up to 720 with a = πt/90, which is 8π) of radius 64, rising linearly
            // from floor+5 to ht. Every t that is a multiple of 60 gets a support post to the
            // ground, 12 in all.
            case "mega_spiral", "mega_coaster" -> {
                int ht = f.equals("mega_coaster") ? 220 : top / 2;
                for (int t = 0; t < 720; t += 4) {
                    double a = Math.PI * t / 90, b = Math.PI * (t + 4) / 90;
                    double y = floor + 5 + (ht - floor - 5.0) * t / 720;
                    double y2 = floor + 5 + (ht - floor - 5.0) * (t + 4) / 720;
                    w.line(ax + 64 * Math.cos(a), y, az + 64 * Math.sin(a), ax + 64 * Math.cos(b), y2,
                            az + 64 * Math.sin(b), 3, f.equals("mega_coaster") ? Blocks.f_50504_ : steel);
                    if (t % 60 == 0) w.line(ax + 64 * Math.cos(a), floor + 1, az + 64 * Math.sin(a),
                            ax + 64 * Math.cos(a), y, az + 64 * Math.sin(a), 2, steel);
                }
                // A central mast up to ht+30 and a 136-long boom at ht+30..ht+35, which addStairs
                // reaches with top/2+36.
                if (f.equals("mega_spiral")) {
                    w.cylinder(ax, az, floor + 1, ht + 30, 6, 6, steel, true);
                    w.fill(ax - 5, ht + 30, az - 5, ax + 130, ht + 35, az + 5, Blocks.f_50494_);
                }
            }
            // The deck spans the full cell width in x, so decks in neighbouring cells along x
            // join. Piers stand every 170 from u = 60, each topped by a 33-wide cap under the
            // deck.
            case "mega_bridge", "mega_interchange" -> {
                int y = f.equals("mega_bridge") ? 260 : 160;
                w.fill(x, y, z + 60, x + size - 1, y + 10, z + 102, stone);
                w.fill(x, y + 11, z + 62, x + size - 1, y + 11, z + 100, DreamContent.block("asphalt"));
                for (int u = 60; u < size; u += 170) {
                    w.fill(x + u, floor + 1, z + 66, x + u + 12, y, z + 96, stone);
                    w.fill(x + u - 10, y - 10, z + 60, x + u + 22, y, z + 102, stone);
                }
                // A crossing deck runs along z at x+50..95, 55 above the lower deck, carried by a
                // single pier at z+180..193.
                if (f.equals("mega_interchange")) {
                    w.fill(x + 50, y + 55, z, x + 95, y + 64, z + size - 1, stone);
                    w.fill(x + 52, y + 65, z, x + 93, y + 65, z + size - 1, DreamContent.block("asphalt"));
                    w.fill(x + 65, floor + 1, z + 180, x + 80, y + 55, z + 193, stone);
                }
            }
            // Fuselage, two swept wings, a tail fin and two engines around height y, plus a runway
            // strip over the first 29 rows of the cell at floor. The tower variant flies at top
            // and stands on a hollow cylinder of radius 35 that ends 25 below it.
            case "mega_aircraft", "mega_aircraft_tower" -> {
                int y = f.equals("mega_aircraft") ? 190 : top;
                w.ellipsoid(ax, y, az, 110, 12, 16, Blocks.f_50498_, true);
                w.line(ax - 10, y, az, ax - 40, y + 3, az + 105, 5, Blocks.f_50498_);
                w.line(ax - 10, y, az, ax - 40, y + 3, az - 105, 5, Blocks.f_50498_);
                w.line(ax - 85, y, az, ax - 103, y + 32, az, 4, Blocks.f_50542_);
                for (int b : new int[]{-55, 55}) w.ellipsoid(ax - 35, y - 9, az + b, 15, 9, 9, Blocks.f_50497_, true);
                w.fill(x, floor, z, x + size - 1, floor, z + 28, DreamContent.block("asphalt"));
                if (f.equals("mega_aircraft_tower")) w.cylinder(ax, az, floor + 1, y - 25, 35, 35, stone, true);
            }
            // A funnel widens from radius 5 at floor+5 to 105 at ht. Ellipsoids every 25 blocks
            // rise in a spiral, their radius growing from 8 to about 108. The angle a = 0.035·y
            // turns about once every 180 blocks.
            case "mega_storm", "mega_cyclone", "mega_cyclone_tower" -> {
                int ht = top;
                w.cylinder(ax, az, floor + 5, ht, 5, 105, Blocks.f_50497_, true);
                for (int y = floor + 30; y < ht; y += 25) {
                    double a = y * 0.035;
                    w.ellipsoid(ax + (int) (18 * Math.cos(a)), y, az + (int) (18 * Math.sin(a)),
                            8 + (y - floor) * 100 / (ht - floor), 8, 8 + (y - floor) * 100 / (ht - floor),
                            Blocks.f_50497_, true);
                }
                // mega_storm is capped with a disc of radius 170 at ht; the other two families get
                // a house instead.
                if (f.equals("mega_storm")) w.ellipsoid(ax, ht, az, 170, 30, 170, Blocks.f_50497_, true);
                else normalHouse(w, x + 30, z + 35, Blocks.f_50542_);
                if (f.equals("mega_cyclone_tower")) building(w, ax + 90, az, 28, ht / 2, stone);
            }
            // The main tower is a building of half-width 55 from 61 to ht. Variants add an annex,
            // corner towers with a front wall and gate, or a side tower at three quarters of the
            // height.
            case "mega_towers", "mega_folded", "mega_glasscity", "mega_keep", "mega_citadel", "mega_plaza" -> {
                Block mat = f.equals("mega_glasscity") ? Blocks.f_50203_ : stone;
                int ht = top;
                building(w, ax, az, 55, ht, mat);
                if (f.equals("mega_folded")) {
                    w.line(ax, ht, az, ax + 160, ht - 130, az, 24, stone);
                    building(w, ax + 160, az, 30, ht - 130, stone);
                } else if (f.equals("mega_keep") || f.equals("mega_citadel")) {
                    for (int a : new int[]{-75, 75}) for (int b : new int[]{-75, 75})
                        w.cylinder(ax + a, az + b, floor + 1, ht, 18, 18, stone, true);
                    w.fill(ax - 70, floor + 1, az - 70, ax + 70, ht - 70, az - 65, stone);
                    // Cuts a gate 17 wide and 30 high into the front wall.
                    w.fill(ax - 8, floor + 1, az - 70, ax + 8, floor + 30, az - 65, Blocks.f_50016_);
                } else building(w, ax + 125, az + 100, 37, ht * 3 / 4, mat);
                if (f.equals("mega_towers")) trees(w, x, z, hash, size);
                // mega_plaza paves the whole cell at floor, over the ground layer.
                if (f.equals("mega_plaza")) w.fill(x, floor, z, x + size - 1, floor, z + size - 1, Blocks.f_50472_);
            }
            // Centred at floor+1+top/3 with vertical radius top/3, so the rock's lowest point is
            // at floor+1.
            case "mega_rock" -> w.ellipsoid(ax, floor + 1 + top / 3, az, 110, top / 3, 90, Blocks.f_50069_, false);
            case "mega_tree" -> {
                // Trunk tapering from radius 25 to 12; nine branches fan from top-180 out to ±100,
                // each ending in a canopy ellipsoid.
                w.cylinder(ax, az, floor + 1, top - 100, 25, 12, Blocks.f_49999_, false);
                for (int a : new int[]{-1, 0, 1}) for (int b : new int[]{-1, 0, 1}) {
                    w.line(ax, top - 180, az, ax + a * 100, top - 50, az + b * 100, 8, Blocks.f_49999_);
                    w.ellipsoid(ax + a * 85, top - 40, az + b * 85, 85, 50, 85, Blocks.f_50050_, true);
                }
                normalHouse(w, x + 20, z + 24, Blocks.f_50542_);
            }
            // Lit posts every 80 along x at z+26, the two chasm walls, and a tower across the
            // chasm at ax+300.
            case "mega_chasm" -> {
                for (int u = 26; u < size; u += 80) {
                    w.fill(x + u, floor + 1, z + 26, x + u, floor + 24, z + 26, steel);
                    w.set(x + u, floor + 25, z + 26, DreamContent.block("light_warm"));
                }
                w.fill(x + 30, 20, z, x + 35, floor - 1, z + size - 1, stone);
                w.fill(x + 300, 20, z, x + 307, floor - 1, z + size - 1, stone);
                building(w, ax + 300, az, 30, top, stone);
            }
            // Legs are thick lines up to top/2, the body and head are ellipsoids at fractions of
            // top, and the arms hang from 0.76·top down to 0.42·top. Fractional values work
            // because ellipsoid and line take doubles.
            case "mega_colossus" -> {
                w.line(ax - 28, floor + 1, az, ax - 18, top / 2, az, 15, Blocks.f_152550_);
                w.line(ax + 28, floor + 1, az, ax + 18, top / 2, az, 15, Blocks.f_152550_);
                w.ellipsoid(ax, top * 0.62, az, 60, top * 0.2, 35, Blocks.f_152550_, true);
                w.ellipsoid(ax, top * 0.9, az, 33, top * 0.08, 30, Blocks.f_50505_, true);
                w.line(ax - 48, top * 0.76, az, ax - 85, top * 0.42, az, 12, Blocks.f_152550_);
                w.line(ax + 48, top * 0.76, az, ax + 85, top * 0.42, az, 12, Blocks.f_152550_);
            }
            // Tapering tower from radius 45 to 20, a band, a lantern ring with a solid light
            // ellipsoid inside, and a cone roof narrowing from 35 to 0 over top+21..top+40.
            case "mega_lighthouse" -> {
                w.cylinder(ax, az, floor + 1, top, 45, 20, Blocks.f_50542_, true);
                w.cylinder(ax, az, top - 90, top - 60, 27, 26, Blocks.f_50504_, true);
                w.cylinder(ax, az, top, top + 20, 30, 30, Blocks.f_50058_, true);
                w.ellipsoid(ax, top + 10, az, 13, 9, 13, DreamContent.block("light_warm"), false);
                w.cylinder(ax, az, top + 21, top + 40, 35, 0, Blocks.f_152559_, true);
            }
            // Twelve hour marks on a radius of 75. x uses sin and y uses cos, so t = 0 lands
            // straight above the centre at top+45 and t = 3 lands at ax+75.
            case "mega_clock" -> {
                w.cylinder(ax, az, floor + 1, top - 100, 20, 20, stone, true);
                w.ellipsoid(ax, top - 30, az, 90, 90, 8, Blocks.f_50542_, true);
                for (int t = 0; t < 12; t++) {
                    double a = Math.PI * t / 6;
                    w.fill(ax + (int) (75 * Math.sin(a)) - 3, top - 30 + (int) (75 * Math.cos(a)) - 3, az - 9,
                            ax + (int) (75 * Math.sin(a)) + 3, top - 30 + (int) (75 * Math.cos(a)) + 3, az - 8, Blocks.f_50505_);
                }
                // Two hands start at the face centre, the longer one reaching top.
                w.line(ax, top - 30, az - 10, ax + 47, top, az - 10, 3, Blocks.f_50505_);
                w.line(ax, top - 30, az - 10, ax - 16, top + 30, az - 10, 3, Blocks.f_50505_);
            }
            // Five tentacles of 19 segments each, starting at floor. Each segment runs on from the
            // previous point, climbs top/22, and thins from radius 13.5 down to 4.5. q shifts each
            // tentacle's sway.
            case "mega_tentacles" -> {
                for (int q = 0; q < 5; q++) {
                    double px = ax, py = floor, pz = az;
                    for (int t = 1; t < 20; t++) {
                        double nx = ax + Math.sin(t * 0.2 + q) * t * 6, ny = floor + 1 + t * top / 22.0,
                                nz = az + Math.cos(t * 0.22 + q) * t * 5;
                        w.line(px, py, pz, nx, ny, nz, 14 - t * 0.5, Blocks.f_152550_);
                        px = nx; py = ny; pz = nz;
                    }
                }
            }
            default -> throw new IllegalArgumentException("Unbuilt giant scene " + f);
        }
    }

    /**
     * Draws one non-giant set piece for the cell whose origin is (x, z), mostly within a 125-block
     * square. ax and az must match addStairs. cloudsea has an empty case, leaving only generate's
     * grid, and families with no case throw.
     */
    static void normal(ChunkWriter w, int x, int z, DreamCatalog.Scene s, long h, int size) {
        String f = s.family();
        int floor = 60;
        Block wall = LegacyDreamBuilder211.material(s.palette(), true);
        int ax = x + 50 + Math.floorMod(h, 20), az = z + 55 + Math.floorMod(h >>> 12, 20);
        switch (f) {
            case "hills" -> {
                // These variants depend on the scene id rather than the family.
                if (s.id().contains("tree") || s.id().contains("farm")) {
                    w.line(ax, floor - 2, az, ax, floor + 17, az, 2, Blocks.f_49999_);
                    w.ellipsoid(ax, floor + 20, az, 10, 9, 10, Blocks.f_50050_, false);
                }
                if (s.id().contains("path") || s.id().contains("summit"))
                    w.fill(x + 22, floor + 1, z, x + 25, floor + 1, z + 124, Blocks.f_152481_);
            }
            case "skyroad", "skytraffic" -> {
                // Clears the cell's 125×125 floor layer first, removing the sky grid generate
                // laid, then lays a 16-wide road. The centre line is dashed six on, six off (v %
                // 12 < 6).
                w.fill(x, floor, z, x + 124, floor, z + 124, Blocks.f_50016_);
                w.fill(x + 4, floor, z, x + 19, floor, z + 124, DreamContent.block("asphalt"));
                for (int v = 0; v < 125; v++) {
                    if (v % 12 < 6) w.set(x + 11, floor, z + v, Blocks.f_50494_);
                    w.set(x + 4, floor + 1, z + v, Blocks.f_50183_);
                    w.set(x + 19, floor + 1, z + v, Blocks.f_50183_);
                }
                if (f.equals("skytraffic")) {
                    w.fill(x + 20, floor + 1, z + 30, x + 20, floor + 13, z + 30, metal());
                    w.fill(x + 14, floor + 13, z + 30, x + 20, floor + 13, z + 30, metal());
                    w.fill(x + 15, floor + 10, z + 30, x + 16, floor + 12, z + 30, Blocks.f_50505_);
                    w.set(x + 15, floor + 12, z + 29, Blocks.f_50330_);
                    w.set(x + 15, floor + 11, z + 29, Blocks.f_50494_);
                    w.set(x + 15, floor + 10, z + 29, Blocks.f_50268_);
                }
            }
            case "skyisland" -> {
                // Floating island: a rock ellipsoid with a disc of f_50440_ on top and a small
                // frame of metal lines.
                w.ellipsoid(ax, floor - 6, az, 27, 10, 25, Blocks.f_50069_, false);
                w.cylinder(ax, az, floor, floor, 24, 24, Blocks.f_50440_, false);
                w.line(ax - 7, floor + 1, az, ax - 7, floor + 9, az, 1, metal());
                w.line(ax + 7, floor + 1, az, ax + 7, floor + 9, az, 1, metal());
                w.line(ax - 7, floor + 9, az, ax + 7, floor + 9, az, 1, metal());
                w.line(ax - 3, floor + 9, az, ax - 3, floor + 3, az, 0.4, metal());
                w.line(ax + 3, floor + 9, az, ax + 3, floor + 3, az, 0.4, metal());
                w.fill(ax - 3, floor + 2, az - 1, ax + 3, floor + 2, az + 1, Blocks.f_50705_);
                // Two paths lead from the cell corner area at x+10, z+10 to the island: along
                // z+10..12 to ax, then along ax±2 to az.
                w.fill(x + 10, floor, z + 10, ax, floor, z + 12, Blocks.f_50542_);
                w.fill(ax - 2, floor, z + 10, ax + 2, floor, az, Blocks.f_50542_);
            }
            case "skyhouses", "covered_suburb" -> {
                w.fill(x + 3, floor, z, x + 16, floor, z + 124, DreamContent.block("asphalt"));
                // Three houses along z, at v 25, 70 and 115.
                for (int v = 25; v < 125; v += 45) normalHouse(w, x + 25, z + v, wall);
                if (f.equals("skyhouses")) w.fill(x + 20, floor, z, x + 75, floor, z + 124, Blocks.f_50542_);
                else {
                    // The covered suburb gets a roof at floor+55, with 5×2 lights every 20 blocks
                    // hung one below it.
                    w.fill(x, floor + 55, z, x + 124, floor + 55, z + 124, Blocks.f_50505_);
                    for (int u = 4; u < 125; u += 20)
                        for (int v = 4; v < 125; v += 20)
                            w.fill(x + u, floor + 54, z + v, x + u + 4, floor + 54, z + v + 1,
                                    DreamContent.block("light_cool"));
                }
            }
            case "forestpath" -> {
                // Trees across the 125 square, a path at x+6..13, and lamps every 38 blocks beside
                // it.
                trees(w, x, z, h, 125);
                w.fill(x + 6, floor, z, x + 13, floor, z + 124, Blocks.f_152481_);
                for (int v = 25; v < 125; v += 38) lamp(w, x + 15, z + v, 9);
            }
            case "watercourt" -> {
                normalHouse(w, x + 20, z + 25, wall);
                for (int a : new int[]{-7, 7}) for (int b : new int[]{-7, 7})
                    w.line(ax + a, floor + 1, az + b, ax + a, floor + 50, az + b, 1, metal());
                w.ellipsoid(ax, floor + 53, az, 15, 8, 15, Blocks.f_50542_, true);
                w.fill(ax - 8, floor + 52, az - 14, ax - 6, floor + 54, az - 14, Blocks.f_50505_);
                w.fill(ax + 6, floor + 52, az - 14, ax + 8, floor + 54, az - 14, Blocks.f_50505_);
                w.line(ax - 6, floor + 49, az - 14, ax + 6, floor + 49, az - 14, 1, Blocks.f_50505_);
            }
            // Dinosaur built from ellipsoids and lines: a body, a neck rising to a head at
            // floor+44, a tail, and four legs at x ±10, z ±5 reaching the ground.
            case "dinosaur" -> {
                normalHouse(w, x + 18, z + 30, wall);
                w.ellipsoid(ax, floor + 23, az, 20, 11, 9, Blocks.f_50300_, false);
                w.line(ax + 12, floor + 24, az, ax + 25, floor + 42, az, 5, Blocks.f_50300_);
                w.ellipsoid(ax + 28, floor + 44, az, 9, 5, 5, Blocks.f_50300_, false);
                w.line(ax - 15, floor + 22, az, ax - 38, floor + 16, az, 3, Blocks.f_50300_);
                for (int a : new int[]{-10, 10}) for (int b : new int[]{-5, 5})
                    w.line(ax + a, floor + 20, az + b, ax + a, floor + 1, az + b, 3, Blocks.f_50300_);
            }
            case "chairlift" -> {
                // Three towers at v 10, 60 and 110, two cables along z, and chairs every 30 blocks
                // hanging nine below the cable.
                for (int v = 10; v < 125; v += 50) {
                    w.line(x + 25, floor + 1, z + v, x + 25, floor + 33, z + v, 1, metal());
                    w.fill(x + 16, floor + 33, z + v, x + 35, floor + 34, z + v, metal());
                }
                w.line(x + 18, floor + 34, z, x + 18, floor + 34, z + 124, 0.5, metal());
                w.line(x + 32, floor + 34, z, x + 32, floor + 34, z + 124, 0.5, metal());
                for (int v = 20; v < 125; v += 30) {
                    w.line(x + 18, floor + 34, z + v, x + 18, floor + 25, z + v, 0.5, metal());
                    w.prop(x + 18, floor + 24, z + v, "cream_chair", Direction.NORTH);
                }
            }
            case "beacons" -> {
                // A 3×3 grid of beacons at u 30, 73, 116 and v 25, 65, 105. addStairs walks the
                // same grid.
                for (int u = 30; u < 125; u += 43)
                    for (int v = 25; v < 125; v += 40) {
                        w.cylinder(x + u, z + v, floor + 1, floor + 50, 2, 1, metal(), false);
                        w.fill(x + u - 1, floor + 51, z + v - 1, x + u + 1, floor + 52, z + v + 1, Blocks.f_50330_);
                    }
            }
            case "beamcity", "nightcity", "fogtwins" -> {
                // building takes an absolute top, so 110, 170 and 140 are world heights. The
                // beamcity beam runs from floor+51 (111) to 380.
                building(w, ax, az, 16, f.equals("fogtwins") ? 170 : 110, wall);
                building(w, ax + 40, az, 16, 140, wall);
                w.fill(x, floor, z, x + 19, floor, z + 124, DreamContent.block("asphalt"));
                if (f.equals("beamcity")) w.cylinder(ax, az, floor + 51, 380, 2, 2, DreamContent.block("neon_pink"), false);
            }
            case "radar" -> {
                w.cylinder(ax, az, floor + 1, floor + 40, 4, 4, metal(), false);
                w.ellipsoid(ax, floor + 46, az, 20, 20, 6, Blocks.f_50542_, true);
                normalHouse(w, x + 22, z + 30, wall);
            }
            case "industrial" -> {
                for (int u = 25; u < 100; u += 35) {
                    // The top argument is absolute, hence floor+38 (98) for these short blocks.
                    building(w, x + u, z + 70, 13, floor + 38, wall);
                    w.cylinder(x + u, z + 40, floor + 1, floor + 100, 4, 4, Blocks.f_50076_, true);
                }
                w.fill(x + 8, floor + 12, z, x + 10, floor + 14, z + 124, metal());
            }
            case "pit_house" -> {
                // Digs a 71×76 pit 20 deep, floors it at floor-21 and puts a house on the pit
                // floor. A 22-step ramp runs down the z+22..26 strip, one block lower per x step,
                // from floor to floor-21.
                w.fill(x + 25, floor - 20, z + 25, x + 95, floor, z + 100, Blocks.f_50016_);
                w.fill(x + 25, floor - 21, z + 25, x + 95, floor - 21, z + 100, stone());
                normalHouseAt(w, ax - 10, az, floor - 20, wall);
                for (int i = 0; i < 22; i++) w.fill(x + 25 + i, floor - i, z + 22, x + 25 + i, floor - i, z + 26, stone());
            }
            case "snowparking" -> {
                w.fill(x + 20, floor, z + 20, x + 110, floor, z + 110, DreamContent.block("asphalt"));
                for (int u = 25; u < 110; u += 10) w.fill(x + u, floor, z + 25, x + u, floor, z + 95, Blocks.f_50542_);
                for (int u = 20; u < 110; u += 35) lamp(w, x + u, z + 20, 17);
            }
            case "fieldhouse" -> normalHouse(w, ax, az, wall);
            case "raceway" -> {
                // Asphalt covers u 20..99, with stripes at u 20, 35, 50, 65, 80 and 95. The rock
                // at x+160 lies outside this cell's square and is drawn in neighbouring chunks
                // through generate's one-cell margin.
                for (int u = 20; u < 100; u++) for (int v = 0; v < 125; v++) {
                    w.set(x + u, floor, z + v, DreamContent.block("asphalt"));
                    if ((u - 20) % 15 == 0) w.set(x + u, floor, z + v, Blocks.f_50542_);
                }
                for (int v = 0; v < 125; v++) w.set(x + 18, floor + 1, z + v, Blocks.f_50183_);
                w.ellipsoid(x + 160, floor + 60, z + 80, 50, 60, 60, Blocks.f_50069_, false);
            }
            case "pipes", "drain" -> {
                room(w, x, z, 125, 90, wall);
                for (int u : new int[]{35, 70}) {
                    // Two pipes along z at u 35 and 70: rings of radius 10 and thickness 2 centred
                    // at floor+12, each over a water strip. The drain variant adds a ramp rising
                    // one block every 5 rows, up to floor+16.
                    w.cylinderHorizontal(x + u, z + 10, z + 124, floor + 12, 10, 2, stone(), w);
                    w.fill(x + u - 4, floor, z + 10, x + u + 4, floor, z + 124, Blocks.f_49990_);
                }
                if (f.equals("drain")) for (int i = 0; i < 80; i++)
                    w.fill(x + 20, floor + 1 + i / 5, z + 20 + i, x + 65, floor + 1 + i / 5, z + 20 + i, stone());
            }
            case "machinery" -> {
                // Grid of hollow columns every 35 blocks, each with a flat metal ellipsoid around
                // its middle.
                room(w, x, z, 125, 100, Blocks.f_152559_);
                for (int u = 25; u < 125; u += 35) for (int v = 20; v < 125; v += 35) {
                    w.cylinder(x + u, z + v, floor + 1, floor + 35, 5, 5, Blocks.f_50074_, true);
                    w.ellipsoid(x + u, floor + 18, z + v, 13, 13, 5, metal(), true);
                }
            }
            case "bluehall", "exitroom", "forecast", "snowoffice", "cloudwindow", "cloudhome" -> {
                // The ceiling argument is an absolute y: 90 for bluehall, 79 for the rest.
                room(w, x, z, 125, f.equals("bluehall") ? 90 : 79, wall);
                if (f.equals("bluehall")) for (int u = 25; u < 125; u += 25)
                    for (int v = 20; v < 125; v += 20) {
                        w.propColumn(x + u, floor + 1, z + v, 28, "round_pillar");
                        w.set(x + u, floor + 28, z + v, DreamContent.block("light_cool"));
                    }
                else if (f.equals("exitroom")) for (int u = 30; u < 125; u += 25) {
                    w.fill(x + u, floor + 1, z, x + u, floor + 18, z + 124, wall);
                    w.fill(x + u, floor + 1, z + 6, x + u, floor + 5, z + 10, Blocks.f_50016_);
                    w.prop(x + u, floor + 8, z + 8, "exit_panel", Direction.EAST);
                }
                else {
                    // The window at z+124 sits in the high-z wall that room builds, and the mural
                    // stands six blocks beyond it, outside the room.
                    w.fill(x + 30, floor + 4, z + 124, x + 95, floor + 15, z + 124, Blocks.f_50058_);
                    w.fill(x + 32, floor + 5, z + 130, x + 93, floor + 30, z + 132,
                            f.equals("snowoffice") ? Blocks.f_50127_ : DreamContent.block("cloud_mural"));
                    for (int v = 18; v < 120; v += 25) {
                        w.prop(x + 45, floor + 1, z + v, "round_table", Direction.NORTH);
                        w.prop(x + 45, floor + 2, z + v, "crt_computer", Direction.NORTH);
                        w.prop(x + 45, floor + 1, z + v + 2, "cream_chair", Direction.NORTH);
                    }
                    if (f.equals("forecast")) w.fill(x + 40, floor + 6, z + 2, x + 85, floor + 14, z + 2, DreamContent.block("crt_glass"));
                    if (f.equals("cloudhome")) for (int u = 20; u < 29; u++)
                        w.prop(x + u, floor + 1, z + 30, "rounded_sofa", Direction.NORTH);
                }
            }
            case "ringsnow" -> {
                // A 60-high mast under a ring of radius 30 in the x-y plane, centred at floor+95
                // and made of 45 segments of 8 degrees.
                w.line(ax, floor + 1, az, ax, floor + 60, az, 1, metal());
                for (int t = 0; t < 360; t += 8) {
                    double a = Math.PI * t / 180, b = Math.PI * (t + 8) / 180;
                    w.line(ax + 30 * Math.cos(a), floor + 95 + 30 * Math.sin(a), az,
                            ax + 30 * Math.cos(b), floor + 95 + 30 * Math.sin(b), az, 2, DreamContent.block("light_warm"));
                }
            }
            case "skyhatch" -> {
                // A 4×4 hole in an 11×11 pad, with a floor 5 below and a ladder down to it.
                w.fill(x + 22, floor, z + 22, x + 32, floor, z + 32, Blocks.f_50705_);
                w.fill(x + 25, floor, z + 25, x + 28, floor, z + 28, Blocks.f_50016_);
                w.fill(x + 25, floor - 5, z + 25, x + 28, floor - 5, z + 28, Blocks.f_50705_);
                w.propColumn(x + 26, floor - 4, z + 24, 4, "pool_ladder");
            }
            case "skystair" -> {
                // Helix of 240 treads of 3×3 at radius 10. It makes one full turn every 36 steps
                // and rises one block every three steps, to floor+80.
                for (int t = 0; t < 240; t++) {
                    double a = Math.PI * t / 18.0;
                    w.fill(ax + (int) (10 * Math.cos(a)) - 1, floor + 1 + t / 3, az + (int) (10 * Math.sin(a)) - 1,
                            ax + (int) (10 * Math.cos(a)) + 1, floor + 1 + t / 3, az + (int) (10 * Math.sin(a)) + 1, Blocks.f_50472_);
                }
                w.fill(x + 10, floor, z + 10, ax + 12, floor, z + 12, Blocks.f_50542_);
                w.fill(ax + 8, floor, z + 10, ax + 12, floor, az + 8, Blocks.f_50542_);
            }
            case "skywalk" -> {
                w.fill(x + 5, floor, z, x + 16, floor, z + 124, Blocks.f_50705_);
                for (int v = 0; v < 125; v++) {
                    w.set(x + 5, floor + 1, z + v, Blocks.f_50132_);
                    w.set(x + 16, floor + 1, z + v, Blocks.f_50132_);
                }
            }
            case "skyterrace" -> {
                // Terrace from x+10..90 by z+10..95, with a railing row along its z+95 edge and
                // chairs every 14 blocks.
                w.fill(x + 10, floor, z + 10, x + 90, floor, z + 95, Blocks.f_50472_);
                for (int u = 10; u < 91; u++) w.set(x + u, floor + 1, z + 95, Blocks.f_50185_);
                for (int v = 20; v < 90; v += 14) w.prop(x + 30, floor + 1, z + v, "curved_chair", Direction.NORTH);
            }
            case "skydoor" -> {
                // A freestanding door frame: two 8-high posts five apart and a lintel, on a small
                // pad.
                w.fill(x + 20, floor, z + 20, x + 35, floor, z + 35, Blocks.f_50472_);
                w.fill(x + 25, floor + 1, z + 25, x + 25, floor + 8, z + 25, wall);
                w.fill(x + 30, floor + 1, z + 25, x + 30, floor + 8, z + 25, wall);
                w.fill(x + 25, floor + 8, z + 25, x + 30, floor + 8, z + 25, wall);
            }
            case "cloudsea" -> {}
            default -> throw new IllegalArgumentException("Unbuilt scene " + f);
        }
    }

    static Block metal() { return DreamContent.block("metal"); }
    /**
     * stone is an alias for concrete; both resolve the same content block.
     */
    static Block stone() { return concrete(); }
    static Block concrete() { return DreamContent.block("concrete"); }

    static void lamp(ChunkWriter w, int x, int z, int height) {
        // Starts at y 61, one above the fixed floor; the lamp goes directly above the post.
        w.propColumn(x, 61, z, height, "steel_post");
        w.prop(x, 61 + height, z, "round_streetlamp", Direction.NORTH);
    }

    static void trees(ChunkWriter w, int x, int z, long h, int size) {
        // Trees on a grid every 27 blocks in x from 25 and every 29 in z from 20, up to size.
        // Trunk height is 12..21, varied by position and hash.
        for (int u = 25; u < size; u += 27)
            for (int v = 20; v < size; v += 29) {
                int ht = 12 + Math.floorMod(h + u * 3 + v, 10);
                w.fill(x + u, 61, z + v, x + u, 61 + ht, z + v, Blocks.f_49999_);
                w.ellipsoid(x + u, 61 + ht, z + v, 6, 6, 6, Blocks.f_50050_, false);
            }
    }

    static void normalHouse(ChunkWriter w, int x, int z, Block b) {
        normalHouseAt(w, x, z, 61, b);
    }

    /**
     * A house with a 21×26 footprint on a base one below y, walls from y to y+9, and a doorway and
     * two windows on the low-z face. Roof rows for u = -1..21 climb from y+11 at the eaves to y+16
     * at u = 10 using integer halving; u = 0 gives 6 - 5 = 1.
     */
    static void normalHouseAt(ChunkWriter w, int x, int z, int y, Block b) {
        w.fill(x, y - 1, z, x + 20, y - 1, z + 25, Blocks.f_50705_);
        w.fill(x, y, z, x + 20, y + 9, z, b); w.fill(x, y, z + 25, x + 20, y + 9, z + 25, b);
        w.fill(x, y, z, x, y + 9, z + 25, b); w.fill(x + 20, y, z, x + 20, y + 9, z + 25, b);
        w.fill(x + 8, y, z, x + 10, y + 3, z, Blocks.f_50016_);
        w.fill(x + 2, y + 3, z, x + 6, y + 6, z, Blocks.f_50058_);
        w.fill(x + 13, y + 3, z, x + 17, y + 6, z, Blocks.f_50058_);
        for (int u = -1; u < 22; u++) w.fill(x + u, y + 10 + Math.max(0, 6 - Math.abs(u - 10) / 2), z - 1,
                x + u, y + 10 + Math.max(0, 6 - Math.abs(u - 10) / 2), z + 26, Blocks.f_152559_);
        w.prop(x + 4, y, z + 10, "rounded_sofa", Direction.NORTH);
        w.bed(x + 14, y, z + 18);
    }

    /**
     * A room spanning size×size from (x, z): carpet at 60 and a panel ceiling at the absolute y
     * ceiling. Walls are built only on the high-x and high-z sides, each with a 5-wide, 5-high
     * opening. Lights hang every 16 blocks, one below the ceiling.
     */
    static void room(ChunkWriter w, int x, int z, int size, int ceiling, Block wall) {
        w.fill(x, 60, z, x + size - 1, 60, z + size - 1, DreamContent.block("hotel_carpet"));
        w.fill(x, ceiling, z, x + size - 1, ceiling, z + size - 1, DreamContent.block("ceiling_panel"));
        w.fill(x + size - 1, 61, z, x + size - 1, ceiling - 1, z + size - 1, wall);
        w.fill(x, 61, z + size - 1, x + size - 1, ceiling - 1, z + size - 1, wall);
        w.fill(x + size - 1, 61, z + 6, x + size - 1, 65, z + 10, Blocks.f_50016_);
        w.fill(x + 6, 61, z + size - 1, x + 10, 65, z + size - 1, Blocks.f_50016_);
        for (int u = 5; u < size; u += 16)
            for (int v = 5; v < size; v += 16) w.fill(x + u, ceiling - 1, z + v, x + u + 3, ceiling - 1, z + v,
                    DreamContent.block("light_warm"));
    }

    /**
     * A hollow box of half-width half, from y 61 to the absolute top, with a roof. Window bands
     * every 7 blocks appear on the low-z and low-x faces only, plus a 9-wide, 7-high entrance in
     * the low-z face.
     */
    static void building(ChunkWriter w, int x, int z, int half, int top, Block b) {
        w.fill(x - half, 61, z - half, x + half, top, z - half, b); w.fill(x - half, 61, z + half, x + half, top, z + half, b);
        w.fill(x - half, 61, z - half, x - half, top, z + half, b); w.fill(x + half, 61, z - half, x + half, top, z + half, b);
        w.fill(x - half, top, z - half, x + half, top, z + half, b);
        for (int y = 65; y < top - 3; y += 7) { w.fill(x - half + 3, y, z - half, x + half - 3, y + 3, z - half, Blocks.f_50207_); w.fill(x - half, y, z - half + 3, x - half, y + 3, z + half - 3, Blocks.f_50207_); }
        w.fill(x - 4, 61, z - half, x + 4, 67, z - half, Blocks.f_50016_);
    }

    /**
     * Adds the add-only filter and shape primitives (spiral, ellipsoid, cylinder, line, horizontal
     * ring) on top of BlockWriter. Each primitive skips shapes wholly outside minX..maxX and
     * minZ..maxZ and otherwise limits its loops to that range.
     */
    static final class ChunkWriter extends LegacyDreamBuilder211.BlockWriter {
        /**
         * False by default; only repair sets it, and it resets it before addStairs.
         */
        boolean addOnly;

        ChunkWriter(ChunkAccess c) { super(c); }

        /** In add-only mode, only non-air blocks are placed, and only into empty space. */
        @Override void state(int x, int y, int z, BlockState s) {
            if (addOnly && (s.m_60795_() || !chunk.m_8055_(new BlockPos(x, y, z)).m_60795_())) return;
            super.state(x, y, z, s);
        }

        /**
         * Stair helix of the given radius around (x, z): an approach platform at bottom, treads
         * climbing to top-1, a 7×7 landing, a walkway back to the centre and a 7×7 deck there.
         */
        void spiral(int x, int z, int radius, int bottom, int top) {
            // Skips the whole stair when its bounding box, padded by 7 for the approach platform,
            // misses the chunk.
            if (x + radius + 7 < minX || x - radius - 7 > maxX || z + radius + 7 < minZ
                    || z - radius - 7 > maxZ) return;
            // The stair top is kept 5 below the height bound read from chunk.
            top = Math.min(top, chunk.m_151558_() - 5);
            // Each block of height takes four treads, alternating full blocks and slabs.
            int base = bottom + 1, steps = Math.max(0, (top - base) * 4);
            // Ground-level approach platform, then a helix around the centre.
            fill(x - radius - 7, bottom, z - 2, x - radius + 2, bottom, z + 2,
                    Blocks.f_50222_);
            // Runs steps+24 iterations, with 12 flat treads at the start and 12 at the end. The
            // angle advances 1/radius radians per step, about one block of arc. With bottom 60 and
            // top 460, base is 61 and steps 1596; the final rise of 798 gives y = 61 + 399 = 460,
            // so the last full tread lies at top-1, level with the landing deck.
            for (int s = 0; s <= steps + 24; s++) {
                // rise counts half-blocks: even values lay a full tread under y, odd values a
                // bottom slab at y. y goes up by one every four steps; s-12 = 0..3 gives rise 0,
                // 0, 1, 1.
                int rise = Math.min(Math.max(0, s - 12), steps) / 2;
                double a = Math.PI + s / (double) radius;
                int p = (int) Math.round(x + radius * Math.cos(a));
                int q = (int) Math.round(z + radius * Math.sin(a));
                int y = base + rise / 2;
                // Skips a step when its tread and rail lie entirely outside the chunk.
                if (p + 4 < minX || p - 4 > maxX || q + 4 < minZ || q - 4 > maxZ) continue;
                // Clears head room above the tread, starting one higher on slab steps so the slab
                // itself survives, up to y+3.
                fill(p - 1, rise % 2 == 0 ? y : y + 1, q - 1, p + 1, y + 3, q + 1,
                        Blocks.f_50016_);
                if (rise % 2 == 0) fill(p - 1, y - 1, q - 1, p + 1, y - 1, q + 1,
                        Blocks.f_50222_);
                else for (int u = p - 1; u <= p + 1; u++)
                    for (int v = q - 1; v <= q + 1; v++) state(u, y, v,
                            Blocks.f_50411_.m_49966_()
                                    .m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM));
                // The rail runs three blocks outside the tread radius, one above the tread, with a
                // light every 24 steps.
                int rx = (int) Math.round(x + (radius + 3) * Math.cos(a));
                int rz = (int) Math.round(z + (radius + 3) * Math.sin(a));
                set(rx, y + 1, rz, Blocks.f_50058_);
                if (s % 24 == 0) set(rx, y, rz, DreamContent.block("light_warm"));
            }
            // The landing sits where the helix ends, at s = steps+24.
            double a = Math.PI + (steps + 24) / (double) radius;
            int px = (int) Math.round(x + radius * Math.cos(a));
            int pz = (int) Math.round(z + radius * Math.sin(a));
            fill(px - 3, top - 1, pz - 3, px + 3, top - 1, pz + 3, Blocks.f_50222_);
            fill(px - 3, top, pz - 3, px + 3, top + 3, pz + 3, Blocks.f_50016_);
            // Top landing, then a walkway back to the centre.
            for (int t = 0; t <= radius; t++) {
                // Interpolates from the landing to the centre over radius+1 steps, laying a 3-wide
                // path at top-1 with clearance above.
                int bx = (int) Math.round(px + (double) (x - px) * t / radius);
                int bz = (int) Math.round(pz + (double) (z - pz) * t / radius);
                fill(bx - 1, top - 1, bz - 1, bx + 1, top - 1, bz + 1,
                        Blocks.f_50222_);
                fill(bx - 1, top, bz - 1, bx + 1, top + 2, bz + 1,
                        Blocks.f_50016_);
            }
            // Deck around the centre at the landing height.
            fill(x - 3, top - 1, z - 3, x + 3, top - 1, z + 3, Blocks.f_50222_);
        }

        void ellipsoid(double x, double y, double z, double rx, double ry, double rz,
                       Block b, boolean hollow) {
            // Skips the shape when its footprint misses the chunk, then limits the columns to the
            // chunk.
            if (x + rx < minX || x - rx > maxX || z + rz < minZ || z - rz > maxZ) return;
            for (int a = Math.max(minX, (int) Math.floor(x - rx));
                 a <= Math.min(maxX, (int) Math.ceil(x + rx)); a++)
                for (int d = Math.max(minZ, (int) Math.floor(z - rz));
                     d <= Math.min(maxZ, (int) Math.ceil(z + rz)); d++) {
                    // q > 0 means the column lies inside the footprint ellipse; t = ry·√q is the
                    // half-height of the solid at that column.
                    double q = 1 - Math.pow((a - x) / rx, 2) - Math.pow((d - z) / rz, 2);
                    if (q < 0) continue;
                    double t = ry * Math.sqrt(q);
                    int lo = (int) Math.ceil(y - t), hi = (int) Math.floor(y + t);
                    // Hollow shells keep a two-block wall.
                    if (hollow && rx > 2 && ry > 2 && rz > 2) {
                        // The inner ellipse has each radius reduced by 2. Outside its footprint
                        // the whole column is filled; inside, only a bottom cap lo..floor(y-it)
                        // and a top cap ceil(y+it)..hi are. For radii of 10 at the centre column,
                        // t = 10 and it = 8, giving caps y-10..y-8 and y+8..y+10.
                        double inner = 1 - Math.pow((a - x) / (rx - 2), 2)
                                - Math.pow((d - z) / (rz - 2), 2);
                        if (inner <= 0) fill(a, lo, d, a, hi, d, b);
                        else {
                            double it = (ry - 2) * Math.sqrt(inner);
                            fill(a, lo, d, a, Math.min(hi, (int) Math.floor(y - it)), d, b);
                            fill(a, Math.max(lo, (int) Math.ceil(y + it)), d, a, hi, d, b);
                        }
                    } else fill(a, lo, d, a, hi, d, b);
                }
        }

        /**
         * The radius is interpolated linearly from r0 at lo to r1 at hi. Math.max(1.0, …) keeps
         * the divisor nonzero when lo equals hi, as in skyisland's single-layer disc. y is limited
         * to m_141937_..m_151558_()-1.
         */
        void cylinder(int x, int z, int lo, int hi, double r0, double r1, Block b, boolean hollow) {
            double maxr = Math.max(r0, r1);
            if (x + maxr < minX || x - maxr > maxX || z + maxr < minZ || z - maxr > maxZ) return;
            for (int a = Math.max(minX, (int) (x - maxr)); a <= Math.min(maxX, (int) (x + maxr)); a++)
                for (int d = Math.max(minZ, (int) (z - maxr)); d <= Math.min(maxZ, (int) (z + maxr)); d++) {
                    double dist = Math.hypot(a - x, d - z);
                    for (int y = Math.max(lo, chunk.m_141937_()); y <= Math.min(hi, chunk.m_151558_() - 1); y++) {
                        double r = r0 + (r1 - r0) * (y - lo) / Math.max(1.0, hi - lo);
                        // Hollow keeps a shell of thickness 2 inside radius r and fills the full
                        // disc at y = lo and y = hi, provided those layers fall within the limited
                        // range.
                        if (dist <= r && (!hollow || dist >= r - 2 || y == lo || y == hi)) set(a, y, d, b);
                    }
                }
        }

        /**
         * Fills every block within radius of the segment, so the ends are rounded. Radius may be
         * fractional: with 0.4, a vertical segment sets only the blocks on its axis.
         */
        void line(double x, double y, double z, double xx, double yy, double zz, double radius, Block b) {
            if (Math.max(x, xx) + radius < minX || Math.min(x, xx) - radius > maxX) return;
            if (Math.max(z, zz) + radius < minZ || Math.min(z, zz) - radius > maxZ) return;
            double dx = xx - x, dy = yy - y, dz = zz - z, len = dx * dx + dy * dy + dz * dz;
            for (int a = Math.max(minX, (int) Math.floor(Math.min(x, xx) - radius));
                 a <= Math.min(maxX, (int) Math.ceil(Math.max(x, xx) + radius)); a++)
                for (int d = Math.max(minZ, (int) Math.floor(Math.min(z, zz) - radius));
                     d <= Math.min(maxZ, (int) Math.ceil(Math.max(z, zz) + radius)); d++)
                    for (int t = Math.max(chunk.m_141937_(), (int) Math.floor(Math.min(y, yy) - radius));
                         t <= Math.min(chunk.m_151558_() - 1, (int) Math.ceil(Math.max(y, yy) + radius)); t++) {
                        // p projects the block onto the segment and is clamped to [0, 1]. A
                        // zero-length segment (len 0) uses p = 0 and becomes a sphere around the
                        // start point.
                        double p = len == 0 ? 0 : Math.max(0, Math.min(1,
                                ((a - x) * dx + (t - y) * dy + (d - z) * dz) / len));
                        if (Math.pow(a - x - p * dx, 2) + Math.pow(t - y - p * dy, 2)
                                + Math.pow(d - z - p * dz, 2) <= radius * radius) set(a, t, d, b);
                    }
        }

        /**
         * A ring in the x-y plane of outer radius r and wall thickness thickness, extruded along z
         * from z0 to z1. Only x is limited to the chunk here; each column is written through fill.
         */
        void cylinderHorizontal(int x, int z0, int z1, int y, int r, int thickness, Block b, ChunkWriter ignored) {
            for (int a = Math.max(minX, x - r); a <= Math.min(maxX, x + r); a++)
                for (int t = y - r; t <= y + r; t++)
                    if (Math.hypot(a - x, t - y) <= r && Math.hypot(a - x, t - y) >= r - thickness)
                        fill(a, t, z0, a, t, z1, b);
        }
    }
}
