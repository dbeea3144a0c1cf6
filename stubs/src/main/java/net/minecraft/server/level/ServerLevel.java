// Stand-in for Minecraft's ServerLevel: a level on the server, generating its chunks, with weather, forced chunks and saved data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.saveddata.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final StructureManager structureManager = new StructureManager(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final Set<Long> forcedChunks = new HashSet<>();
    private int clearWeatherTime, weatherTime;
    private boolean raining, thundering;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator) {
        super(dimension, type, false);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this, generator, server.getSeed());
    }

    public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    @Override public ServerChunkCache m_7726_() { return (ServerChunkCache) chunkSource; }
    @Override public RegistryAccess m_9598_() { return server.registryAccess(); }
    @Override public Difficulty m_46791_() { return server.getDifficulty(); }
    public StructureManager m_215010_() { return structureManager; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    @Override public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** Keeps (add) or stops keeping the chunk loaded; true if that changed anything. */
    public boolean m_8602_(int chunkX, int chunkZ, boolean add) {
        boolean changed = add ? forcedChunks.add(ChunkPos.m_45589_(chunkX, chunkZ)) : forcedChunks.remove(ChunkPos.m_45589_(chunkX, chunkZ));
        if (add) m_6325_(chunkX, chunkZ);
        return changed;
    }

    public Set<Long> getForcedChunks() { return forcedChunks; }

    /** Clear weather for clearTime ticks, or rain (and thunder) for weatherTime ticks. */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.weatherTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    public boolean isRaining() { return raining; }
    public boolean isThundering() { return thundering; }

    @Override public void tick() {
        // Weather only counts down here: once the rain time reaches zero the sky stays clear,
        // whereas Minecraft starts a new random clear or rain spell.
        if (clearWeatherTime > 0) { clearWeatherTime--; raining = thundering = false; }
        else if (weatherTime > 0 && --weatherTime == 0) raining = thundering = false;
        for (ServerPlayer p : m_6907_()) // chunks within 4 of a player are loaded (a short view distance)
            for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) m_6325_((p.m_20183_().m_123341_() >> 4) + x, (p.m_20183_().m_123343_() >> 4) + z);
        super.tick();
        m_7726_().unloadFar();
        // Saved data is written every tick, not only when the level is saved as in Minecraft.
        dataStorage.save();
    }
}
