// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name, kept as compound tags (in memory; no disk saves).
package net.minecraft.world.level.saveddata;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>();

    /** The data under the name: already open, else loaded from its stored tag, else made new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = stored.get(name);
            data = tag != null ? load.apply(tag) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every dirty data to its stored tag. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) { stored.put(name, data.save(new CompoundTag())); data.setDirty(false); }
        });
    }
}
