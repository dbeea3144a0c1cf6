/*
 * Builds one chunk of a dream scene from a scene id. Ids claimed by IsolatedScenes or
 * ExpansionScenes go to those builders. Any other id is looked up in DreamCatalog, and the chunk
 * gets a base layer, a floor and, for indoor families, a ceiling with lamp strips. Square cells,
 * 64 blocks wide or 96 for the city family, then get their family layout and a shared door-and-bed
 * fixture, followed by a grid of light blocks. Every write goes through ChunkWriter, which clips
 * to the chunk, so builders draw whole cells in world coordinates and neighbouring chunks produce
 * matching pieces of one layout.
 */
package com.valdatra.mod.overhaul;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Holds no state of its own; each generate call makes a fresh ChunkWriter, and every builder below
 * takes that writer plus the cell's world origin.
 */
public final class DreamBuilder {
    public static void generate(ChunkAccess chunk, String id) {
        // These two checks come first and return, so ids they claim get none of the floor, cell,
        // fixture or light-block passes below.
        if (IsolatedScenes.contains(id)) { IsolatedScenes.generate(chunk, id); return; }
        if (ExpansionScenes.contains(id)) { ExpansionBuilder.generate(chunk, id); return; }
        DreamCatalog.Scene scene = DreamCatalog.get(id);
        ChunkWriter writer = new ChunkWriter(chunk);
        // Builders other than road hardcode 64-block extents, so only the road and city layouts
        // use the 96 size. Example: with size 64, a chunk whose x0 is -16 lies in cell
        // floorDiv(-16, 64) = -1, which starts at x = -64.
        int size = scene.family().equals("city") ? 96 : 64;
        // x0 and z0 are the low corner of the 16 by 16 column square that the loops below and
        // ChunkWriter treat as this chunk.
        int x0 = chunk.m_7697_().m_45604_(), z0 = chunk.m_7697_().m_45605_();
        // Both come from the same palette; the wall flag only changes the result for palettes that
        // map floor and wall to different ids.
        Block ground = material(scene.palette(), false), wall = material(scene.palette(), true);
        // Outdoor families get f_50440_ instead of the palette floor at y60, and get neither the
        // ceiling and lamps here nor the light-block pass at the end.
        boolean outside = Set.of("playground","suburb","city","road","meadow","bridge","farm","mushroom").contains(scene.family());
        for (int x = x0; x < x0 + 16; x++) for (int z = z0; z < z0 + 16; z++) {
            // Fixed layers for every column: y0, the two layers at y58 and y59, then the surface
            // at y60 that most builders stand their props on at y61.
            writer.set(x, 0, z, Blocks.f_50752_);
            writer.fill(x, 58, z, x, 59, z, Blocks.f_50493_);
            writer.set(x, 60, z, outside ? Blocks.f_50440_ : ground);
            if (!outside) {
                writer.set(x, 80, z, DreamContent.block("ceiling_panel"));
                // floorMod keeps the grid steady across negative coordinates: x = -5 gives
                // floorMod 3, where -5 % 8 would give -5. Each 8 by 8 tile gets a three-lamp strip
                // at x mod 8 = 3 and z mod 8 = 2 to 4, hung at y79 directly under the panel at
                // y80.
                if (Math.floorMod(x, 8) == 3 && Math.floorMod(z, 8) >= 2 && Math.floorMod(z, 8) <= 4)
                    writer.set(x, 79, z, DreamContent.block(scene.night() ? "light_warm" : "light_cool"));
            }
        }
        // Each scene cell spans several chunks; build every cell overlapping this chunk, clipped to it.
        for (int cx = Math.floorDiv(x0, size); cx <= Math.floorDiv(x0 + 15, size); cx++)
        for (int cz = Math.floorDiv(z0, size); cz <= Math.floorDiv(z0 + 15, size); cz++) {
            // Per-cell seed mixing the cell indices with the scene id; the long literals force
            // long arithmetic, so the int cx and cz cannot overflow before mixing. Only halls uses
            // it, so a maze varies from cell to cell but repeats for the same cell and id.
            int x = cx * size, z = cz * size; long h = cx * 341873128712L + cz * 132897987541L + id.hashCode();
            // There is no default branch, so a family not listed builds no layout but still
            // receives the fixture below.
            switch (scene.family()) {
                case "pool", "waterpark", "ballpit" -> pool(writer, x, z, scene, ground, wall);
                case "playground", "playroom" -> play(writer, x, z, scene, ground, wall);
                case "maze", "hotel" -> halls(writer, x, z, scene, ground, wall, h);
                case "house", "office", "lecture" -> rooms(writer, x, z, scene, ground, wall);
                case "mall" -> mall(writer, x, z, scene, ground, wall);
                case "store", "library" -> store(writer, x, z, scene, ground, wall);
                case "road", "city" -> road(writer, x, z, scene, size);
                case "suburb", "farm" -> suburb(writer, x, z, scene, wall);
                case "meadow", "mushroom", "bridge" -> dreamland(writer, x, z, scene);
                case "station" -> station(writer, x, z, scene, wall);
            }
            // Shared fixture written after the family builder, so it overwrites whatever the
            // builder placed at these offsets. It is a 3 by 3 porcelain pad, wall jambs at x+5 and
            // x+7 up to y63, and a lintel at y63.
            writer.fill(x + 5, 60, z + 11, x + 7, 60, z + 13, DreamContent.block("porcelain"));
            writer.fill(x + 5, 61, z + 12, x + 5, 63, z + 12, wall);
            writer.fill(x + 7, 61, z + 12, x + 7, 63, z + 12, wall);
            writer.set(x + 6, 63, z + 12, wall);
            // The two door halves are written as separate states, lower then upper, because each
            // write sets exactly one block and nothing here adds the other half.
            writer.state(x + 6, 61, z + 12, Blocks.f_50485_.m_49966_().m_61124_(DoorBlock.f_52726_, Direction.NORTH).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER));
            writer.state(x + 6, 62, z + 12, Blocks.f_50485_.m_49966_().m_61124_(DoorBlock.f_52726_, Direction.NORTH).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
            writer.bed(x + 5, 61, z + 6);
        }
        // Runs after all cells are built and only writes where the state already at y64 passes
        // m_60795_. One point per 8 by 8 tile, at x mod 8 = 4 and z mod 8 = 4, is offset from the
        // ceiling lamp strips at 3. The level is 9 for night scenes and 14 otherwise.
        if (!outside) for (int x = x0; x < x0 + 16; x++) for (int z = z0; z < z0 + 16; z++)
            if (Math.floorMod(x, 8) == 4 && Math.floorMod(z, 8) == 4 && chunk.m_8055_(new BlockPos(x, 64, z)).m_60795_())
                writer.state(x, 64, z, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, scene.night() ? 9 : 14));
        chunk.m_8092_(true);
    }
    /**
     * Maps a palette name to a content id; unknown palettes fall to porcelain. Example: "amber"
     * gives amber_tile for walls and hotel_carpet for floors, while "gray" gives concrete either
     * way.
     */
    static Block material(String palette, boolean wall) { return DreamContent.block(switch (palette) { case "rose" -> "rose_tile"; case "blue","bright","neon" -> wall ? "cloud_mural" : "pastel_floor"; case "aqua","green" -> "mint_tile"; case "lilac" -> "lavender_tile"; case "red" -> "red_tile"; case "amber","gold" -> wall ? "amber_tile" : "hotel_carpet"; case "yellow" -> wall ? "aged_wallpaper" : "floral_carpet"; case "olive" -> wall ? "dark_wallpaper" : "floral_carpet"; case "wood" -> "wood_panel"; case "dark" -> wall ? "concrete" : "rubber_floor"; case "gray" -> "concrete"; case "sand" -> "sandstone"; default -> "porcelain"; }); }
    static void pool(ChunkWriter writer, int x, int z, DreamCatalog.Scene scene, Block g, Block wall) {
        // The basin spans cell offsets 11 to 59 in x and 7 to 59 in z, floored with g at y58 and
        // filled with f_49990_ at y59 and y60. The next line crosses it with two three-wide
        // walkways at y60 through the middle.
        writer.fill(x + 11, 58, z + 7, x + 59, 58, z + 59, g); writer.fill(x + 11, 59, z + 7, x + 59, 60, z + 59, Blocks.f_49990_);
        writer.fill(x + 11, 60, z + 31, x + 59, 60, z + 33, g); writer.fill(x + 31, 60, z + 7, x + 33, 60, z + 59, g);
        writer.fill(x + 61, 61, z, x + 63, 79, z + 63, wall);
        // A 3 by 3 pillar grid at offsets 16, 32 and 48; each column is 18 tall (y61 to y78), and
        // the lamp then replaces its top block at y78.
        for (int a = 16; a < 60; a += 16) for (int b = 16; b < 60; b += 16) { writer.propColumn(x + a, 61, z + b, 18, "round_pillar"); writer.set(x + a, 78, z + b, DreamContent.block("light_cool")); }
        // a takes 15, 27, 39 and 51, giving four seating sets on the dry strip west of the basin.
        // The ladder at x+10 sits one block outside the basin edge at x+11.
        for (int a = 15; a < 60; a += 12) { writer.prop(x + 3, 61, z + a, "curved_chair", Direction.EAST); writer.prop(x + 5, 61, z + a, "round_table", Direction.NORTH); writer.prop(x + 10, 60, z + a, "pool_ladder", Direction.EAST); }
        // Open-air pool variants overwrite the ceiling above the basin with f_50016_ and line the
        // far basin edge at y63.
        if (scene.id().contains("rooftop") || scene.id().contains("sundeck")) { writer.fill(x + 12, 80, z + 8, x + 59, 80, z + 59, Blocks.f_50016_); for (int a = 12; a < 60; a++) writer.set(x + a, 63, z + 59, Blocks.f_50185_); }
        if (scene.id().contains("lilac")) writer.fill(x + 11, 60, z + 29, x + 59, 60, z + 35, DreamContent.block("lavender_tile"));
        if (scene.id().contains("lilac")) writer.fill(x + 40, 62, z + 61, x + 46, 73, z + 61, DreamContent.block("neon_pink"));
        // Overwrites every basin point farther than 19 blocks from (35, 33) with g at surface
        // level, leaving a round pool. For example a=11, b=7 lies about 35 away and is filled.
        if (scene.id().contains("amber_round")) for (int a = 11; a < 60; a++) for (int b = 7; b < 60; b++) if (Math.hypot(a - 35, b - 33) > 19) writer.set(x + a, 60, z + b, g);
        // The aqua and rose palettes both give pink_slide; every other palette gives green_slide.
        if (scene.family().equals("waterpark")) { String slide = scene.palette().equals("aqua") ? "pink_slide" : scene.palette().equals("rose") ? "pink_slide" : "green_slide";
            // Three slides at sx = 19, 22 and 25. Each gets a two-wide platform at y66, six
            // descending steps from y66 to y61 over z+13 to z+18, a runout at z+19, and a
            // five-block ladder up to the platform.
            for (int sx = 19; sx <= 25; sx += 3) { writer.fill(x + sx, 66, z + 9, x + sx + 1, 66, z + 12, g); for (int i = 0; i < 6; i++) for (int side = 0; side < 2; side++) writer.prop(x + sx + side, 66 - i, z + 13 + i, slide, Direction.NORTH); for (int side = 0; side < 2; side++) writer.prop(x + sx + side, 61, z + 19, "slide_runout", Direction.NORTH); writer.propColumn(x + sx, 61, z + 11, 5, "pool_ladder"); }
            // The tube weaves in z as 24 plus the truncated 5*sin(t/8). At t=10, sin(1.25) is
            // about 0.949, giving z+28. Posts at t = 10, 20, 30, 40 and 50 rise 12 blocks (y61 to
            // y72) to meet the tube at y73.
            for (int t = 10; t < 55; t++) { writer.prop(x + t, 73, z + 24 + (int) (5 * Math.sin(t / 8D)), "tube_mint", Direction.EAST); if (t % 10 == 0) writer.propColumn(x + t, 61, z + 24 + (int) (5 * Math.sin(t / 8D)), 12, "steel_post"); }
            if (scene.id().contains("dolphin") || scene.id().contains("green_slide")) writer.fill(x + 15, 67, z + 61, x + 50, 73, z + 61, DreamContent.block("dolphin_mural"));
            if (scene.palette().equals("neon")) { writer.fill(x + 11, 78, z + 9, x + 59, 78, z + 9, DreamContent.block("neon_pink")); writer.fill(x + 11, 78, z + 52, x + 59, 78, z + 52, DreamContent.block("light_cool")); }
        }
        // Replaces the basin's f_49990_ with f_50016_, then lays dark_ball_cluster across the
        // whole basin at y59. It also adds a 2 by 2 tower and a seven-step slide.
        if (scene.family().equals("ballpit")) { writer.fill(x + 11, 59, z + 7, x + 59, 60, z + 59, Blocks.f_50016_); for (int a = 11; a < 60; a++) for (int b = 7; b < 60; b++) writer.prop(x + a, 59, z + b, "dark_ball_cluster", Direction.NORTH); writer.fill(x + 16, 61, z + 10, x + 17, 70, z + 11, DreamContent.block("black_plastic")); for (int t = 0; t < 7; t++) writer.prop(x + 17, 67 - t, z + 13 + t, "green_slide", Direction.NORTH); }
        // Each step turns 30 degrees, so 24 steps make two full turns of radius 3 around (32, 32).
        // Integer t/3 raises the height one block every three steps, from y61 to y68.
        if (scene.id().contains("spiral")) for (int t = 0; t < 24; t++) { double a = t * Math.PI / 6; writer.set(x + 32 + (int) Math.round(3 * Math.cos(a)), 61 + t / 3, z + 32 + (int) Math.round(3 * Math.sin(a)), g); }
        // Floats at a = 18, 31, 44 and 57, placed at y61, one above the top of the pool fill.
        for (int a = 18; a < 59; a += 13) writer.prop(x + a, 61, z + 45, "pool_float", Direction.NORTH);
    }
    static void play(ChunkWriter writer, int x, int z, DreamCatalog.Scene scene, Block g, Block wall) {
        // Only playroom counts as indoor; playground gets trees and lamp posts instead of walls
        // and a ball pit.
        boolean indoor = scene.family().equals("playroom");
        if (!indoor) for (int t = 0; t < 5; t++) { int tx = x + 16 + t * 10; writer.fill(tx, 61, z + 59, tx, 65, z + 59, Blocks.f_49999_); writer.prop(tx, 66, z + 59, "tree_crown", Direction.NORTH); }
        // Indoor walls close the east edge (x+61 to x+63) and the south edge (z+61 to z+63) up to
        // y79. The openings are made later in the method.
        if (indoor) { writer.fill(x + 61, 61, z, x + 63, 79, z + 63, wall); writer.fill(x, 61, z + 61, x + 60, 79, z + 63, wall); }
        for (int q = 0; q < 2; q++) {
            int tx = x + 20 + q * 25, tz = z + 20 + q * 18;
            // Set.of has no fixed iteration order, which does not matter here because all four
            // corner posts are written. The six-tall posts reach y66, and the deck fill at y65
            // then replaces their y65 block.
            for (int a : Set.of(0, 3)) for (int b : Set.of(0, 3)) writer.propColumn(tx + a, 61, tz + b, 6, scene.palette().equals("wood") ? "steel_post" : "red_post");
            writer.fill(tx, 65, tz, tx + 3, 65, tz + 3, scene.palette().equals("wood") ? DreamContent.block("wood_panel") : DreamContent.block("plastic_yellow"));
            writer.prop(tx, 67, tz, scene.palette().equals("wood") ? "wood_canopy" : "round_canopy", Direction.NORTH);
            writer.propColumn(tx + 1, 61, tz, 4, "pool_ladder");
            // Each tower gets a two-wide slide of five steps dropping from y65 to y61 over tz+4 to
            // tz+8, then a runout at tz+9; the first tower is pink and the second blue.
            for (int t = 0; t < 5; t++) for (int a = 0; a < 2; a++) writer.prop(tx + 1 + a, 65 - t, tz + 4 + t, q == 0 ? "pink_slide" : "blue_slide", Direction.NORTH);
            for (int a = 0; a < 2; a++) writer.prop(tx + 1 + a, 61, tz + 9, "slide_runout", Direction.NORTH);
        }
        for (int a = 20; a < 44; a++) writer.prop(x + a, 65, z + 24, "tube_pink", Direction.EAST);
        writer.fill(x + 15, 60, z + 40, x + 31, 60, z + 56, DreamContent.block("rubber_floor"));
        // The indoor ball pit fills the inside of the rubber pad, offsets 16 to 30 by 41 to 55,
        // bounded by two-high plastic_blue sides at x+15 and x+31.
        if (indoor) { for (int a = 16; a < 31; a++) for (int b = 41; b < 56; b++) writer.prop(x + a, 61, z + b, "ball_cluster", Direction.NORTH); for (int a : Set.of(15, 31)) writer.fill(x + a, 61, z + 40, x + a, 62, z + 56, DreamContent.block("plastic_blue")); }
        else for (int t = 0; t < 6; t++) { writer.propColumn(x + 14 + t * 7, 61, z + 54, 5, "steel_post"); writer.prop(x + 14 + t * 7, 66, z + 54, "round_streetlamp", Direction.NORTH); }
        // Two-wide, three-high doorways cut through the midpoints of both indoor walls after those
        // walls exist.
        if (indoor) { writer.fill(x + 61, 61, z + 32, x + 63, 63, z + 33, Blocks.f_50016_); writer.fill(x + 32, 61, z + 61, x + 33, 63, z + 63, Blocks.f_50016_); }
        // Written after the pad and pit, so it overwrites them at y61 across offsets 13 to 35 by
        // 38 to 58.
        if (scene.id().contains("trampoline")) { writer.fill(x + 13, 61, z + 38, x + 35, 61, z + 58, Blocks.f_50374_); writer.fill(x + 13, 62, z + 38, x + 35, 62, z + 38, DreamContent.block("plastic_blue")); }
    }
    static void halls(ChunkWriter writer, int x, int z, DreamCatalog.Scene scene, Block g, Block wall, long h) {
        // Hotels use a tighter 12-block grid. Each wall runs period-1 blocks (b to b+period-2), so
        // every segment leaves a one-block gap at its far end. With period 16, a wall spans b to
        // b+14 and b+15 stays open.
        int period = scene.family().equals("hotel") ? 12 : 16;
        for (int a = 0; a < 64; a += period) for (int b = 0; b < 64; b += period) {
            writer.fill(x + a, 61, z + b, x + a, 69, z + b + period - 2, wall);
            writer.fill(x + a, 61, z + b, x + a + period - 2, 69, z + b, wall);
            // Three-wide, three-high openings at offsets 4 to 6 in both walls of each grid square.
            writer.fill(x + a, 61, z + b + 4, x + a, 63, z + b + 6, Blocks.f_50016_);
            writer.fill(x + a + 4, 61, z + b, x + a + 6, 63, z + b, Blocks.f_50016_);
            if (scene.family().equals("hotel")) {
                // Hotel doors sit at b+8 in the z-running wall, which with period 12 spans b to
                // b+10.
                writer.state(x + a, 61, z + b + 8, Blocks.f_50488_.m_49966_().m_61124_(DoorBlock.f_52726_, Direction.EAST).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER));
                writer.state(x + a, 62, z + b + 8, Blocks.f_50488_.m_49966_().m_61124_(DoorBlock.f_52726_, Direction.EAST).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
            }
            if (scene.id().equals("square_threshold")) { writer.fill(x + a + 10, 61, z + b + 10, x + a + 14, 66, z + b + 10, DreamContent.block("amber_tile")); writer.fill(x + a + 11, 62, z + b + 10, x + a + 13, 64, z + b + 10, Blocks.f_50016_); }
            if (scene.palette().equals("red")) writer.prop(x + a + 5, 65, z + b + 1, "exit_panel", Direction.NORTH);
            // Adds a 2 by 2 pillar the full wall height at about one grid square in three, chosen
            // by the cell seed. Java's % can be negative for a negative h, so only exact multiples
            // of 3 match.
            if ((h + a + b) % 3 == 0) writer.fill(x + a + 9, 61, z + b + 9, x + a + 10, 69, z + b + 10, wall);
            writer.set(x + a + 7, 69, z + b + 7, DreamContent.block(scene.palette().equals("red") ? "neon_pink" : "light_warm"));
        }
        // A four-wide corridor along the whole cell length at offsets 7 to 10, written after all
        // walls so it cuts through every wall in that strip.
        writer.fill(x + 7, 61, z, x + 10, 63, z + 63, Blocks.f_50016_);
    }
    static void rooms(ChunkWriter writer, int x, int z, DreamCatalog.Scene scene, Block g, Block wall) {
        // Four 32 by 32 rooms per cell. Each draws only its low x and low z walls (y61 to y74), so
        // a neighbouring room's wall closes its other sides. Each wall has a 4 by 4 doorway at
        // offsets 6 to 9.
        for (int a = 0; a < 64; a += 32) for (int b = 0; b < 64; b += 32) {
            writer.fill(x+a,61,z+b,x+a+31,74,z+b,wall); writer.fill(x+a,61,z+b,x+a,74,z+b+31,wall);
            writer.fill(x+a+6,61,z+b,x+a+9,64,z+b,Blocks.f_50016_); writer.fill(x+a,61,z+b+6,x+a,64,z+b+9,Blocks.f_50016_);
            writer.fill(x+a+10,63,z+b,x+a+24,69,z+b,Blocks.f_50058_); writer.fill(x+a+10,70,z+b,x+a+24,71,z+b,DreamContent.block("light_cool"));
            // At b=0, the rows at z+b-2 and z+b-3 lie just outside this cell, so they appear only
            // where they fall inside the current chunk.
            if (scene.id().equals("cloud_desert_window")) { writer.fill(x+a+2,62,z+b,x+a+29,73,z+b,Blocks.f_50058_); writer.fill(x+a+2,61,z+b-2,x+a+29,61,z+b-2,DreamContent.block("sandstone")); writer.fill(x+a+2,62,z+b-3,x+a+29,78,z+b-3,DreamContent.block("cloud_mural")); }
            // The mural sits at y79, directly below the ceiling panels at y80.
            if (scene.id().contains("cloud") || scene.id().contains("bedroom")) writer.fill(x+a+1,79,z+b+1,x+a+30,79,z+b+30,DreamContent.block("cloud_mural"));
            if (scene.id().contains("daisy")) for (int u = 1; u < 30; u++) for (int v = 1; v < 30; v++) if ((u + v) % 3 == 0) writer.set(x+a+u,61,z+b+v,Blocks.f_50120_);
            // This id is checked before the family branches, so it replaces office, lecture or
            // home furnishing whatever its family.
            if (scene.id().equals("pediatric_waiting_hall")) { for (int v = 4; v < 29; v += 3) { writer.prop(x+a+2,61,z+b+v,"cream_chair",Direction.EAST); writer.prop(x+a+29,61,z+b+v,"cream_chair",Direction.WEST); } writer.fill(x+a+13,61,z+b+23,x+a+21,62,z+b+27,DreamContent.block("mint_tile")); writer.prop(x+a+16,63,z+b+24,"crt_computer",Direction.NORTH); writer.prop(x+a+15,68,z+b+1,"round_clock",Direction.NORTH); writer.fill(x+a+1,63,z+b+14,x+a+1,69,z+b+21,DreamContent.block("dolphin_mural")); }
            else if (scene.family().equals("office")) { for (int u = 4; u < 29; u += 4) for (int v = 10; v < 29; v += 4) { writer.prop(x+a+u,61,z+b+v,"round_table",Direction.NORTH); writer.prop(x+a+u,62,z+b+v,"crt_computer",Direction.NORTH); writer.prop(x+a+u,61,z+b+v+2,"cream_chair",Direction.NORTH); if (scene.id().contains("fern")) { writer.prop(x+a+u+1,61,z+b+v,"circular_planter",Direction.NORTH); writer.set(x+a+u+1,62,z+b+v,Blocks.f_50035_); writer.set(x+a+u+1,62,z+b+v+1,Blocks.f_50035_); } }
                                      // The office grid has u from 4 to 28 and v from 10 to 26 in
                                      // steps of 4, giving 7 by 5 = 35 desk sets per room.
                                      writer.prop(x+a+25,68,z+b+1,"round_clock",Direction.NORTH); }
            else if (scene.family().equals("lecture")) { for (int u = 4; u < 29; u += 3) for (int v = 12; v < 29; v += 4) writer.prop(x+a+u,61+(v-12)/8,z+b+v,"cream_chair",Direction.NORTH); writer.fill(x+a+3,64,z+b+1,x+a+28,69,z+b+1,DreamContent.block("black_plastic")); }
            else { for (int u = 15; u < 21; u++) writer.prop(x+a+u,61,z+b+20,"rounded_sofa",Direction.NORTH); writer.prop(x+a+16,61,z+b+16,"round_table",Direction.NORTH); writer.prop(x+a+16,62,z+b+7,"crt_computer",Direction.SOUTH); writer.prop(x+a+10,61,z+b+8,"cream_chair",Direction.SOUTH); writer.bed(x+a+25,61,z+b+25); for (int v=18;v<24;v++){writer.prop(x+a+5,61,z+b+v,"escalator_step",Direction.NORTH);writer.prop(x+a+5,62+(v-18),z+b+v,"escalator_step",Direction.NORTH);} }
        }
    }
    static void mall(ChunkWriter writer, int x, int z, DreamCatalog.Scene scene, Block g, Block wall) {
        // Overwrites the ceiling panels over offsets 10 to 59 at y80 with f_50058_.
        writer.fill(x+10,80,z+10,x+59,80,z+59,Blocks.f_50058_);
        for (int u=16;u<60;u+=16) for (int v=16;v<60;v+=16) { writer.propColumn(x+u,61,z+v,18,"round_pillar"); writer.prop(x+u+2,61,z+v,"circular_planter",Direction.NORTH); writer.fill(x+u+2,62,z+v,x+u+2,64,z+v,Blocks.f_50050_); }
        // Two mezzanine decks at y69 along the north and south sides, with railings at y70 on
        // their inner edges z+14 and z+50.
        writer.fill(x+12,69,z+3,x+60,69,z+14,g); writer.fill(x+12,69,z+50,x+60,69,z+61,g); for (int u=12;u<61;u++){writer.set(x+u,70,z+14,Blocks.f_50185_);writer.set(x+u,70,z+50,Blocks.f_50185_);}
        // Sixteen steps rising one block every two steps, from y61 to y68 over z+18 to z+33. There
        // are two lanes, at x+25/26 and x+29/30, with posts one block above the steps at x+24 and
        // x+28.
        for (int i=0;i<16;i++) for(int lane=0;lane<2;lane++){writer.prop(x+25+lane*4,61+i/2,z+18+i,"escalator_step",Direction.NORTH);writer.prop(x+26+lane*4,61+i/2,z+18+i,"escalator_step",Direction.NORTH);writer.prop(x+24+lane*4,62+i/2,z+18+i,"steel_post",Direction.NORTH);}
        // Storefronts at v = 3, 19, 35 and 51, each 13 blocks long and 16 high, with a f_50058_
        // panel on the x+62 face.
        for(int v=3;v<64;v+=16){writer.fill(x+62,61,z+v,x+63,76,z+v+12,wall);writer.fill(x+62,63,z+v+2,x+62,67,z+v+10,Blocks.f_50058_);}
        if(scene.id().contains("cloud")) for(int u=16;u<60;u+=8) writer.fill(x+u,75,z+28,x+u+3,77,z+31,Blocks.f_50041_);
        if(scene.id().contains("dolphin")) writer.fill(x+15,64,z+62,x+50,74,z+62,DreamContent.block("dolphin_mural"));
        if(scene.id().contains("wet")) writer.fill(x+35,61,z+20,x+54,61,z+40,Blocks.f_49990_);
    }
    static void store(ChunkWriter writer, int x, int z, DreamCatalog.Scene scene, Block g, Block wall) {
        // Shelves at u = 15, 25, 35, 45 and 55 are two wide and seven high. Four-wide wood_panel
        // layers at y61, 63, 65 and 67 are written after the stock and overwrite it at those
        // heights.
        for(int u=15;u<61;u+=10){writer.fill(x+u,61,z+4,x+u+1,67,z+56,scene.family().equals("library")?DreamContent.block("books"):DreamContent.block("shop_goods"));for(int y=61;y<68;y+=2)writer.fill(x+u-1,y,z+4,x+u+2,y,z+56,DreamContent.block("wood_panel"));}
        writer.fill(x+4,61,z+50,x+8,62,z+57,DreamContent.block("porcelain")); writer.prop(x+5,63,z+52,"crt_computer",Direction.NORTH);
        // Library aisles run at u = 17, 27 and onward, with turf at y60 and plants at y61
        // alternating by the parity of z.
        if(scene.family().equals("library")) for(int u=17;u<61;u+=10)for(int v=4;v<57;v++){writer.set(x+u,60,z+v,DreamContent.block("dream_turf"));writer.set(x+u,61,z+v,v%2==0?Blocks.f_50112_:Blocks.f_50119_);}
        if(scene.id().contains("black")) writer.fill(x+4,79,z+1,x+4,79,z+63,Blocks.f_50016_);
    }
    static void road(ChunkWriter writer, int x, int z, DreamCatalog.Scene scene, int size) {
        Block terrain=scene.palette().equals("sand")?DreamContent.block("sandstone"):Blocks.f_50440_;
        // The lane markings below cover the road strip at offsets 12 to 29 for the full cell
        // length.
        writer.fill(x,60,z,x+size-1,60,z+size-1,terrain); writer.fill(x+12,60,z,x+29,60,z+size-1,DreamContent.block("asphalt"));
        // The centre line at x+20 is drawn where v % 10 < 5, giving five-block dashes and
        // five-block gaps. Both edges at x+12 and x+29 are continuous.
        for(int v=0;v<size;v++){if(v%10<5)writer.set(x+20,60,z+v,Blocks.f_50494_);writer.set(x+12,60,z+v,Blocks.f_50542_);writer.set(x+29,60,z+v,Blocks.f_50542_);}
        // Lamps every 32 blocks from v=16: at 16 and 48 in a 64 cell, and also at 80 in a 96 cell.
        for(int v=16;v<size;v+=32){writer.propColumn(x+10,61,z+v,7,"steel_post");writer.prop(x+11,68,z+v,"round_streetlamp",Direction.NORTH);}
        if(scene.family().equals("city")) { writer.fill(x+34,60,z,x+size-1,60,z+size-1,DreamContent.block("concrete"));
            // In a 96 cell, u takes 40 and 64 and v takes 10, 40 and 70, giving six 18 by 20
            // towers up to y112. Interiors are filled with f_50016_ through y110, which leaves a
            // two-layer roof. Window bands every 4 blocks on the two low faces, and a 4 by 4
            // entrance on the z face.
            for(int u=40;u<size-8;u+=24)for(int v=10;v<size-14;v+=30){writer.fill(x+u,61,z+v,x+u+17,112,z+v+19,DreamContent.block("concrete"));writer.fill(x+u+1,61,z+v+1,x+u+16,110,z+v+18,Blocks.f_50016_);for(int y=64;y<111;y+=4){writer.fill(x+u+3,y,z+v,x+u+14,y+2,z+v,Blocks.f_50207_);writer.fill(x+u,y,z+v+3,x+u,y+2,z+v+14,Blocks.f_50207_);}writer.fill(x+u+7,61,z+v,x+u+10,64,z+v,Blocks.f_50016_);}
            if(scene.id().contains("twin"))writer.fill(x+40,102,z+10,x+80,105,z+14,DreamContent.block("concrete"));
            if(scene.id().contains("kiosk")){writer.fill(x+34,61,z+36,x+46,66,z+46,DreamContent.block("porcelain"));writer.fill(x+35,63,z+36,x+44,65,z+36,Blocks.f_50058_);writer.fill(x+34,67,z+36,x+46,67,z+46,DreamContent.block("amber_tile"));}
        }
    }
    static void suburb(ChunkWriter writer, int x, int z, DreamCatalog.Scene scene, Block wall) {
        // Every suburb and farm cell starts with a ten-wide road strip along the low z edge and a
        // three-wide sidewalk beside it.
        writer.fill(x,60,z,x+63,60,z+9,DreamContent.block("asphalt")); writer.fill(x,60,z+10,x+63,60,z+12,DreamContent.block("porcelain"));
        if(scene.family().equals("farm")){writer.fill(x+6,60,z,x+10,60,z+47,DreamContent.block("porcelain"));for(int v=0;v<48;v++){writer.set(x+4,61,z+v,Blocks.f_50480_);writer.set(x+12,61,z+v,Blocks.f_50480_);}int hx=x+24,hz=z+40;writer.fill(hx,61,hz,hx+22,68,hz+18,DreamContent.block("porcelain"));writer.fill(hx+1,61,hz+1,hx+21,67,hz+17,Blocks.f_50016_);writer.fill(hx+9,61,hz,hx+12,64,hz,Blocks.f_50016_);
            // Gable roof whose height is 69 plus max(0, 5 - |u-11|/2), peaking at 74 at u=11. At
            // u=1 and at the overhang u=-1 the term is 0, giving 69. The return skips the houses,
            // lamps and ceiling option.
            for(int u=-1;u<24;u++)writer.fill(hx+u,69+Math.max(0,5-Math.abs(u-11)/2),hz-1,hx+u,69+Math.max(0,5-Math.abs(u-11)/2),hz+19,Blocks.f_50301_); writer.bed(hx+6,61,hz+9); return;}
        // Two houses at x offsets 17 and 40 with the same gable rule peaking at u=9 (y73).
        // Example: u=0 gives |0-9|/2 = 4, so the roof there is at 69.
        for(int h=0;h<2;h++){int hx=x+17+h*23,hz=z+22;writer.fill(hx,60,hz,hx+18,60,hz+25,DreamContent.block("wood_panel"));for(int y=61;y<69;y++){writer.fill(hx,y,hz,hx+18,y,hz,wall);writer.fill(hx,y,hz+25,hx+18,y,hz+25,wall);writer.fill(hx,y,hz,hx,y,hz+25,wall);writer.fill(hx+18,y,hz,hx+18,y,hz+25,wall);}writer.fill(hx+7,61,hz,hx+9,63,hz,Blocks.f_50016_);writer.fill(hx+2,64,hz,hx+5,66,hz,Blocks.f_50058_);writer.fill(hx+12,64,hz,hx+16,66,hz,Blocks.f_50058_);for(int u=-1;u<20;u++)writer.fill(hx+u,69+Math.max(0,4-Math.abs(u-9)/2),hz-1,hx+u,69+Math.max(0,4-Math.abs(u-9)/2),hz+26,scene.palette().equals("wood")?DreamContent.block("wood_panel"):Blocks.f_152559_);writer.bed(hx+12,61,hz+18);writer.prop(hx+5,61,hz+15,"rounded_sofa",Direction.NORTH);writer.prop(hx+5,62,hz+5,"crt_computer",Direction.SOUTH);}
        // Lamps at u = 3, 28 and 53, standing on the sidewalk row z+11.
        for(int u=3;u<64;u+=25){writer.propColumn(x+u,61,z+11,6,"steel_post");writer.prop(x+u,67,z+11,"round_streetlamp",Direction.NORTH);}
        // The ceiling here is at y80, the same height generate uses for indoor families, which
        // outdoor suburbs otherwise lack.
        if(scene.id().contains("ceiling")||scene.id().contains("cabin"))writer.fill(x,80,z,x+63,80,z+63,DreamContent.block("ceiling_panel"));
    }
    static void dreamland(ChunkWriter writer, int x, int z, DreamCatalog.Scene scene) {
        // Bridge cells replace the whole surface at y60 with f_50016_ and keep only a lavender
        // path at offsets 4 to 11. Twelve columns (u = 20, 36, 52 by v = 8, 24, 40, 56) run from
        // y45 to y69 and carry 9 by 7 by 9 blocks of f_271115_.
        if(scene.family().equals("bridge")){writer.fill(x,60,z,x+63,60,z+63,Blocks.f_50016_);writer.fill(x+4,60,z,x+11,60,z+63,DreamContent.block("lavender_tile"));for(int v=0;v<64;v++){writer.set(x+4,62,z+v,Blocks.f_50183_);writer.set(x+11,62,z+v,Blocks.f_50183_);}for(int u=20;u<63;u+=16)for(int v=8;v<63;v+=16){writer.fill(x+u,45,z+v,x+u,69,z+v,Blocks.f_271170_);writer.fill(x+u-4,66,z+v-4,x+u+4,72,z+v+4,Blocks.f_271115_);}return;}
        // Twenty stalks, with u from 17 to 53 and v from 10 to 58 in steps of 12. Each is 5 +
        // floorMod(u+v, 4) tall, so 5 to 8 blocks. The cap sits directly on top and keeps 21 of 25
        // points, since a*a+b*b < 7 drops only the four corners.
        if(scene.family().equals("mushroom")){for(int u=17;u<60;u+=12)for(int v=10;v<60;v+=12){int h=5+Math.floorMod(u+v,4);writer.propColumn(x+u,61,z+v,h,"round_pillar");for(int a=-2;a<=2;a++)for(int b=-2;b<=2;b++)if(a*a+b*b<7)writer.prop(x+u+a,61+h,z+v+b,"mushroom_cap",Direction.NORTH);writer.set(x+u,60,z+v,DreamContent.block("light_cool"));}return;}
        // Meadow cells reach this loop; both halves of each two-block plant are set, on every
        // third diagonal for u of 13 and above.
        for(int u=13;u<64;u++)for(int v=0;v<64;v++)if((u+v)%3==0){writer.state(x+u,61,z+v,Blocks.f_50355_.m_49966_().m_61124_(DoublePlantBlock.f_52858_,DoubleBlockHalf.LOWER));writer.state(x+u,62,z+v,Blocks.f_50355_.m_49966_().m_61124_(DoublePlantBlock.f_52858_,DoubleBlockHalf.UPPER));}
        // Written after the plants, so the post, the segment at y75 on top of the 14-block post,
        // and the sandstone path overwrite them.
        writer.prop(x+40,75,z+43,"ferris_segment",Direction.NORTH);writer.propColumn(x+40,61,z+43,14,"steel_post");writer.fill(x+30,60,z+5,x+34,60,z+42,DreamContent.block("sandstone"));
    }
    static void station(ChunkWriter writer, int x, int z, DreamCatalog.Scene scene, Block wall) {
        writer.fill(x+16,60,z,x+63,60,z+63,DreamContent.block("metal"));writer.fill(x+16,61,z,x+16,79,z+63,wall);writer.fill(x+60,61,z,x+62,79,z+63,wall);
        // Ribs every 4 blocks along z: columns at x+17/18 and x+59/60 from y61 to y78, joined by a
        // two-high beam at y78 to y79 across the hall.
        for(int v=0;v<64;v+=4){writer.fill(x+17,61,z+v,x+18,78,z+v,DreamContent.block("metal"));writer.fill(x+59,61,z+v,x+60,78,z+v,DreamContent.block("metal"));writer.fill(x+18,78,z+v,x+59,79,z+v,DreamContent.block("metal"));
        }
        // The platform variant lowers a track bed: surface at x+22 to x+31 is replaced with
        // f_50016_ and f_152550_ is placed one layer lower, at y59.
        if(scene.id().contains("platform")){writer.fill(x+22,60,z,x+31,60,z+63,Blocks.f_50016_);writer.fill(x+23,59,z,x+30,59,z+63,Blocks.f_152550_);writer.fill(x+21,80,z,x+48,80,z+63,Blocks.f_50058_);}else writer.fill(x+25,63,z,x+25,63,z+63,DreamContent.block("light_cool"));
    }
    // Writes block states into one chunk, silently skipping anything outside its columns or build height.
    static class ChunkWriter {
        /**
         * One mutable position is reused for every write instead of a new BlockPos per block.
         */
        final ChunkAccess chunk; final int minX,maxX,minZ,maxZ; final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        /**
         * Both bounds are inclusive, so x from minX to minX+15 covers the chunk's 16 columns.
         */
        ChunkWriter(ChunkAccess chunk){this.chunk=chunk;minX=chunk.m_7697_().m_45604_();maxX=minX+15;minZ=chunk.m_7697_().m_45605_();maxZ=minZ+15;}
        /**
         * The y test treats m_141937_ as the lowest allowed height and m_151558_ as exclusive, so
         * an out-of-range block is dropped rather than passed on.
         */
        void set(int x,int y,int z,Block b){state(x,y,z,b.m_49966_());} void state(int x,int y,int z,BlockState s){if(x<minX||x>maxX||z<minZ||z>maxZ||y<chunk.m_141937_()||y>=chunk.m_151558_())return;chunk.m_6978_(pos.m_122178_(x,y,z),s,false);} 
        /**
         * Ranges are inclusive and must be given low-to-high; an inverted pair writes nothing.
         * Clamping first keeps a whole-cell fill cheap: the pool basin from x+11 to x+59, drawn
         * for a chunk starting at x+48, only loops over 48 to 59.
         */
        void fill(int x,int y,int z,int xx,int yy,int zz,Block b){for(int a=Math.max(x,minX);a<=Math.min(xx,maxX);a++)for(int t=Math.max(z,minZ);t<=Math.min(zz,maxZ);t++)for(int h=Math.max(y,chunk.m_141937_());h<=Math.min(yy,chunk.m_151558_()-1);h++)state(a,h,t,b.m_49966_());}
        /**
         * Sets the HorizontalDirectionalBlock facing property, so each id given here must name a
         * block whose state has that property.
         */
        void prop(int x,int y,int z,String id,Direction f){state(x,y,z,DreamContent.block(id).m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_,f));}
        /**
         * Stacks n north-facing props upward from y; n of 0 or less writes nothing.
         */
        void propColumn(int x,int y,int z,int n,String id){for(int t=0;t<n;t++)prop(x,y+t,z,id,Direction.NORTH);}
        /**
         * Foot at z and head at z+1, both facing south. Each half is clipped on its own, so a bed
         * crossing a chunk edge gets each half from the chunk that owns it.
         */
        void bed(int x,int y,int z){state(x,y,z,Blocks.f_50066_.m_49966_().m_61124_(BedBlock.f_54117_,Direction.SOUTH).m_61124_(BedBlock.f_49440_,BedPart.FOOT));state(x,y,z+1,Blocks.f_50066_.m_49966_().m_61124_(BedBlock.f_54117_,Direction.SOUTH).m_61124_(BedBlock.f_49440_,BedPart.HEAD));}
    }
}
