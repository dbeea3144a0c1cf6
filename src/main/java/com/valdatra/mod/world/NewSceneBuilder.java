/*
 * Fills a chunk with one of several repeating scenes, one x/z column at a time. generate walks
 * every column, lays a shared fill from 48 to 59 unless the scene lays its own ground, then hands
 * the column to that scene's method. Each scene method reduces world x and z with floorMod to a
 * position inside a fixed-size tile, so its layout repeats with that period and lines up across
 * chunk borders. All writes go through set, column and ceiling, and some scenes pass furniture
 * placement to HouseFurnishings. Output depends only on coordinates, through hash and
 * trigonometry, so regenerating a chunk gives the same blocks.
 */
package com.valdatra.mod.world;

import com.valdatra.mod.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.chunk.ChunkAccess;

/** Generates the 1.1 scenes one block column at a time. */
public final class NewSceneBuilder {
  /**
   * Five-block palette picked by hash or by column index modulo its length; changing its size
   * changes every pattern that indexes it.
   */
  private static final Block[] COLORS = {
    Blocks.f_50108_, Blocks.f_50105_, Blocks.f_50098_, Blocks.f_50107_, Blocks.f_50042_
  };

  /**
   * An unlisted scene throws IllegalArgumentException, but only after the shared fill has already
   * been written for the first column.
   */
  public static void generate(ChunkAccess chunk, LiminalDimensions.Scene scene) {
    for (int x = chunk.m_7697_().m_45604_(); x <= chunk.m_7697_().m_45608_(); x++) {
      for (int z = chunk.m_7697_().m_45605_(); z <= chunk.m_7697_().m_45609_(); z++) {
        // These scenes lay their own ground instead of the shared fill below the floor
        boolean specialGround = switch (scene) {
          case STORYBOOK_HILLS, MONUMENT_ROAD, GOLDEN_POOL_HALL, SKY_COURTYARD
              , BASEMENT_POOL, CLOUD_LOUNGE -> true;
          default -> false;
        };
        // Scenes in the list above skip this fill: the pool scenes need the space between their
        // sunken 57 floor and 60 left open, and the others build their own ground.
        if (!specialGround) column(chunk, x, z, 48, 59, Blocks.f_50470_);
        switch (scene) {
          case STORYBOOK_HILLS -> storybook(chunk, x, z);
          case MONUMENT_ROAD -> monument(chunk, x, z);
          case GOLDEN_POOL_HALL -> goldenPool(chunk, x, z);
          case SKY_COURTYARD -> skyCourtyard(chunk, x, z);
          case BASEMENT_POOL -> basementPool(chunk, x, z);
          case CLOUD_LOUNGE -> cloudLounge(chunk, x, z);
          case PADDED_MAZE -> paddedMaze(chunk, x, z);
          case HOTEL_ATRIUM -> hotel(chunk, x, z);
          case RED_STAIRWELL -> stairwell(chunk, x, z);
          case LONELY_FARMHOUSE -> farmhouse(chunk, x, z);
          case INDOOR_YARDS -> indoorYards(chunk, x, z);
          case PASTEL_HOUSE -> pastelHouse(chunk, x, z);
          case CONFETTI_LOUNGE -> confetti(chunk, x, z);
          case FOREST_STORE -> forestStore(chunk, x, z);
          case SUNSET_THRIFT -> thrift(chunk, x, z);
          case WOOD_PANEL_LOUNGE -> woodLounge(chunk, x, z);
          case EMPTY_GYM -> gym(chunk, x, z);
          default -> throw new IllegalArgumentException("Not a 1.1 scene: " + scene);
        }
      }
    }
    chunk.m_8092_(true);
  }

