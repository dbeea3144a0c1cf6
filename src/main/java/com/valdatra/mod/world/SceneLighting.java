/*
 * Places level-15 light blocks into the air cells of a chunk, with a layout chosen per scene. Pink
 * water halls get a sparse pattern at height 64, a fixed set of interior scenes get a grid every 4
 * blocks starting at height 62, and any other scene is left unchanged.
 */
package com.valdatra.mod.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.chunk.ChunkAccess;

public final class SceneLighting {
    /**
     * The loops run from the chunk's minimum to maximum block coordinates, so a call only touches
     * this chunk's own columns.
     */
    public static void fill(ChunkAccess chunk, LiminalDimensions.Scene scene) {
        if (scene == LiminalDimensions.Scene.PINK_WATER_HALLS) {
            for (int x = chunk.m_7697_().m_45604_(); x <= chunk.m_7697_().m_45608_(); x++) {
                for (int z = chunk.m_7697_().m_45605_(); z <= chunk.m_7697_().m_45609_(); z++) {
                    // Lights sit where x mod 24 is 3, 8 or 17 and z mod 5 is 3. For example, x =
                    // 27 and z = 8 give 3 and 3, so a light is placed at (27,64,8).
                    int column = Math.floorMod(x, 24);
                    if ((column == 3 || column == 8 || column == 17) && Math.floorMod(z, 5) == 3) {
                        BlockPos pos = new BlockPos(x, 64, z);
                        // Only air is replaced, so generated walls and water at that height stay
                        // intact.
                        if (chunk.m_8055_(pos).m_60795_()) {
                            chunk.m_6978_(pos, Blocks.f_152480_.m_49966_()
                                .m_61124_(LightBlock.f_153657_, 15), false);
                        }
                    }
                }
            }
            return;
        }

        boolean interior = switch (scene) {
            case POOL_ATRIUM, INDOOR_PLAYGROUND, SOFT_PLAY, TEAL_NATATORIUM, PADDED_MAZE,
                INDOOR_YARDS, PASTEL_HOUSE, GOLDEN_POOL_HALL, CLOUD_LOUNGE, CONFETTI_LOUNGE,
                BASEMENT_POOL, WOOD_PANEL_LOUNGE, EMPTY_GYM, HOTEL_ATRIUM,
                SUNSET_THRIFT, FOREST_STORE -> true;
            default -> false;
        };
        if (!interior) return;

        // Heights step by 8 from 62: other interior scenes get one layer at 62, while the hotel
        // atrium gets six layers at 62, 70, 78, 86, 94 and 102.
        int top = scene == LiminalDimensions.Scene.HOTEL_ATRIUM ? 102 : 62;
        for (int x = chunk.m_7697_().m_45604_(); x <= chunk.m_7697_().m_45608_(); x++) {
            // For the forest store, the building area is x mod 80 from 25 to 53 and z mod 80 from
            // 44 to 62.
            for (int z = chunk.m_7697_().m_45605_(); z <= chunk.m_7697_().m_45609_(); z++) {
                // The forest store is only lit inside its building area
                if (scene == LiminalDimensions.Scene.FOREST_STORE
                    && !(Math.floorMod(x, 80) > 24 && Math.floorMod(x, 80) < 54
                    && Math.floorMod(z, 80) > 43 && Math.floorMod(z, 80) < 63)) continue;
                // A column is lit only when x mod 4 and z mod 4 are both 2. For example, x = 30
                // and z = 50 pass both this test and the forest-store bounds.
                if (Math.floorMod(x, 4) != 2 || Math.floorMod(z, 4) != 2) continue;
                for (int y = 62; y <= top; y += 8) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (chunk.m_8055_(pos).m_60795_()) {
                        chunk.m_6978_(pos, Blocks.f_152480_.m_49966_()
                            .m_61124_(LightBlock.f_153657_, 15), false);
                    }
                }
            }
        }
    }
}
