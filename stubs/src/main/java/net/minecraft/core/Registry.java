// Stand-in for Minecraft's Registry: ids mapped to values, in insertion order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public T register(ResourceLocation id, T value) { values.put(id, value); return value; }
    public T get(ResourceLocation id) { return values.get(id); }
    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> e : values.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }
}
