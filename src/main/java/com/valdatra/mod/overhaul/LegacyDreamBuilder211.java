/*
 * Fills one chunk with a themed indoor or outdoor scene chosen by a scene id. generate first lays
 * base layers across the chunk's columns, with a ceiling and light strips for indoor families. It
 * then finds the scene cell the chunk lies in and hands that cell's origin to the builder for the
 * scene's family. Every builder writes through a BlockWriter that discards anything outside the
 * chunk, so each chunk keeps only its slice of the larger cell. A doorframe and bed are added to
 * every cell, and indoor scenes get a final pass of LightBlock states at y 64. The palette string
 * picks the floor and wall blocks through material.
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

public final class LegacyDreamBuilder211 {
	/**
	 * Ids listed by ExpansionScenes go to the other builder and return at once. For every other id
	 * the steps run in a fixed order: base layers, then scene cells, then the light pass. Later
	 * steps overwrite earlier ones, and the light pass sees the finished scene.
	 */
	public static void generate(ChunkAccess chunk, String id) {
		if (ExpansionScenes.contains(id)) {
			LegacyExpansionBuilder211.generate(chunk, id);
			return;
		}
		var scene = DreamCatalog.get(id);
		var writer = new BlockWriter(chunk);
		// City cells are 96 wide and all other families use 64. Both are multiples of 16, and
		// chunk origins are multiples of 16, so a chunk never straddles two cells.
		int size = scene.family().equals("city") ? 96 : 64;
		// Block coordinates of the chunk's minimum corner; the loops below cover x0..x0+15 and
		// z0..z0+15.
		int x0 = chunk.m_7697_().m_45604_(), z0 = chunk.m_7697_().m_45605_();
		Block ground = material(scene.palette(), false), wall = material(scene.palette(), true);
		// Outdoor families get a fixed surface block at y 60 and no ceiling or light strips; every
		// other family counts as indoor.
		boolean outside = Set.of("playground", "suburb", "city", "road", "meadow", "bridge", "farm", "mushroom").contains(scene.family());

		for (int x = x0; x < x0 + 16; x++) for (int z = z0; z < z0 + 16; z++) {
			// Base layers for each column: one block at y 0, a two-block band at y 58-59 and the
			// surface at y 60, which scene builders may later paint over.
			writer.set(x, 0, z, Blocks.f_50752_);
			writer.fill(x, 58, z, x, 59, z, Blocks.f_50493_);
			writer.set(x, 60, z, outside ? Blocks.f_50440_ : ground);
			if (!outside) {
				writer.set(x, 80, z, DreamContent.block("ceiling_panel"));
				// Lights hang in three-block strips, one per 8 by 8 tile, where x mod 8 is 3 and z
				// mod 8 is 2 to 4. For example x 11, z 10 gets a light and z 13 does not. Night
				// scenes use the warm light.
				if (Math.floorMod(x, 8) == 3 && Math.floorMod(z, 8) >= 2 && Math.floorMod(z, 8) <= 4)
					writer.set(x, 79, z, DreamContent.block(scene.night() ? "light_warm" : "light_cool"));
			}
		}
		// Each scene cell spans size x size blocks; build every cell that overlaps this chunk, clipped to it.
		for (int cx = Math.floorDiv(x0, size); cx <= Math.floorDiv(x0 + 15, size); cx++) for (int cz = Math.floorDiv(z0, size); cz <= Math.floorDiv(z0 + 15, size); cz++) {
			// With size 64 and x0 = -16, floorDiv gives cx = -1 at both ends, so the loop runs
			// once with cell origin x = -64, and the chunk holds cell offsets 48..63.
			int x = cx * size, z = cz * size;
			// Per-cell seed built from the cell indices and the id's hash; only halls reads it,
			// and it can be negative.
			long hash = cx * 341873128712L + cz * 132897987541L + id.hashCode();
			// Families not named in any case get no scene, only the shared pieces written after
			// the switch.
			switch (scene.family()) {
				case "pool", "waterpark", "ballpit" -> pool(writer, x, z, scene, ground, wall);
				case "playground", "playroom" -> play(writer, x, z, scene, ground, wall);
				case "maze", "hotel" -> halls(writer, x, z, scene, ground, wall, hash);
				case "house", "office", "lecture" -> rooms(writer, x, z, scene, ground, wall);
				case "mall" -> mall(writer, x, z, scene, ground, wall);
				case "store", "library" -> store(writer, x, z, scene, ground, wall);
				case "road", "city" -> road(writer, x, z, scene, size);
				case "suburb", "farm" -> suburb(writer, x, z, scene, wall);
				case "meadow", "mushroom", "bridge" -> dreamland(writer, x, z, scene);
				case "station" -> station(writer, x, z, scene, wall);
			}
			// Every cell, whatever its family, gets these pieces at offsets 5..7: a porcelain pad,
			// two three-high posts with a lintel framing a north-facing door, and a bed at z
			// offset 6. They are written after the family builder, so they replace whatever it put
			// there.
			writer.fill(x + 5, 60, z + 11, x + 7, 60, z + 13, DreamContent.block("porcelain"));
			writer.fill(x + 5, 61, z + 12, x + 5, 63, z + 12, wall);
			writer.fill(x + 7, 61, z + 12, x + 7, 63, z + 12, wall);
			writer.set(x + 6, 63, z + 12, wall);
			writer.state(x + 6, 61, z + 12, Blocks.f_50485_.m_49966_().m_61124_(DoorBlock.f_52726_, Direction.NORTH).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER));
			writer.state(x + 6, 62, z + 12, Blocks.f_50485_.m_49966_().m_61124_(DoorBlock.f_52726_, Direction.NORTH).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
			writer.bed(x + 5, 61, z + 6);
		}
		// This pass runs after all cells so it can test the finished scene. It picks one point per
		// 8 by 8 tile, where x and z mod 8 are both 4, which gives four points per chunk at y 64.
		if (!outside) for (int x = x0; x < x0 + 16; x++) for (int z = z0; z < z0 + 16; z++)
			if (Math.floorMod(x, 8) == 4 && Math.floorMod(z, 8) == 4) {
				var pos = new BlockPos(x, 64, z);
				// The light state goes in only where the state already at that position passes the
				// test, so scenery built at y 64 is kept. Its level is 9 at night and 14
				// otherwise.
				if (chunk.m_8055_(pos).m_60795_()) writer.state(x, 64, z, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, scene.night() ? 9 : 14));
			}
		chunk.m_8092_(true);
	}

	/**
	 * Maps a palette name to a content id. Some palettes give walls a different block from floors,
	 * others use one block for both, and any unlisted palette falls back to porcelain.
	 */
	static Block material(String palette, boolean wall) {
		return DreamContent.block(switch (palette) {
			case "aqua", "green" -> "mint_tile";
			case "blue", "neon", "bright" -> wall ? "cloud_mural" : "pastel_floor";
			case "rose" -> "rose_tile";
			case "red" -> "red_tile";
			case "lilac" -> "lavender_tile";
			case "gold", "amber" -> wall ? "amber_tile" : "hotel_carpet";
			case "wood" -> "wood_panel";
			case "dark" -> wall ? "concrete" : "rubber_floor";
			case "gray" -> "concrete";
			case "yellow" -> wall ? "aged_wallpaper" : "floral_carpet";
			case "olive" -> wall ? "dark_wallpaper" : "floral_carpet";
			case "sand" -> "sandstone";
			default -> "porcelain";
		});
	}

	/**
	 * The basin spans offsets 11..59 in x and 7..59 in z, with its bottom at y 58 and a fill at y
	 * 59-60. Two three-wide walkways at offsets 31..33 cross it at y 60 and split it into four
	 * quarters, and a wall slab closes the east side. The optional parts below are chosen by id
	 * substring or by family and run in order, so a later part overwrites an earlier one where
	 * they overlap.
	 */
	static void pool(BlockWriter w, int x, int z, DreamCatalog.Scene scene, Block ground, Block wall) {
		w.fill(x + 11, 58, z + 7, x + 59, 58, z + 59, ground);
		w.fill(x + 11, 59, z + 7, x + 59, 60, z + 59, Blocks.f_49990_);
		w.fill(x + 11, 60, z + 31, x + 59, 60, z + 33, ground);
		w.fill(x + 31, 60, z + 7, x + 33, 60, z + 59, ground);
		w.fill(x + 61, 61, z, x + 63, 79, z + 63, wall);
		for (int a = 16; a < 60; a += 16) for (int b = 16; b < 60; b += 16) {
			// Nine pillars stand on a 16-block grid, each 18 high from y 61 to 78. The light
			// replaces the top pillar block at y 78, so writing the column after the light would
			// leave no light.
			w.propColumn(x + a, 61, z + b, 18, "round_pillar"); w.set(x + a, 78, z + b, DreamContent.block("light_cool"));
		}
		// a = 15, 27, 39, 51 gives four seating groups along the west edge, each with a ladder at
		// x offset 10 that steps into the basin.
		for (int a = 15; a < 60; a += 12) {
			w.prop(x + 3, 61, z + a, "curved_chair", Direction.EAST);
			w.prop(x + 5, 61, z + a, "round_table", Direction.NORTH);
			w.prop(x + 10, 60, z + a, "pool_ladder", Direction.EAST);
		}
		if (scene.id().contains("rooftop") || scene.id().contains("sundeck")) {
			// Rooftop and sundeck scenes remove the base ceiling above the basin and add a railing
			// at y 63 along its south edge.
			w.fill(x + 12, 80, z + 8, x + 59, 80, z + 59, Blocks.f_50016_);
			for (int a = 12; a < 60; a++) w.set(x + a, 63, z + 59, Blocks.f_50185_);
		}
		if (scene.id().contains("lilac")) {
			w.fill(x + 11, 60, z + 29, x + 59, 60, z + 35, DreamContent.block("lavender_tile"));
			w.fill(x + 40, 62, z + 61, x + 46, 73, z + 61, DreamContent.block("neon_pink"));
		}
		// Leaves a round basin of radius 19: any point farther than 19 from (35, 33) is paved at y
		// 60. For example (12, 33) is 23 away and becomes ground, while (35, 20) is 13 away and
		// stays open.
		if (scene.id().contains("amber_round")) for (int a = 12; a < 59; a++) for (int b = 8; b < 59; b++)
			if (Math.hypot(a - 35, b - 33) > 19) w.set(x + a, 60, z + b, ground);
		if (scene.family().equals("waterpark")) {
			// Aqua and rose both give the pink slide; every other palette gets the green one.
			String slide = scene.palette().equals("aqua") ? "pink_slide" : scene.palette().equals("rose") ? "pink_slide" : "green_slide";
			// sx = 19, 22, 25 gives three two-wide slides. Each has a deck at y 66 over z offsets
			// 9..12 and a chute that drops one block per step, from y 66 at z+13 to y 61 at z+18.
			// A runout sits at z+19 and a five-high ladder stands under the deck.
			for (int sx = 19; sx <= 25; sx += 3) {
				w.fill(x + sx, 66, z + 9, x + sx + 1, 66, z + 12, ground);
				for (int i = 0; i < 6; i++) for (int side = 0; side < 2; side++)
					w.prop(x + sx + side, 66 - i, z + 13 + i, slide, Direction.NORTH);
				for (int side = 0; side < 2; side++) w.prop(x + sx + side, 61, z + 19, "slide_runout", Direction.NORTH);
				w.propColumn(x + sx, 61, z + 11, 5, "pool_ladder");
			}
			// The tube snakes along x at y 73 with z offset 24 + (int)(5 sin(t / 8)). At t = 10
			// that is 24 + 4 = 28, and at t = 20 it is 24 + 2 = 26. Posts on every tenth t use the
			// same formula, so each 12-high post (y 61..72) sits right under the tube.
			for (int t = 10; t < 55; t++) w.prop(x + t, 73, z + 24 + (int) (5 * Math.sin(t / 8.0)), "tube_mint", Direction.EAST);
			for (int t = 10; t < 55; t += 10) w.propColumn(x + t, 61, z + 24 + (int) (5 * Math.sin(t / 8.0)), 12, "steel_post");
			if (scene.id().contains("dolphin") || scene.id().contains("green_slide"))
				w.fill(x + 15, 67, z + 61, x + 50, 73, z + 61, DreamContent.block("dolphin_mural"));
			if (scene.palette().equals("neon")) {
				w.fill(x + 11, 78, z + 9, x + 59, 78, z + 9, DreamContent.block("neon_pink"));
				w.fill(x + 11, 78, z + 52, x + 59, 78, z + 52, DreamContent.block("light_cool"));
			}
		}
		if (scene.family().equals("ballpit")) {
			// Ball pits first clear the basin fill at y 59-60, then cover y 59 with ball clusters.
			// Their slide drops from y 67 to y 61 in seven steps beside a black tower.
			w.fill(x + 11, 59, z + 7, x + 59, 60, z + 59, Blocks.f_50016_);
			for (int a = 11; a < 60; a++) for (int b = 7; b < 60; b++) w.prop(x + a, 59, z + b, "dark_ball_cluster", Direction.NORTH);
			w.fill(x + 16, 61, z + 10, x + 17, 70, z + 11, DreamContent.block("black_plastic"));
			for (int t = 0; t < 7; t++) w.prop(x + 17, 67 - t, z + 13 + t, "green_slide", Direction.NORTH);
		}
		// 24 steps of 30 degrees make two full turns of radius 3 around (32, 32), rising one block
		// every three steps from y 61 to 68. For example t = 3 is at 90 degrees, so the block
		// lands at (32, 62, 35).
		if (scene.id().contains("spiral")) for (int t = 0; t < 24; t++) {
			double a = t * Math.PI / 6.0; w.set(x + 32 + (int) Math.round(3 * Math.cos(a)), 61 + t / 3, z + 32 + (int) Math.round(3 * Math.sin(a)), ground);
		}
		for (int a = 18; a < 59; a += 13) w.prop(x + a, 61, z + 45, "pool_float", Direction.NORTH);
	}

	/**
	 * Outdoor playgrounds get a row of five trees along the south edge. Playrooms instead get
	 * walls on the east and south edges, with doorways cut through them at the end. Both variants
	 * get two climbing frames, a tube and a rubber-floored pit.
	 */
	static void play(BlockWriter w, int x, int z, DreamCatalog.Scene scene, Block ground, Block wall) {
		boolean indoor = scene.family().equals("playroom");
		if (!indoor) for (int t = 0; t < 5; t++) {
			int tx = x + 16 + t * 10; w.fill(tx, 61, z + 59, tx, 65, z + 59, Blocks.f_49999_);
			w.prop(tx, 66, z + 59, "tree_crown", Direction.NORTH);
		}
		if (indoor) { w.fill(x + 61, 61, z, x + 63, 79, z + 63, wall); w.fill(x, 61, z + 61, x + 60, 79, z + 63, wall); }
		for (int q = 0; q < 2; q++) {
			// Frame q = 0 sits at (20, 20) and q = 1 at (45, 38). Six-high corner posts run from y
			// 61 to 66, and the deck written afterwards at y 65 replaces them at that height. The
			// slide leaves the deck at z+4, reaches y 61 at z+8 and ends in a runout at z+9.
			int tx = x + 20 + q * 25, tz = z + 20 + q * 18;
			for (int a = 0; a <= 3; a += 3) for (int b = 0; b <= 3; b += 3) w.propColumn(tx + a, 61, tz + b, 6, scene.palette().equals("wood") ? "steel_post" : "red_post");
			w.fill(tx, 65, tz, tx + 3, 65, tz + 3, scene.palette().equals("wood") ? DreamContent.block("wood_panel") : DreamContent.block("plastic_yellow"));
			w.prop(tx, 67, tz, scene.palette().equals("wood") ? "wood_canopy" : "round_canopy", Direction.NORTH);
			w.propColumn(tx + 1, 61, tz, 4, "pool_ladder");
			for (int t = 0; t < 5; t++) for (int a = 0; a < 2; a++)
				w.prop(tx + 1 + a, 65 - t, tz + 4 + t, q == 0 ? "pink_slide" : "blue_slide", Direction.NORTH);
			for (int a = 0; a < 2; a++) w.prop(tx + 1 + a, 61, tz + 9, "slide_runout", Direction.NORTH);
		}
		for (int a = 20; a < 44; a++) w.prop(x + a, 65, z + 24, "tube_pink", Direction.EAST);
		w.fill(x + 15, 60, z + 40, x + 31, 60, z + 56, DreamContent.block("rubber_floor"));
		if (indoor) {
			// Indoors the pit at x 16..30, z 41..55 is filled with balls and edged by two-high
			// walls at x offsets 15 and 31. Outdoors six lamp posts stand 7 blocks apart along z
			// offset 54.
			for (int a = 16; a < 31; a++) for (int b = 41; b < 56; b++) w.prop(x + a, 61, z + b, "ball_cluster", Direction.NORTH);
			for (int a : new int[] {15, 31}) w.fill(x + a, 61, z + 40, x + a, 62, z + 56, DreamContent.block("plastic_blue"));
		} else for (int t = 0; t < 6; t++) {
			w.propColumn(x + 14 + t * 7, 61, z + 54, 5, "steel_post"); w.prop(x + 14 + t * 7, 66, z + 54, "round_streetlamp", Direction.NORTH);
		}
		// The doorways are cut after everything else in the playroom, so no later fill closes them
		// again.
		if (indoor) { w.fill(x + 61, 61, z + 32, x + 63, 63, z + 33, Blocks.f_50016_); w.fill(x + 32, 61, z + 61, x + 33, 63, z + 63, Blocks.f_50016_); }
		// Trampoline scenes cover the pit at y 61, over the balls or the lamp bases, with a blue
		// lip along its north edge.
		if (scene.id().contains("trampoline")) { w.fill(x + 13, 61, z + 38, x + 35, 61, z + 58, Blocks.f_50374_); w.fill(x + 13, 62, z + 38, x + 35, 62, z + 38, DreamContent.block("plastic_blue")); }
	}

	/**
	 * Tiles the cell with squares of side period: 16 for mazes and 12 for hotels. Each square gets
	 * nine-high walls on its west and north edges, stopping one block short so each corner keeps a
	 * one-block gap, plus two three-wide doorways at offsets 4..6. In hotels the squares at offset
	 * 60 reach past 63, and those blocks fall outside the chunk and are dropped.
	 */
	static void halls(BlockWriter w, int x, int z, DreamCatalog.Scene scene, Block ground, Block wall, long hash) {
		int period = scene.family().equals("hotel") ? 12 : 16;
		for (int a = 0; a < 64; a += period) for (int b = 0; b < 64; b += period) {
			w.fill(x + a, 61, z + b, x + a, 69, z + b + period - 2, wall);
			w.fill(x + a, 61, z + b, x + a + period - 2, 69, z + b, wall);
			w.fill(x + a, 61, z + b + 4, x + a, 63, z + b + 6, Blocks.f_50016_);
			w.fill(x + a + 4, 61, z + b, x + a + 6, 63, z + b, Blocks.f_50016_);
			if (scene.family().equals("hotel")) {
				w.state(x + a, 61, z + b + 8, Blocks.f_50488_.m_49966_().m_61124_(DoorBlock.f_52726_, Direction.EAST).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER));
				w.state(x + a, 62, z + b + 8, Blocks.f_50488_.m_49966_().m_61124_(DoorBlock.f_52726_, Direction.EAST).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
			}
			if (scene.id().equals("square_threshold")) {
				w.fill(x + a + 10, 61, z + b + 10, x + a + 14, 66, z + b + 10, DreamContent.block("amber_tile"));
				w.fill(x + a + 11, 62, z + b + 10, x + a + 13, 64, z + b + 10, Blocks.f_50016_);
			}
			if (scene.palette().equals("red")) w.prop(x + a + 5, 65, z + b + 1, "exit_panel", Direction.NORTH);
			// (hash + a + b) % 3 == 0 chooses which squares get a 2 by 2 pillar. With hash 0, the
			// squares a = 0, b = 0 and a = 16, b = 32 both qualify, since their sums 0 and 48
			// divide by 3.
			if ((hash + a + b) % 3 == 0) w.fill(x + a + 9, 61, z + b + 9, x + a + 10, 69, z + b + 10, wall);
			w.set(x + a + 7, 69, z + b + 7, DreamContent.block(scene.palette().equals("red") ? "neon_pink" : "light_warm"));
		}
		// This four-wide, three-high corridor at x offsets 7..10 runs the full length in z. It is
		// cut after all squares, so it goes through every wall in its path.
		w.fill(x + 7, 61, z, x + 10, 63, z + 63, Blocks.f_50016_);
	}

	/**
	 * Splits the cell into four 32-block rooms, each with 14-high walls on its west and north
	 * edges and four-wide doorways at offsets 6..9. Each north wall gets a window at offsets
	 * 10..24 with a light strip above it. The waiting-hall id is checked first, then the office
	 * and lecture families, and anything else gets the living-room set.
	 */
	static void rooms(BlockWriter w, int x, int z, DreamCatalog.Scene scene, Block ground, Block wall) {
		for (int a = 0; a < 64; a += 32) for (int b = 0; b < 64; b += 32) {
			w.fill(x + a, 61, z + b, x + a + 31, 74, z + b, wall);
			w.fill(x + a, 61, z + b, x + a, 74, z + b + 31, wall);
			w.fill(x + a + 6, 61, z + b, x + a + 9, 64, z + b, Blocks.f_50016_);
			w.fill(x + a, 61, z + b + 6, x + a, 64, z + b + 9, Blocks.f_50016_);
			w.fill(x + a + 10, 63, z + b, x + a + 24, 69, z + b, Blocks.f_50058_);
			w.fill(x + a + 10, 70, z + b, x + a + 24, 71, z + b, DreamContent.block("light_cool"));
			// This id widens the window and adds a ledge two blocks and a backdrop three blocks
			// north of the wall. For rooms at b = 0 those rows lie in the previous cell and are
			// dropped, so only the rooms at b = 32 show them.
			if (scene.id().equals("cloud_desert_window")) {
				w.fill(x + a + 2, 62, z + b, x + a + 29, 73, z + b, Blocks.f_50058_);
				w.fill(x + a + 2, 61, z + b - 2, x + a + 29, 61, z + b - 2, DreamContent.block("sandstone"));
				w.fill(x + a + 2, 62, z + b - 3, x + a + 29, 78, z + b - 3, DreamContent.block("cloud_mural"));
			}
			if (scene.id().contains("cloud") || scene.id().contains("bedroom"))
				w.fill(x + a + 1, 79, z + b + 1, x + a + 30, 79, z + b + 30, DreamContent.block("cloud_mural"));
			// Marks every third diagonal where (u + v) % 3 == 0, so (1, 2) and (2, 1) are set but
			// (1, 1) is not.
			if (scene.id().contains("daisy")) for (int u = 1; u < 30; u++) for (int v = 1; v < 30; v++)
				if ((u + v) % 3 == 0) w.set(x + a + u, 61, z + b + v, Blocks.f_50120_);
			if (scene.id().equals("pediatric_waiting_hall")) {
				for (int v = 4; v < 29; v += 3) { w.prop(x + a + 2, 61, z + b + v, "cream_chair", Direction.EAST); w.prop(x + a + 29, 61, z + b + v, "cream_chair", Direction.WEST); }
				w.fill(x + a + 13, 61, z + b + 23, x + a + 21, 62, z + b + 27, DreamContent.block("mint_tile"));
				w.prop(x + a + 16, 63, z + b + 24, "crt_computer", Direction.NORTH); w.prop(x + a + 15, 68, z + b + 1, "round_clock", Direction.NORTH);
				w.fill(x + a + 1, 63, z + b + 14, x + a + 1, 69, z + b + 21, DreamContent.block("dolphin_mural"));
			} else if (scene.family().equals("office")) {
				// u and v both step by 4, giving 7 by 5 = 35 desks per room: a table with a
				// computer on it and a chair two blocks south.
				for (int u = 4; u < 29; u += 4) for (int v = 10; v < 29; v += 4) {
					w.prop(x + a + u, 61, z + b + v, "round_table", Direction.NORTH); w.prop(x + a + u, 62, z + b + v, "crt_computer", Direction.NORTH);
					w.prop(x + a + u, 61, z + b + v + 2, "cream_chair", Direction.NORTH);
					if (scene.id().contains("fern")) { w.prop(x + a + u + 1, 61, z + b + v, "circular_planter", Direction.NORTH); w.set(x + a + u + 1, 62, z + b + v, Blocks.f_50035_); w.set(x + a + u + 1, 62, z + b + v + 1, Blocks.f_50035_); }
				}
				w.prop(x + a + 25, 68, z + b + 1, "round_clock", Direction.NORTH);
			} else if (scene.family().equals("lecture")) {
				// Chair rows rise one block every eight blocks of z. v = 12 and 16 sit at y 61, v
				// = 20 and 24 at y 62, and v = 28 at y 63, giving tiered seating.
				for (int u = 4; u < 29; u += 3) for (int v = 12; v < 29; v += 4) w.prop(x + a + u, 61 + ((v - 12) / 8), z + b + v, "cream_chair", Direction.NORTH);
				w.fill(x + a + 3, 64, z + b + 1, x + a + 28, 69, z + b + 1, DreamContent.block("black_plastic"));
			} else {
				for (int u = 15; u < 21; u++) w.prop(x + a + u, 61, z + b + 20, "rounded_sofa", Direction.NORTH);
				w.prop(x + a + 16, 61, z + b + 16, "round_table", Direction.NORTH); w.prop(x + a + 16, 62, z + b + 7, "crt_computer", Direction.SOUTH);
				w.prop(x + a + 10, 61, z + b + 8, "cream_chair", Direction.SOUTH); w.bed(x + a + 25, 61, z + b + 25);
				// Two layers of steps along x offset 5 for z 18..23: a flat run at y 61 and a run
				// that starts at y 62 and climbs one block per step.
				for (int v = 18; v < 24; v++) { w.prop(x + a + 5, 61, z + b + v, "escalator_step", Direction.NORTH); w.prop(x + a + 5, 62 + (v - 18), z + b + v, "escalator_step", Direction.NORTH); }
			}
		}
	}

	static void mall(BlockWriter w, int x, int z, DreamCatalog.Scene scene, Block ground, Block wall) {
		// The skylight at y 80 covers offsets 10..59. Below it, each of nine 18-high pillars has a
		// planter two blocks east topped by a three-high column.
		w.fill(x + 10, 80, z + 10, x + 59, 80, z + 59, Blocks.f_50058_);
		for (int u = 16; u < 60; u += 16) for (int v = 16; v < 60; v += 16) {
			w.propColumn(x + u, 61, z + v, 18, "round_pillar"); w.prop(x + u + 2, 61, z + v, "circular_planter", Direction.NORTH);
			w.fill(x + u + 2, 62, z + v, x + u + 2, 64, z + v, Blocks.f_50050_);
		}
		// Mezzanines at y 69 run along the north and south edges, with railings at y 70 on their
		// inner sides at z offsets 14 and 50.
		w.fill(x + 12, 69, z + 3, x + 60, 69, z + 14, ground); w.fill(x + 12, 69, z + 50, x + 60, 69, z + 61, ground);
		for (int u = 12; u < 61; u++) { w.set(x + u, 70, z + 14, Blocks.f_50185_); w.set(x + u, 70, z + 50, Blocks.f_50185_); }
		// Two escalator lanes stand 4 apart, each two steps wide, and climb one block every two
		// steps. i = 0 is y 61 at z+18 and i = 15 is y 68 at z+33. A post one block higher runs
		// along the west side of each lane.
		for (int i = 0; i < 16; i++) for (int lane = 0; lane < 2; lane++) {
			w.prop(x + 25 + lane * 4, 61 + i / 2, z + 18 + i, "escalator_step", Direction.NORTH);
			w.prop(x + 26 + lane * 4, 61 + i / 2, z + 18 + i, "escalator_step", Direction.NORTH);
			w.prop(x + 24 + lane * 4, 62 + i / 2, z + 18 + i, "steel_post", Direction.NORTH);
		}
		// v = 3, 19, 35, 51 gives four storefront walls on the east edge, each 13 long with a
		// window in its west face.
		for (int v = 3; v < 64; v += 16) { w.fill(x + 62, 61, z + v, x + 63, 76, z + v + 12, wall); w.fill(x + 62, 63, z + v + 2, x + 62, 67, z + v + 10, Blocks.f_50058_); }
		if (scene.id().contains("cloud")) for (int u = 16; u < 60; u += 8) w.fill(x + u, 75, z + 28, x + u + 3, 77, z + 31, Blocks.f_50041_);
		if (scene.id().contains("dolphin")) w.fill(x + 15, 64, z + 62, x + 50, 74, z + 62, DreamContent.block("dolphin_mural"));
		if (scene.id().contains("wet")) w.fill(x + 35, 61, z + 20, x + 54, 61, z + 40, Blocks.f_49990_);
	}

	static void store(BlockWriter w, int x, int z, DreamCatalog.Scene scene, Block ground, Block wall) {
		// Five shelf rows at x offsets 15, 25, .., 55, each two wide and running z 4..56.
		// Four-wide boards at y 61, 63, 65 and 67 are written after the goods, so they replace the
		// goods at those heights and leave goods on the levels between.
		for (int u = 15; u < 61; u += 10) {
			w.fill(x + u, 61, z + 4, x + u + 1, 67, z + 56, scene.family().equals("library") ? DreamContent.block("books") : DreamContent.block("shop_goods"));
			for (int y = 61; y < 68; y += 2) w.fill(x + u - 1, y, z + 4, x + u + 2, y, z + 56, DreamContent.block("wood_panel"));
		}
		w.fill(x + 4, 61, z + 50, x + 8, 62, z + 57, DreamContent.block("porcelain"));
		w.prop(x + 5, 63, z + 52, "crt_computer", Direction.NORTH);
		// Library aisles at x offsets 17, 27, .. 57 get a turf strip at y 60, topped at y 61 by
		// plants that alternate with the parity of z.
		if (scene.family().equals("library")) for (int u = 17; u < 61; u += 10) for (int v = 4; v < 57; v++) {
			w.set(x + u, 60, z + v, DreamContent.block("dream_turf")); w.set(x + u, 61, z + v, v % 2 == 0 ? Blocks.f_50112_ : Blocks.f_50119_);
		}
		if (scene.id().contains("black")) w.fill(x + 4, 79, z + 1, x + 4, 79, z + 63, Blocks.f_50016_);
	}

	/**
	 * Paves the whole cell with terrain, then lays a road along z at x offsets 12..29 with edge
	 * lines at 12 and 29. The dashed centre line at 20 paints five blocks where v % 10 is below 5,
	 * then leaves five gaps. Lamps stand every 32 blocks from v = 16: at 16 and 48 in a 64 cell,
	 * and also at 80 in a 96 cell.
	 */
	static void road(BlockWriter w, int x, int z, DreamCatalog.Scene scene, int size) {
		Block terrain = scene.palette().equals("sand") ? DreamContent.block("sandstone") : Blocks.f_50440_;
		w.fill(x, 60, z, x + size - 1, 60, z + size - 1, terrain);
		w.fill(x + 12, 60, z, x + 29, 60, z + size - 1, DreamContent.block("asphalt"));
		for (int v = 0; v < size; v++) {
			if ((v % 10) < 5) w.set(x + 20, 60, z + v, Blocks.f_50494_);
			w.set(x + 12, 60, z + v, Blocks.f_50542_); w.set(x + 29, 60, z + v, Blocks.f_50542_);
		}
		for (int v = 16; v < size; v += 32) { w.propColumn(x + 10, 61, z + v, 7, "steel_post"); w.prop(x + 11, 68, z + v, "round_streetlamp", Direction.NORTH); }
		if (scene.family().equals("city")) {
			w.fill(x + 34, 60, z, x + size - 1, 60, z + size - 1, DreamContent.block("concrete"));
			// With size 96, u takes 40 and 64 (u < 88) and v takes 10, 40 and 70 (v < 82), giving
			// six towers of 18 by 20 from y 61 to 112. Each is hollowed to y 110, leaving a
			// two-thick roof. Three-high windows sit every four levels on the north and west
			// faces, and the entrance is cut last.
			for (int u = 40; u < size - 8; u += 24) for (int v = 10; v < size - 14; v += 30) {
				w.fill(x + u, 61, z + v, x + u + 17, 112, z + v + 19, DreamContent.block("concrete"));
				w.fill(x + u + 1, 61, z + v + 1, x + u + 16, 110, z + v + 18, Blocks.f_50016_);
				for (int y = 64; y < 111; y += 4) {
					w.fill(x + u + 3, y, z + v, x + u + 14, y + 2, z + v, Blocks.f_50207_);
					w.fill(x + u, y, z + v + 3, x + u, y + 2, z + v + 14, Blocks.f_50207_);
				}
				w.fill(x + u + 7, 61, z + v, x + u + 10, 64, z + v, Blocks.f_50016_);
			}
			// Lays a walkway at y 102-105 from offset 40 to 80 that joins the two towers at v =
			// 10.
			if (scene.id().contains("twin")) w.fill(x + 40, 102, z + 10, x + 80, 105, z + 14, DreamContent.block("concrete"));
			if (scene.id().contains("kiosk")) {
				w.fill(x + 34, 61, z + 36, x + 46, 66, z + 46, DreamContent.block("porcelain"));
				w.fill(x + 35, 63, z + 36, x + 44, 65, z + 36, Blocks.f_50058_);
				w.fill(x + 34, 67, z + 36, x + 46, 67, z + 46, DreamContent.block("amber_tile"));
			}
		}
	}

	/**
	 * Every cell starts with a street at z offsets 0..9 and a sidewalk at 10..12. Farms return
	 * after their barn, so the houses, lamps and ceiling below apply only to suburbs.
	 */
	static void suburb(BlockWriter w, int x, int z, DreamCatalog.Scene scene, Block wall) {
		w.fill(x, 60, z, x + 63, 60, z + 9, DreamContent.block("asphalt"));
		w.fill(x, 60, z + 10, x + 63, 60, z + 12, DreamContent.block("porcelain"));
		if (scene.family().equals("farm")) {
			w.fill(x + 6, 60, z, x + 10, 60, z + 47, DreamContent.block("porcelain"));
			for (int v = 0; v < 48; v++) { w.set(x + 4, 61, z + v, Blocks.f_50480_); w.set(x + 12, 61, z + v, Blocks.f_50480_); }
			int hx = x + 24, hz = z + 40; w.fill(hx, 61, hz, hx + 22, 68, hz + 18, DreamContent.block("porcelain")); w.fill(hx + 1, 61, hz + 1, hx + 21, 67, hz + 17, Blocks.f_50016_);
			w.fill(hx + 9, 61, hz, hx + 12, 64, hz, Blocks.f_50016_);
			// Gable roof with height 69 + max(0, 5 - |u - 11| / 2), using integer division. u = 11
			// peaks at 74, u = 3 gives 70, and the eaves at u = -1 and 23 stay at 69. The roof
			// runs from hz - 1 to hz + 19, one block past each end.
			for (int u = -1; u < 24; u++) w.fill(hx + u, 69 + Math.max(0, 5 - Math.abs(u - 11) / 2), hz - 1, hx + u, 69 + Math.max(0, 5 - Math.abs(u - 11) / 2), hz + 19, Blocks.f_50301_);
			w.bed(hx + 6, 61, hz + 9);
			return;
		}
		for (int h = 0; h < 2; h++) {
			// Two houses at x offsets 17 and 40, each 19 by 26, with walls from y 61 to 68 and a
			// door and two windows in the north wall.
			int hx = x + 17 + h * 23, hz = z + 22; w.fill(hx, 60, hz, hx + 18, 60, hz + 25, DreamContent.block("wood_panel"));
			for (int y = 61; y < 69; y++) {
				w.fill(hx, y, hz, hx + 18, y, hz, wall); w.fill(hx, y, hz + 25, hx + 18, y, hz + 25, wall);
				w.fill(hx, y, hz, hx, y, hz + 25, wall); w.fill(hx + 18, y, hz, hx + 18, y, hz + 25, wall);
			}
			w.fill(hx + 7, 61, hz, hx + 9, 63, hz, Blocks.f_50016_); w.fill(hx + 2, 64, hz, hx + 5, 66, hz, Blocks.f_50058_); w.fill(hx + 12, 64, hz, hx + 16, 66, hz, Blocks.f_50058_);
			// Same gable rule with a peak of 4 at u = 9: the roof is at y 73 at the centre and y
			// 69 at u = 1 and at the eaves, overhanging one block on every side.
			for (int u = -1; u < 20; u++) w.fill(hx + u, 69 + Math.max(0, 4 - Math.abs(u - 9) / 2), hz - 1, hx + u, 69 + Math.max(0, 4 - Math.abs(u - 9) / 2), hz + 26, scene.palette().equals("wood") ? DreamContent.block("wood_panel") : Blocks.f_152559_);
			w.bed(hx + 12, 61, hz + 18); w.prop(hx + 5, 61, hz + 15, "rounded_sofa", Direction.NORTH); w.prop(hx + 5, 62, hz + 5, "crt_computer", Direction.SOUTH);
		}
		for (int u = 3; u < 64; u += 25) { w.propColumn(x + u, 61, z + 11, 6, "steel_post"); w.prop(x + u, 67, z + 11, "round_streetlamp", Direction.NORTH); }
		if (scene.id().contains("ceiling") || scene.id().contains("cabin")) w.fill(x, 80, z, x + 63, 80, z + 63, DreamContent.block("ceiling_panel"));
	}

	/**
	 * Bridge scenes remove the surface of the whole cell and lay a railed deck along z at x
	 * offsets 4..11, with trunks rising from y 45 into nine-wide canopies. Mushroom scenes place a
	 * 4 by 5 grid of capped stalks. The meadow case covers the rest.
	 */
	static void dreamland(BlockWriter w, int x, int z, DreamCatalog.Scene scene) {
		if (scene.family().equals("bridge")) {
			w.fill(x, 60, z, x + 63, 60, z + 63, Blocks.f_50016_);
			w.fill(x + 4, 60, z, x + 11, 60, z + 63, DreamContent.block("lavender_tile"));
			for (int v = 0; v < 64; v++) { w.set(x + 4, 62, z + v, Blocks.f_50183_); w.set(x + 11, 62, z + v, Blocks.f_50183_); }
			for (int u = 20; u < 63; u += 16) for (int v = 8; v < 63; v += 16) {
				w.fill(x + u, 45, z + v, x + u, 69, z + v, Blocks.f_271170_);
				w.fill(x + u - 4, 66, z + v - 4, x + u + 4, 72, z + v + 4, Blocks.f_271115_);
			}
		} else if (scene.family().equals("mushroom")) {
			for (int u = 17; u < 60; u += 12) for (int v = 10; v < 60; v += 12) {
				// Stalk height is 5 + (u + v) mod 4, so 5 to 8; for example (17, 10) gives 27 mod
				// 4 = 3 and a height of 8. The cap keeps a * a + b * b below 7, which drops only
				// the four corners of its 5 by 5 square and leaves 21 blocks.
				int ht = 5 + Math.floorMod(u + v, 4); w.propColumn(x + u, 61, z + v, ht, "round_pillar");
				for (int a = -2; a <= 2; a++) for (int b = -2; b <= 2; b++) if (a * a + b * b < 7) w.prop(x + u + a, 61 + ht, z + v + b, "mushroom_cap", Direction.NORTH);
				w.set(x + u, 60, z + v, DreamContent.block("light_cool"));
			}
		} else {
			// Plants go on every third diagonal from x offset 13, written as explicit lower and
			// upper halves at y 61 and 62.
			for (int u = 13; u < 64; u++) for (int v = 0; v < 64; v++) if ((u + v) % 3 == 0) {
				w.state(x + u, 61, z + v, Blocks.f_50355_.m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.LOWER));
				w.state(x + u, 62, z + v, Blocks.f_50355_.m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER));
			}
			w.prop(x + 40, 75, z + 43, "ferris_segment", Direction.NORTH); w.propColumn(x + 40, 61, z + 43, 14, "steel_post");
			w.fill(x + 30, 60, z + 5, x + 34, 60, z + 42, DreamContent.block("sandstone"));
		}
	}

	/**
	 * Builds a metal hall at x offsets 16..63 with side walls and a rib every four blocks in z:
	 * two columns up to y 78 joined by a beam at y 78-79. Platform scenes sink a track bed at y 59
	 * between x offsets 23 and 30 and open a skylight at y 80. Other stations get a light line at
	 * y 63 instead.
	 */
	static void station(BlockWriter w, int x, int z, DreamCatalog.Scene scene, Block wall) {
		w.fill(x + 16, 60, z, x + 63, 60, z + 63, DreamContent.block("metal"));
		w.fill(x + 16, 61, z, x + 16, 79, z + 63, wall); w.fill(x + 60, 61, z, x + 62, 79, z + 63, wall);
		for (int v = 0; v < 64; v += 4) {
			w.fill(x + 17, 61, z + v, x + 18, 78, z + v, DreamContent.block("metal")); w.fill(x + 59, 61, z + v, x + 60, 78, z + v, DreamContent.block("metal"));
			w.fill(x + 18, 78, z + v, x + 59, 79, z + v, DreamContent.block("metal"));
		}
		if (scene.id().contains("platform")) {
			w.fill(x + 22, 60, z, x + 31, 60, z + 63, Blocks.f_50016_);
			w.fill(x + 23, 59, z, x + 30, 59, z + 63, Blocks.f_152550_);
			w.fill(x + 21, 80, z, x + 48, 80, z + 63, Blocks.f_50058_);
		} else w.fill(x + 25, 63, z, x + 25, 63, z + 63, DreamContent.block("light_cool"));
	}

	// Writes block states into one chunk, silently dropping anything outside its column and height range.
	static class BlockWriter {
		final ChunkAccess chunk;
		/**
		 * Inclusive column bounds taken from the chunk origin, 16 blocks wide on each axis.
		 */
		final int minX, maxX, minZ, maxZ;
		/**
		 * One mutable position reused by every write instead of a new position per block.
		 */
		final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		BlockWriter(ChunkAccess chunk) {
			this.chunk = chunk;
			minX = chunk.m_7697_().m_45604_();
			maxX = minX + 15;
			minZ = chunk.m_7697_().m_45605_();
			maxZ = minZ + 15;
		}

		void set(int x, int y, int z, Block block) {
			state(x, y, z, block.m_49966_());
		}

		void state(int x, int y, int z, BlockState state) {
			// The chunk supplies the height bounds, with the lower one inclusive and the upper one
			// exclusive. Writes out of range return silently, so a door, bed or slide that crosses
			// a chunk edge is only partly placed in this chunk.
			if (x < minX || x > maxX || z < minZ || z > maxZ || y < chunk.m_141937_() || y >= chunk.m_151558_()) return;
			chunk.m_6978_(pos.m_122178_(x, y, z), state, false);
		}

		/**
		 * Corners are inclusive on both ends and are clamped to the chunk before looping, so a
		 * cell-wide fill visits at most 16 by 16 columns. A range whose end is below its start
		 * places nothing. For example, fill from x0 - 10 to x0 + 3 touches only x0..x0+3.
		 */
		void fill(int x, int y, int z, int xx, int yy, int zz, Block block) {
			for (int a = Math.max(x, minX); a <= Math.min(xx, maxX); a++)
				for (int t = Math.max(z, minZ); t <= Math.min(zz, maxZ); t++)
					for (int h = Math.max(y, chunk.m_141937_()); h <= Math.min(yy, chunk.m_151558_() - 1); h++)
						state(a, h, t, block.m_49966_());
		}

		void prop(int x, int y, int z, String id, Direction facing) {
			// The block for id must carry the horizontal facing property that is set here.
			state(x, y, z, DreamContent.block(id).m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, facing));
		}

		/**
		 * Stacks n copies upward from y, all facing north; an n of zero or less places nothing.
		 */
		void propColumn(int x, int y, int z, int n, String id) {
			for (int t = 0; t < n; t++) prop(x, y + t, z, id, Direction.NORTH);
		}

		/**
		 * The foot goes at z and the head at z + 1, both facing south. If z + 1 lies in the next
		 * chunk, only the foot is written here.
		 */
		void bed(int x, int y, int z) {
			state(x, y, z, Blocks.f_50066_.m_49966_().m_61124_(BedBlock.f_54117_, Direction.SOUTH).m_61124_(BedBlock.f_49440_, BedPart.FOOT));
			state(x, y, z + 1, Blocks.f_50066_.m_49966_().m_61124_(BedBlock.f_54117_, Direction.SOUTH).m_61124_(BedBlock.f_49440_, BedPart.HEAD));
		}
	}
}
