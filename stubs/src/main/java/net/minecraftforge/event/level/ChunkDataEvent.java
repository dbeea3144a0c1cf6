// Stand-in for Forge's ChunkDataEvent: a chunk's saved data is read (Load) or written (Save); mods keep extra tags there.
package net.minecraftforge.event.level;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ChunkDataEvent extends ChunkEvent {
    private final CompoundTag data;

    public ChunkDataEvent(ChunkAccess chunk, LevelAccessor level, CompoundTag data) { super(chunk, level); this.data = data; }
    public CompoundTag getData() { return data; }

    public static class Load extends ChunkDataEvent {
        public Load(ChunkAccess chunk, LevelAccessor level, CompoundTag data) { super(chunk, level, data); }
    }

    public static class Save extends ChunkDataEvent {
        public Save(ChunkAccess chunk, LevelAccessor level, CompoundTag data) { super(chunk, level, data); }
    }
}
