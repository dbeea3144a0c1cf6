/*
 * Upgrades a generated scene chunk in place by regenerating it twice into blank proto chunks, once
 * with the legacy builder and once with the current one. Each block still equal to the legacy
 * result is treated as untouched and is swapped for the current result. Other blocks are kept as
 * placed. Lighting is rechecked for live chunks, and the chunk is marked for saving.
 */
package com.valdatra.mod.overhaul;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.UpgradeData;

/** Builds a scene chunk's old and new generated layouts, then replaces only blocks that still match the old layout. */
public final class SceneUpgrade212 {
    /**
     * Builds an empty scratch chunk at the same position, so the block lookups line up coordinate
     * for coordinate.
     */
    static ProtoChunk blank(ServerLevel level, ChunkAccess original) {
        return new ProtoChunk(original.m_7697_(), UpgradeData.f_63320_, level,
            level.m_9598_().m_175515_(Registries.f_256952_), null);
    }

    static ProtoChunk oldLayout(ServerLevel level, ChunkAccess original, String id) {
        ProtoChunk old = blank(level, original);
        LegacyDreamBuilder211.BlockWriter w = new LegacyDreamBuilder211.BlockWriter(old);
        // Recreates the base the legacy builder ran on, a y 0 layer and fill up to y 59, so those
        // blocks compare equal too.
        w.fill(w.minX, 0, w.minZ, w.maxX, 0, w.maxZ, Blocks.f_50752_);
        w.fill(w.minX, 1, w.minZ, w.maxX, 59, w.maxZ, Blocks.f_50493_);
        LegacyDreamBuilder211.generate(old, id);
        return old;
    }

    /** @return number of blocks replaced in the saved chunk */
    public static int apply(ServerLevel level, ChunkAccess saved, String id) {
        ProtoChunk old = oldLayout(level, saved, id);
        ProtoChunk fresh = blank(level, saved);
        IsolatedScenes.generate(fresh, id);
        int changed = 0;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = saved.m_7697_().m_45604_(); x <= saved.m_7697_().m_45608_(); x++)
        for (int z = saved.m_7697_().m_45605_(); z <= saved.m_7697_().m_45609_(); z++) {
            // Tracks the topmost replaced y in this column for the column light check.
            int highest = -1;
            // The scan stops at 180 plus the scene lift, or at the level height if that is lower.
            for (int y=0; y<Math.min(180 + IsolatedScenes.lift(id), level.m_151558_()); y++) {
                p.m_122178_(x,y,z); BlockState actual = saved.m_8055_(p), oldState = old.m_8055_(p), replacement = fresh.m_8055_(p);
                boolean same = actual.equals(oldState);
                boolean sameDoor = actual.m_60734_()==oldState.m_60734_() && actual.m_60734_() instanceof DoorBlock;
                if (sameDoor) {
                    // Doors count as untouched when they differ only in f_52727_ or f_52729_, so a
                    // door the player opened is still upgraded.
                    same = actual.m_61124_(DoorBlock.f_52727_, oldState.m_61143_(DoorBlock.f_52727_))
                        .m_61124_(DoorBlock.f_52729_, oldState.m_61143_(DoorBlock.f_52729_)).equals(oldState);
                    // The new door keeps the saved f_52727_ value.
                    if (replacement.m_60734_() instanceof DoorBlock) replacement = replacement.m_61124_(DoorBlock.f_52727_, actual.m_61143_(DoorBlock.f_52727_));
                }
                if (same && !actual.equals(replacement)) {
                    saved.m_6978_(p, replacement, false);
                    // A change in light emission needs a light check at that block.
                    if (saved instanceof LevelChunk && actual.m_60791_()!=replacement.m_60791_()) level.m_7726_().m_7827_().m_7174_(p.m_7949_());
                    highest=y; changed++;
                }
            }
            if (highest>=0 && saved instanceof LevelChunk) level.m_7726_().m_7827_().m_7174_(new BlockPos(x, highest, z));
        }
        saved.m_8092_(true);
        return changed;
    }
}
