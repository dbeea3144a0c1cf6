// Stand-in for Minecraft's ChunkSource: a level's loaded chunks by position; a missing one is made on request.
package net.minecraft.world.level.chunk;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

public class ChunkSource {
    protected final Level level;
    protected final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final LevelLightEngine lightEngine;

    public ChunkSource(Level level) {
        this.level = level;
        this.lightEngine = new LevelLightEngine(this, level.m_6042_().hasSkyLight());
    }

    public Level getLevel() { return level; }
    public LevelChunk m_7131_(int x, int z) { return chunks.get(ChunkPos.m_45589_(x, z)); }
    public boolean hasChunk(int x, int z) { return chunks.containsKey(ChunkPos.m_45589_(x, z)); }
    public Collection<LevelChunk> loadedChunks() { return chunks.values(); }
    public LevelLightEngine m_7827_() { return lightEngine; }

    /** The loaded chunk, or (when load is set) a newly made one, which is stored and announced with ChunkEvent.Load. */
    public LevelChunk getChunk(int x, int z, boolean load) {
        LevelChunk chunk = m_7131_(x, z);
        if (chunk != null || !load) return chunk;
        chunk = createChunk(x, z);
        chunks.put(ChunkPos.m_45589_(x, z), chunk);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, level, isNewChunk()));
        return chunk;
    }

    /** Makes a missing chunk; here an empty one (a client fills it from what the server sends). */
    protected LevelChunk createChunk(int x, int z) { return new LevelChunk(level, new ChunkPos(x, z)); }

    /** Whether chunks made by createChunk are freshly generated. */
    protected boolean isNewChunk() { return false; }
}
