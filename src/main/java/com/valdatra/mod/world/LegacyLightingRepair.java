/*
 * Relights chunks of liminal dimensions that were saved before lighting version 3, and stamps that
 * version into chunk data so each chunk is repaired once. Chunk load handlers decide whether a
 * chunk is already done or must be queued. The server tick drains the queue two chunks at a time,
 * and the save handler writes the marker for every done chunk. Both sets are static, live for the
 * whole server, and are emptied when it stops.
 */
package com.valdatra.mod.world;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkDataEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "valdatra")
public final class LegacyLightingRepair {
    /**
     * As a record it compares by level and position, so the sets hold each chunk at most once.
     */
    private record Task(ServerLevel level, ChunkPos pos) {}
    /**
     * An insertion-ordered set keeps chunks in first-queued order and ignores repeat queueing.
     */
    private static final Set<Task> QUEUED = new LinkedHashSet<>();
    private static final Set<Task> DONE = ConcurrentHashMap.newKeySet();

    public static void queue(ServerLevel level, ChunkPos pos) { QUEUED.add(new Task(level, pos)); }

    @SubscribeEvent public static void read(ChunkDataEvent.Load event) {
        // A chunk whose saved version is 3 or more, or a higher one, counts as done before its
        // load event.
        if (event.getLevel() instanceof ServerLevel level && event.getData().m_128451_("LiminalLightingVersion") >= 3) DONE.add(new Task(level, event.getChunk().m_7697_()));
    }
    @SubscribeEvent public static void save(ChunkDataEvent.Save event) {
        // Only chunks marked done get the version written, so a chunk still queued at save time is
        // retried on the next load.
        if (event.getLevel() instanceof ServerLevel level && DONE.contains(new Task(level, event.getChunk().m_7697_()))) event.getData().m_128405_("LiminalLightingVersion", 3);
    }
    @SubscribeEvent public static void loaded(ChunkEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level && LiminalDimensions.isLiminal(level.m_46472_()) && event.getChunk() instanceof LevelChunk chunk) {
            var task = new Task(level, chunk.m_7697_());
            // Freshly generated chunks from the liminal generator are marked done without
            // relighting. Any other chunk not yet done is queued.
            if (event.isNewChunk() && level.m_7726_().m_8481_() instanceof LiminalChunkGenerator) DONE.add(task);
            else if (!DONE.contains(task)) queue(level, chunk.m_7697_());
        }
    }
    @SubscribeEvent public static void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Relight at most two queued chunks per tick
        int budget = 2; var iterator = QUEUED.iterator();
        // budget-- > 0 lets the loop run at most twice per tick.
        while (iterator.hasNext() && budget-- > 0) {
            // The task is removed before the chunk lookup, so a chunk that is no longer loaded
            // (null) is dropped, not retried.
            var task = iterator.next(); iterator.remove();
            var chunk = task.level.m_7726_().m_7131_(task.pos.f_45578_, task.pos.f_45579_); if (chunk == null) continue;
            LiminalChunkGenerator.initializeBlockEntities(chunk); SceneLighting.fill(chunk, LiminalDimensions.scene(task.level.m_46472_()));
            chunk.m_284190_(); var engine = task.level.m_7726_().m_7827_();
            // Each section is reported to the light engine together with its emptiness before
            // sources are propagated and each block light source is checked.
            for (int section = chunk.m_151560_(); section < chunk.m_151561_(); section++) engine.m_6191_(SectionPos.m_123196_(task.pos, section), chunk.m_183278_(chunk.m_151566_(section)).m_188008_());
            engine.m_142519_(task.pos); chunk.m_284254_((pos, state) -> engine.m_7174_(pos));
            // Marking the chunk unsaved makes sure it is written again, so the save handler stamps
            // version 3.
            DONE.add(task); chunk.m_8092_(true);
        }
    }
    /**
     * Clearing both sets drops the ServerLevel references, so a later server in the same process
     * starts with empty state.
     */
    @SubscribeEvent public static void stop(ServerStoppedEvent event) { QUEUED.clear(); DONE.clear(); }
}
