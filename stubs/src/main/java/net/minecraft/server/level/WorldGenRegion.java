// Stand-in for Minecraft's WorldGenRegion: the part of a level a generator step works in, around the chunk being generated.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkAccess;

public class WorldGenRegion {
    private final ServerLevel level;
    private final ChunkAccess center;

    public WorldGenRegion(ServerLevel level, ChunkAccess center) {
        this.level = level;
        this.center = center;
    }

    public ServerLevel getLevel() { return level; }
    public ChunkAccess getCenter() { return center; }
}