  private static void paddedMaze(ChunkAccess c, int x, int z) {
    // Every scene works from coordinates taken modulo a tile size; here a 24 by 24 cell.
    int a = mod(x, 24), b = mod(z, 24);
    set(c, x, 60, z, ModBlocks.CREAM_TILE.get());
    ceiling(c, x, z, 71, Blocks.f_50498_);
    if (a == 0 || b == 0) {
      // The distance along whichever wall this column is on; where both walls cross, a and b are
      // both 0, so along is 0.
      int along = a == 0 ? b : a;
      for (int y = 61; y <= 70; y++) {
        // Cuts a stepped arch six blocks wide: along 11 or 12 opens up to 65, along 9 or 14 only
        // to 63 (65 minus |9-11|-1 = 1 gives 64 for 9; 14 gives 65 minus 2 = 63).
        boolean arch = along >= 9 && along <= 14 && y <= 65 - Math.max(0, Math.abs(along - 11) - 1);
        // Picks the wall material by height band: below 63, exactly 63, exactly 64, and everything
        // above.
        if (!arch) set(c, x, y, z, y < 63 ? Blocks.f_50098_ : y == 63 ? Blocks.f_50105_ : y == 64 ? Blocks.f_50108_ : Blocks.f_50290_);
      }
    }
    // A 5 by 5 patch of hashed colours with a one-block rim raised on its border.
    if (a >= 3 && a <= 7 && b >= 3 && b <= 7) {
      set(c, x, 61, z, COLORS[mod(hash(x, z), COLORS.length)]);
      if (a == 3 || a == 7 || b == 3 || b == 7) set(c, x, 62, z, Blocks.f_50098_);
    }
    // Four corner posts up to 66 with a cover at 65 spanning the whole 17..20 by 16..20 rectangle.
    if ((a == 17 || a == 20) && (b == 16 || b == 20)) column(c, x, z, 61, 66, Blocks.f_50105_);
    if (a >= 17 && a <= 20 && b >= 16 && b <= 20) set(c, x, 65, z, Blocks.f_50108_);
    // A ramp rising one block every two rows: b 10 and 11 at 61, 12 and 13 at 62, 14 and 15 at 63.
    if (a == 18 && b >= 10 && b <= 15) set(c, x, 61 + (b - 10) / 2, z, Blocks.f_50098_);
  }

  /**
   * Three waves sum to at most ±15 around 62, so heights run from 49 (the clamp replaces values
   * down to 47) up to 77.
   */
  private static int hill(int x, int z) {
    return Math.max(49, 62 + (int)Math.round(7 * Math.sin(x * 0.021) + 5 * Math.cos(z * 0.026) + 3 * Math.sin((x + z) * 0.015)));
  }

  private static void storybook(ChunkAccess c, int x, int z) {
    int y = hill(x, z), a = mod(x, 64), b = mod(z, 64);
    column(c, x, z, 48, y - 1, Blocks.f_50493_);
    set(c, x, y, z, Blocks.f_50440_);
    // A three-wide strip in every 64-block tile replaces the surface block.
    if (a >= 13 && a <= 15) set(c, x, y, z, Blocks.f_152481_);
    // Samples the terrain at tile column (33, 33) so all columns of one cottage share a single
    // floor height instead of following the hill.
    int foundation = hill(x - a + 33, z - b + 33);
    // The 11 by 15 cottage spans tile a 28..38 and b 26..40, so the sample point 33,33 lies inside
    // it.
    cottage(c, x, z, a, b, 28, 26, 11, 15, foundation, true);
    // A seven-block column standing in front of the cottage's front wall at b 26.
    if (a == 28 && b == 20) column(c, x, z, y + 1, y + 7, Blocks.f_50479_);
  }

