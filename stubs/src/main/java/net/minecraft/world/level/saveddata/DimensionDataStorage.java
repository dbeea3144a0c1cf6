// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name, kept as compound tags (and as <name>.json files when it has a folder).
package net.minecraft.world.level.saveddata;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>();
    /** Where the data files are; null keeps them in memory only. */
    public Path folder;

    /** The data under the name: already open, else loaded from its stored tag, else made new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = stored.get(name);
            if (tag == null && folder != null) tag = NbtIo.read(folder.resolve(name + ".json"));
            data = tag != null ? load.apply(tag) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every dirty data to its stored tag. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            stored.put(name, data.save(new CompoundTag()));
            if (folder != null) NbtIo.write(stored.get(name), folder.resolve(name + ".json"));
            data.setDirty(false);
        });
    }
}
