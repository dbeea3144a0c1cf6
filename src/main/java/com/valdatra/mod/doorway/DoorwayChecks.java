/*
 * A server-side self-test that throws IllegalStateException at the first failed check and logs its
 * summary only if all pass. It probes DoorwayManager.crosses around one fixed door for each
 * horizontal direction and round-trips a DoorwaySnapshot through a FriendlyByteBuf. It then reads
 * five stair flights in the hotel atrium level.
 */
package com.valdatra.mod.doorway;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.world.LiminalDimensions;

import io.netty.buffer.Unpooled;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class DoorwayChecks {
    public static void run(MinecraftServer server) {
        BlockPos door = new BlockPos(-45, 61, 83);
        Vec3 center = Vec3.m_82539_(door);
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            Vec3 normal = Vec3.m_82528_(direction.m_122436_());
            // Turns normal a quarter turn in the horizontal plane, (x, 0, z) to (z, 0, -x); for
            // EAST, (1, 0, 0) gives (0, 0, -1). front and back sit 2 units on either side of
            // center.
            Vec3 lateral = new Vec3(normal.f_82481_, 0D, -normal.f_82479_);
            Vec3 front = center.m_82549_(normal.m_82490_(2D));
            Vec3 back = center.m_82546_(normal.m_82490_(2D));
            check(DoorwayManager.crosses(front, back, door, direction), "Missed crossing " + direction);
            // Crossing is one-way: the reversed segment, the segment shifted sideways or raised 3,
            // and a purely vertical move must all be rejected.
            check(!DoorwayManager.crosses(back, front, door, direction), "Backwards crossing " + direction);
            check(!DoorwayManager.crosses(front.m_82549_(lateral), back.m_82549_(lateral), door, direction), "Outside opening " + direction);
            check(!DoorwayManager.crosses(front.m_82520_(0D, 3D, 0D), back.m_82520_(0D, 3D, 0D), door, direction), "Above opening " + direction);
            check(!DoorwayManager.crosses(front, front.m_82520_(0D, 0.5D, 0D), door, direction), "Parallel crossing " + direction);
        }

        int[] states = new int[DoorwaySnapshot.SIZE];
        int[] palette = {Block.m_49956_(Blocks.f_50016_.m_49966_()), Block.m_49956_(Blocks.f_50062_.m_49966_()), Block.m_49956_(Blocks.f_49990_.m_49966_())};
        for (int i = 0; i < states.length; i++) {
            // index i gets palette[i % 3], so a shifted or reordered array fails Arrays.equals.
            states[i] = palette[i % palette.length];
        }
        DoorwaySnapshot original = new DoorwaySnapshot(99L, Level.f_46428_.m_135782_(), door, Direction.EAST,
                LiminalDimensions.Scene.SKY_COURTYARD.key().m_135782_(), new BlockPos(24, 61, 8), 1, 2, 3, 4, 5, states);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        try {
            original.encode(buffer);
            DoorwaySnapshot decoded = DoorwaySnapshot.decode(buffer);
            // Only id, door, anchor, normal and states are compared; the level keys and the five
            // integers are not.
            check(original.id() == decoded.id()
                    && original.door().equals(decoded.door())
                    && original.anchor().equals(decoded.anchor())
                    && original.normal() == decoded.normal()
                    && Arrays.equals(original.states(), decoded.states()), "Snapshot round trip");
            // No bytes left shows decode read exactly what encode wrote.
            check(buffer.readableBytes() == 0, "Unread packet bytes");
        } finally {
            // Freed in finally even when a check throws.
            buffer.release();
        }

        ServerLevel atrium = server.m_129880_(LiminalDimensions.Scene.HOTEL_ATRIUM.key());
        // 600 and 602 are 9605 >> 4 and 9632 >> 4; each z up to 9639 also shifts to 602.
        atrium.m_6325_(600, 602);
        for (int floor = 0; floor < 5; floor++) {
            for (int step = 0; step < 8; step++) {
                // Each floor rises 8, and each step rises 1 and moves 1 in z, so the last step is
                // (9605, 99, 9639).
                BlockPos position = new BlockPos(9605, 60 + floor * 8 + step, 9632 + step);
                check(atrium.m_8055_(position).m_60713_(Blocks.f_50270_), "Hotel stair missing " + position);
                check(atrium.m_8055_(position.m_7494_()).m_60795_() && atrium.m_8055_(position.m_6630_(2)).m_60795_(),
                        "Hotel stair blocked " + position);
            }
        }
        ValdaTra.LOGGER.info("Validated four doorway orientations, fast/backward/outside crossings, snapshot codec, and five hotel stair flights");
    }

    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    private DoorwayChecks() {
    }
}