  private static void hotel(ChunkAccess c, int x, int z) {
    int a = mod(x, 64), b = mod(z, 64);
    // ring is the 12-block outer band of the 64 tile, face its inner wall at 11 and 52, and path
    // the central cross plus lines just inside the wall.
    boolean ring = a < 12 || a > 51 || b < 12 || b > 51;
    boolean face = a == 11 || a == 52 || b == 11 || b == 52;
    boolean path = Math.abs(a - 32) < 3 || Math.abs(b - 32) < 3 || a == 13 || a == 50 || b == 13 || b == 50;
    set(c, x, 60, z, ring ? ModBlocks.MOTEL_CARPET.get() : path ? ModBlocks.CREAM_TILE.get() : Blocks.f_152544_);
    set(c, x, 109, z, Blocks.f_50498_);
    // The inner wall rises from 61 to 108, just below the roof at 109.
    if (face) {
      int along = a == 11 || a == 52 ? b : a;
      for (int y = 61; y <= 108; y++) {
        // Leaves a four-wide, four-high entrance at along 30..33.
        if (y < 65 && along >= 30 && along <= 33) continue;
        // Each 8 by 8 cell of the wall has a 3 by 3 window; hashing the cell coordinates makes
        // about one window in five the alternate block.
        boolean window = mod(along, 8) >= 2 && mod(along, 8) <= 4 && mod(y - 61, 8) >= 2 && mod(y - 61, 8) <= 4;
        set(c, x, y, z, window ? (mod(hash(along / 8, y / 8), 5) == 0 ? Blocks.f_50386_ : Blocks.f_50207_) : Blocks.f_50287_);
      }
    }
    if (ring) {
      // Six storeys 8 apart, at 60, 68 and so on up to 100, each capped at y+7.
      for (int floor = 0; floor < 6; floor++) {
        int y = 60 + floor * 8;
        // Storey 0 already got its floor above, so only higher storeys lay carpet here.
        if (!face && floor > 0) set(c, x, y, z, ModBlocks.MOTEL_CARPET.get());
        if (!face) set(c, x, y + 7, z, mod(a + b, 8) == 4 ? Blocks.f_50386_ : Blocks.f_50742_);
        // Wallpaper on the tile's outer lines, with gaps where (a+b) mod 16 is 6, 7 or 8.
        if ((a == 0 || b == 0) && (mod(a + b, 16) < 6 || mod(a + b, 16) > 8)) column(c, x, z, y + 1, y + 6, ModBlocks.NOSTALGIC_WALLPAPER.get());
        // Passes room-local coordinates with an 11 by 17 footprint; the second call shifts the far
        // side by 53 so both rooms start at 0.
        if (a < 11 && b >= 14 && b <= 30) HouseFurnishings.house(c, x, z, a, b - 14, 11, 17, y);
        if (a > 52 && b >= 14 && b <= 30) HouseFurnishings.house(c, x, z, a - 53, b - 14, 11, 17, y);
        if ((b == 3 || b == 55) && a >= 17 && a <= 21) HouseFurnishings.furniture(c, x, y + 1, z, "sofa", Direction.SOUTH);
        if ((b == 6 || b == 58) && a == 19) HouseFurnishings.furniture(c, x, y + 1, z, "coffee_table", Direction.NORTH);
        if ((b == 8 || b == 60) && a == 19) HouseFurnishings.furniture(c, x, y + 1, z, "television", Direction.NORTH);
      }
      // Must run after the storey loop: the air column removes the storey floors and ceilings it
      // wrote inside the shaft before the steps go in.
      if (a >= 3 && a <= 7 && b >= 32 && b <= 39) {
        column(c, x, z, 61, 108, Blocks.f_50016_);
        for (int floor = 0; floor < 5; floor++) {
          // Each flight climbs one per row from b 32 to 39, ending 7 above its storey and one
          // below the next; five flights link the six storeys.
          int step = 60 + floor * 8 + b - 32;
          set(c, x, step, z, Blocks.f_50270_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.SOUTH));
        }
      }
    }
  }

  private static void stairwell(ChunkAccess c, int x, int z) {
    // rise climbs from 0 at b 0 to 23 at b 47 and back down: b 48 gives (95-48)/2 = 23, b 95 gives
    // 0.
    int a = mod(x, 10), b = mod(z, 96), rise = (b < 48 ? b : 95 - b) / 2, y = 60 + rise;
    // Solid fill up to the tread so the stair never floats.
    column(c, x, z, 60, y, Blocks.f_50108_);
    // Rise changes only every second row, so going up the stairs are on the even rows and coming
    // down on the odd ones: each is the step up from the lower row beside it.
    if (mod(b, 2) == (b < 48 ? 0 : 1) && a > 0 && a < 9) {
      set(c, x, y, z, Blocks.f_50640_.m_49966_()
          .m_61124_(StairBlock.f_56841_, b < 48 ? Direction.SOUTH : Direction.NORTH));
    }
    if (a == 0 || a == 9) column(c, x, z, y + 1, y + 7, Blocks.f_50542_);
    // A horizontal chain on the Z axis, two above the tread, inside each side wall.
    if (a == 1 || a == 8) set(c, x, y + 2, z, Blocks.f_50184_.m_49966_().m_61124_(ChainBlock.f_55923_, Direction.Axis.Z));
    set(c, x, y + 8, z, a >= 4 && a <= 5 && mod(z, 7) == 3 ? Blocks.f_50386_ : Blocks.f_50472_);
  }

  private static void monument(ChunkAccess c, int x, int z) {
    int a = mod(x, 192), b = mod(z, 192);
    // Mound height falls off linearly from tile point (129, 92): at distance 0 it would be 55.8
    // and is capped at 31; at 20 it is 19; from 31 on it is 0.
    double distance = Math.hypot(a - 129.0, b - 92.0);
    int mound = distance < 31 ? (int)Math.min(31, (31 - distance) * 1.8) : 0;
    // A gentle ±2 wave along z under the mound.
    int y = 59 + (int)Math.round(2 * Math.sin(z * 0.025)) + mound;
    boolean road = a >= 92 && a <= 100;
    column(c, x, z, 48, y - 1, mound > 0 ? Blocks.f_50352_ : Blocks.f_50493_);
    set(c, x, y, z, mound > 0 ? (mod(y, 7) == 0 ? Blocks.f_50394_ : Blocks.f_50301_)
        : road ? (a == 96 && mod(z, 8) < 4 ? Blocks.f_50494_ : Blocks.f_50497_) : Blocks.f_50440_);
    // Fence lines on both sides of the road with two of the fence's side properties set true.
    if (a == 89 || a == 103) set(c, x, y + 1, z, Blocks.f_50480_.m_49966_()
        .m_61124_(FenceBlock.f_52309_, true).m_61124_(FenceBlock.f_52311_, true));
  }

  private static void farmhouse(ChunkAccess c, int x, int z) {
    int a = mod(x, 144), b = mod(z, 144);
    boolean road = b < 9;
    set(c, x, 60, z, road ? Blocks.f_50497_ : Blocks.f_50546_);
    // hash can be negative, but mod keeps it in 0..40, so about one column in 41 gets a block on
    // top.
    if (!road && mod(hash(x, z), 41) == 0) set(c, x, 61, z, Blocks.f_50036_);
    cottage(c, x, z, a, b, 64, 60, 22, 27, 60, true);
  }

  /**
   * Builds one column of a house whose footprint starts at tile (left, back) and is w by d; the
   * one-block margin around it gets only the roof, forming eaves.
   */
  private static void cottage(ChunkAccess c, int x, int z, int a, int b, int left, int back, int w, int d, int floor, boolean furnish) {
    int u = a - left, v = b - back;
    if (u < -1 || u > w || v < -1 || v > d) return;
    boolean inside = u >= 0 && u < w && v >= 0 && v < d;
    // Gable height: for w 11, u 5 adds (5-0)/2 = 2 above floor+8, and u 0 or the eave u -1 adds
    // nothing.
    int roof = floor + 8 + Math.max(0, (w / 2 - Math.abs(u - w / 2)) / 2);
    if (inside) {
      // Solid fill from 48 raises the floor above lower terrain.
      column(c, x, z, 48, floor - 1, Blocks.f_50470_);
      set(c, x, floor, z, Blocks.f_50742_);
      for (int y = floor + 1; y < roof; y++) {
        boolean edge = u == 0 || u == w - 1 || v == 0 || v == d - 1;
        // A three-wide door in the front wall, three blocks high.
        boolean door = v == 0 && Math.abs(u - w / 2) <= 1 && y < floor + 4;
        // Side walls place windows by v and front and back walls by u, two wide every seven, in
        // rows floor+3 to floor+5.
        boolean window = ((u == 0 || u == w - 1) ? mod(v, 7) >= 2 && mod(v, 7) <= 3 : mod(u, 7) >= 2 && mod(u, 7) <= 3) && y >= floor + 3 && y <= floor + 5;
        set(c, x, y, z, edge && !door ? (window ? Blocks.f_50058_ : Blocks.f_50542_) : Blocks.f_50016_);
      }
      // Runs after the shell so the shell loop never overwrites furniture.
      if (furnish) HouseFurnishings.house(c, x, z, u, v, w, d, floor);
    }
    set(c, x, roof, z, Blocks.f_152559_);
  }

  private static void indoorYards(ChunkAccess c, int x, int z) {
    int a = mod(x, 32), b = mod(z, 32);
    set(c, x, 60, z, a >= 14 && a <= 17 ? ModBlocks.CREAM_TILE.get() : ModBlocks.PADDED_FLOOR.get());
    ceiling(c, x, z, 74, Blocks.f_50498_);
    if ((b == 7 || b == 19) && (a < 13 || a > 18))
      set(c, x, 61, z, Blocks.f_50480_.m_49966_().m_61124_(FenceBlock.f_52310_, a != 12).m_61124_(FenceBlock.f_52312_, a != 19));
    if (b == 25) for (int y = 61; y <= 73; y++) {
      // The doorway is the path width, up to 64.
      boolean doorway = a >= 14 && a <= 17 && y <= 64;
      Block block = y <= 64 ? (a < 16 ? Blocks.f_50504_ : Blocks.f_50501_) : Blocks.f_50545_;
      set(c, x, y, z, doorway ? Blocks.f_50016_ : (((a == 13 || a == 18) && y <= 65) || (y == 65 && a >= 14 && a <= 17) ? Blocks.f_50494_ : (y > 68 && mod(a + y, 13) < 5 ? Blocks.f_50041_ : block)));
    }
  }

  private static void pastelHouse(ChunkAccess c, int x, int z) {
    int a = mod(x, 32), b = mod(z, 32);
    boolean path = (a >= 12 && a <= 17) || (b >= 12 && b <= 17);
    set(c, x, 60, z, path ? ModBlocks.CREAM_TILE.get() : ModBlocks.PADDED_FLOOR.get());
    ceiling(c, x, z, 69, Blocks.f_50287_);
    if (a == 0 || b == 0 || a == 23) for (int y = 61; y <= 68; y++) {
      // Openings six wide where the path crosses each wall, below 65.
      if (y < 65 && ((a == 0 || a == 23) ? b >= 12 && b <= 17 : a >= 12 && a <= 17)) continue;
      boolean window = y >= 63 && y <= 66 && mod(a + b, 10) >= 2 && mod(a + b, 10) <= 5;
      set(c, x, y, z, window ? Blocks.f_50058_ : (a == 23 ? Blocks.f_50293_ : Blocks.f_50292_));
    }
    // Two rooms beside the path: 12 by 12 before it and 12 by 14 from b 18 to 31.
    if (a < 12 && b < 12) HouseFurnishings.house(c, x, z, a, b, 12, 12, 60);
    if (a < 12 && b > 17) HouseFurnishings.house(c, x, z, a, b - 18, 12, 14, 60);
  }

  private static void goldenPool(ChunkAccess c, int x, int z) {
    int a = mod(x, 40), b = mod(z, 48);
    boolean pool = a >= 12 && a <= 27;
    // The pool strip runs the whole 48 length of the tile, three blocks below the floor.
    if (pool) set(c, x, 57, z, ModBlocks.AQUA_TILE.get()); else set(c, x, 60, z, ModBlocks.CREAM_TILE.get());
    ceiling(c, x, z, 75, Blocks.f_50471_);
    // Pillars two blocks thick every 12 along z; b is non-negative, so % behaves like mod here.
    if ((a == 6 || a == 33) && b % 12 <= 1) column(c, x, z, 61, 74, Blocks.f_50283_);
    if (a == 0 || a == 39) for (int y = 61; y <= 74; y++) set(c, x, y, z, y >= 64 && y <= 70 && b % 12 > 2 ? Blocks.f_50203_ : Blocks.f_50471_);
  }

  private static void skyCourtyard(ChunkAccess c, int x, int z) {
    int a = mod(x, 48), b = mod(z, 48);
    boolean pool = a >= 13 && a <= 34 && b >= 13 && b <= 34;
    if (pool) set(c, x, 57, z, ModBlocks.AQUA_TILE.get()); else set(c, x, 60, z, ModBlocks.CREAM_TILE.get());
    boolean wall = a == 1 || a == 46 || b == 1 || b == 46;
    // Openings where (a+b) mod 48 is 21..26: b 20..25 on the a 1 wall but b 23..28 on the a 46
    // wall, so they do not line up.
    if (wall) for (int y = 61; y <= 68; y++) if (!(mod(a + b, 48) >= 21 && mod(a + b, 48) <= 26 && y <= 65)) set(c, x, y, z, Blocks.f_50471_);
    // Only the outer band is roofed, leaving the middle open above the pool.
    if (a < 10 || a > 37 || b < 10 || b > 37) set(c, x, 70, z, mod(a + b, 8) == 0 ? Blocks.f_50386_ : Blocks.f_50471_);
  }

  private static void cloudLounge(ChunkAccess c, int x, int z) {
    int a = mod(x, 48), b = mod(z, 48);
    // The two waves sum to at most ±4 and the cast truncates toward zero, so the fill tops out
    // between 50 and 58.
    int height = 54 + (int)(2 * Math.sin(x * 0.20) + 2 * Math.cos(z * 0.18));
    column(c, x, z, 48, height, Blocks.f_50041_);
    // Floor and ceiling exist only over the outer band; elsewhere the filler shows below an open
    // floor.
    if (a < 12 || b < 12) { set(c, x, 60, z, ModBlocks.LABYRINTH_CARPET.get()); set(c, x, 74, z, mod(a + b, 10) < 2 ? Blocks.f_50386_ : Blocks.f_50542_); }
    if (a >= 23 && a <= 25 && b >= 23 && b <= 24) column(c, x, z, height, 70, Blocks.f_50745_);
    if (a == 1 && b % 24 == 0) column(c, x, z, 61, 73, Blocks.f_50745_);
  }

  private static void confetti(ChunkAccess c, int x, int z) {
    int a = mod(x, 32), b = mod(z, 32);
    set(c, x, 60, z, ModBlocks.CONFETTI_CARPET.get());
    ceiling(c, x, z, 70, ModBlocks.IVORY_TILE.get());
    if (a == 0 || b == 0) for (int y = 61; y <= 69; y++) {
      // Openings six wide where (a+b) mod 32 is 13..18, below 65.
      if (!(y < 65 && mod(a + b, 32) >= 13 && mod(a + b, 32) <= 18)) set(c, x, y, z, ModBlocks.IVORY_TILE.get());
    }
    if (a >= 25 && a <= 29 && b >= 9 && b <= 11) set(c, x, 61, z, Blocks.f_50542_);
    if (a >= 26 && a <= 28 && b == 10) set(c, x, 62, z, ModBlocks.CRT_SCREEN.get());
    if (a == 12 && b == 22) set(c, x, 61, z, Blocks.f_50373_);
    // A fixture hangs under the ceiling at the tile centre, with a five-wide cross at 68 around
    // it.
    if (a == 16 && b == 16) column(c, x, z, 68, 69, Blocks.f_50183_);
    if ((a >= 14 && a <= 18 && b == 16) || (b >= 14 && b <= 18 && a == 16)) set(c, x, 68, z, Blocks.f_50403_);
  }

  private static void forestStore(ChunkAccess c, int x, int z) {
    int a = mod(x, 80), b = mod(z, 80);
    set(c, x, 60, z, a > 10 && a < 69 && b > 10 && b < 69 ? ModBlocks.WET_ASPHALT.get() : Blocks.f_50599_);
    boolean shop = a >= 24 && a <= 54 && b >= 43 && b <= 63;
    boolean edge = shop && (a == 24 || a == 54 || b == 43 || b == 63);
    // The shop replaces the lot surface and adds a roof at 68; columns with a%6 equal to 2 past b
    // 49 get a two-high stack.
    if (shop) { set(c, x, 60, z, ModBlocks.CREAM_TILE.get()); set(c, x, 68, z, Blocks.f_50745_); if (mod(a + b, 9) == 0) set(c, x, 67, z, Blocks.f_50386_); if (b > 49 && a % 6 == 2) { set(c, x, 61, z, Blocks.f_50078_); set(c, x, 62, z, Blocks.f_50078_); } }
    // The front wall at b 43 uses the first block below 66 and the second above, with a four-wide
    // doorway at a 37..40.
    if (edge) for (int y = 61; y <= 67; y++) if (!(b == 43 && a >= 37 && a <= 40 && y <= 64)) set(c, x, y, z, b == 43 && y < 66 ? Blocks.f_50058_ : Blocks.f_50741_);
    if (a > 24 && a < 55 && b == 41) set(c, x, 66, z, Blocks.f_50386_);
    if (b >= 23 && b <= 34 && a % 12 == 0) set(c, x, 60, z, Blocks.f_50542_);
    if (a >= 25 && a <= 29 && b >= 28 && b <= 35) { set(c, x, 61, z, b == 29 || b == 34 ? Blocks.f_50109_ : Blocks.f_50497_); if (a > 25 && a < 29 && b > 29 && b < 34) set(c, x, 62, z, Blocks.f_50203_); }
    // Trees grow only in the 10-wide border band; since 80 is a multiple of 10, the tree grid
    // lines up with the tile.
    if (a < 10 || a > 69 || b < 10 || b > 69) {
      int dx = mod(x, 10) - 5, dz = mod(z, 10) - 5;
      if (dx == 0 && dz == 0) column(c, x, z, 61, 74, Blocks.f_50000_);
      for (int y = 65; y <= 76; y++) {
        // Canopy radius shrinks with height: 4 up to 70, then 3 at 71, 2 at 73, 1 at 75, and 0 at
        // 76 where only the trunk cell would qualify and it is skipped.
        int radius = Math.min(4, (77 - y) / 2);
        if (Math.abs(dx) <= radius && Math.abs(dz) <= radius && (dx != 0 || dz != 0))
          set(c, x, y, z, Blocks.f_50051_.m_49966_().m_61124_(LeavesBlock.f_54419_, true));
      }
    }
  }

  private static void thrift(ChunkAccess c, int x, int z) {
    int a = mod(x, 48), b = mod(z, 48);
    set(c, x, 60, z, Blocks.f_50498_);
    ceiling(c, x, z, 72, ModBlocks.IVORY_TILE.get());
    // Front wall with a doorway at a 22..25; every eighth column and the rows from 68 use the
    // frame block.
    if (b == 0) for (int y = 61; y <= 71; y++) if (!(a >= 22 && a <= 25 && y <= 65)) set(c, x, y, z, y < 68 && a % 8 > 0 ? Blocks.f_50058_ : Blocks.f_50542_);
    // A rack line every eighth column, with a chain at 64, hanging colours at 63 except every
    // twelfth row, and posts every eighth row.
    if (a >= 5 && a <= 42 && b >= 7 && b <= 39 && mod(a, 8) == 5) {
      set(c, x, 64, z, Blocks.f_50184_.m_49966_().m_61124_(ChainBlock.f_55923_, Direction.Axis.Z));
      if (mod(b, 12) != 0) set(c, x, 63, z, COLORS[mod(hash(x / 2, z), COLORS.length)]);
      if (mod(b, 8) == 0) column(c, x, z, 61, 63, Blocks.f_50183_);
    }
    if (a >= 32 && a <= 41 && b == 4) set(c, x, 61, z, Blocks.f_50472_);
  }

  private static void basementPool(ChunkAccess c, int x, int z) {
    int a = mod(x, 32), b = mod(z, 32);
    boolean pool = a >= 11 && a <= 22 && b >= 10 && b <= 22;
    // A rim one block outside the sunken pool uses a different floor block.
    if (pool) set(c, x, 57, z, ModBlocks.TEAL_TILE.get()); else set(c, x, 60, z, a == 10 || a == 23 || b == 9 || b == 23 ? Blocks.f_50472_ : ModBlocks.CREAM_TILE.get());
    ceiling(c, x, z, 69, Blocks.f_50287_);
    if (a == 0 || b == 0) for (int y = 61; y <= 68; y++) if (!(y < 65 && mod(a + b, 32) >= 5 && mod(a + b, 32) <= 8)) set(c, x, y, z, y >= 63 && y <= 66 && mod(a + b, 8) >= 3 && mod(a + b, 8) <= 5 ? Blocks.f_50207_ : Blocks.f_50471_);
  }

  private static void woodLounge(ChunkAccess c, int x, int z) {
    int a = mod(x, 28), b = mod(z, 28);
    set(c, x, 60, z, ModBlocks.MOTEL_CARPET.get());
    ceiling(c, x, z, 69, Blocks.f_50741_);
    // Doorways where (a+b) mod 28 is 11..15, up to 64.
    if (a == 0 || b == 0) for (int y = 61; y <= 68; y++) if (!(y <= 64 && mod(a + b, 28) >= 11 && mod(a + b, 28) <= 15)) set(c, x, y, z, Blocks.f_50745_);
    if (a >= 4 && a <= 11 && b == 4) { set(c, x, 61, z, Blocks.f_50382_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.NORTH)); set(c, x, 62, z, Blocks.f_50385_); }
    if (a >= 6 && a <= 9 && b >= 8 && b <= 10) set(c, x, 61, z, Blocks.f_50398_);
    if (a == 14 && b == 4) { column(c, x, z, 61, 63, Blocks.f_50489_); set(c, x, 64, z, Blocks.f_50041_); }
    // Groups of three in each six columns, coloured by a/6: a 2..4 uses index 0, and the last
    // group, a 26..27, index 4.
    if (b == 1 && mod(a, 6) >= 2 && mod(a, 6) <= 4) set(c, x, 65, z, COLORS[mod(a / 6, COLORS.length)]);
    if (a == 23 && b >= 4 && b <= 7) column(c, x, z, 61, 64, Blocks.f_50078_);
  }

  private static void gym(ChunkAccess c, int x, int z) {
    int a = mod(x, 40), b = mod(z, 40);
    boolean mat = a >= 12 && a <= 26 && b >= 13 && b <= 28;
    set(c, x, 60, z, mat ? Blocks.f_50300_ : ModBlocks.CREAM_TILE.get());
    ceiling(c, x, z, 71, Blocks.f_50471_);
    // Door gaps where (a+b) mod 40 is 5..8, and window panels in rows 63..66 where (a+b) mod 10 is
    // 4..6.
    if (a == 0 || b == 0) for (int y = 61; y <= 70; y++) if (!(y < 65 && mod(a + b, 40) >= 5 && mod(a + b, 40) <= 8)) set(c, x, y, z, y >= 63 && y <= 66 && mod(a + b, 10) >= 4 && mod(a + b, 10) <= 6 ? Blocks.f_50147_ : Blocks.f_50471_);
    if (a == 18 && (b == 19 || b == 22)) set(c, x, 61, z, Blocks.f_50109_);
    if (a == 18 && b >= 19 && b <= 22) set(c, x, 62, z, Blocks.f_50184_.m_49966_().m_61124_(ChainBlock.f_55923_, Direction.Axis.Z));
    if (a == 18 && b == 20) set(c, x, 63, z, Blocks.f_50351_);
    if (b == 22 && a >= 17 && a <= 19) set(c, x, 63, z, Blocks.f_50183_);
  }

  private static void ceiling(ChunkAccess c, int x, int z, int y, Block block) {
    // Lamps use world, not tile, coordinates, so every scene gets a 2 by 3 lamp on the same
    // 10-block grid.
    boolean lamp = mod(x, 10) >= 4 && mod(x, 10) <= 5 && mod(z, 10) >= 4 && mod(z, 10) <= 6;
    set(c, x, y, z, lamp ? Blocks.f_50386_ : block);
  }

  private static void bed(ChunkAccess c, int x, int z, int y, BedPart part) {
    set(c, x, y, z, Blocks.f_50017_.m_49966_().m_61124_(BedBlock.f_49440_, part).m_61124_(BedBlock.f_54117_, Direction.SOUTH));
  }

  /**
   * Inclusive on both ends; writes nothing when lo is above hi.
   */
  private static void column(ChunkAccess c, int x, int z, int lo, int hi, Block block) {
    for (int y = lo; y <= hi; y++) set(c, x, y, z, block);
  }

  private static void set(ChunkAccess c, int x, int y, int z, Block block) { set(c, x, y, z, block.m_49966_()); }
  /**
   * Every write goes through this one call with a false flag.
   */
  private static void set(ChunkAccess c, int x, int y, int z, BlockState state) { c.m_6978_(new BlockPos(x, y, z), state, false); }
  /**
   * floorMod keeps negative coordinates in range: mod(-1, 24) is 23, so tiles continue across
   * zero.
   */
  private static int mod(int a, int b) { return Math.floorMod(a, b); }
  /**
   * Multiplications wrap on overflow and the result may be negative; callers reduce it with mod.
   */
  private static int hash(int x, int z) { int h = x * 0x1f1f1f1f ^ z * 0x5f356495; return h ^ (h >>> 16); }
  private NewSceneBuilder() {}
}
