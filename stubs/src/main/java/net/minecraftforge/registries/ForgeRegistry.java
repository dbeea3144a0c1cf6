// Stand-in for Forge's registry implementation: insertion-ordered maps both ways; one instance per registry key.
package net.minecraftforge.registries;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> implements IForgeRegistry<T> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> ALL = new ConcurrentHashMap<>();
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byId = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<T, ResourceLocation> byValue = Collections.synchronizedMap(new IdentityHashMap<>());

    private ForgeRegistry(ResourceKey<Registry<T>> key) { this.key = key; }

    /** The registry for a registry key, created on first use. */
    @SuppressWarnings("unchecked")
    public static <T> ForgeRegistry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (ForgeRegistry<T>) ALL.computeIfAbsent(key.m_135782_(), k -> new ForgeRegistry<>((ResourceKey<Registry<T>>) key));
    }

    @Override public ResourceKey<Registry<T>> getRegistryKey() { return key; }
    /**
     * Entries are accepted at any time, with none of the freezing or numeric ids of Forge's
     * registries; a value put under a second id stays in byId, but getKey keeps returning its
     * first id.
     */
    @Override public void register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        byId.put(id, value);
        byValue.putIfAbsent(value, id);
    }
    @Override public T getValue(ResourceLocation id) { return byId.get(id); }
    @Override public ResourceLocation getKey(T value) { return byValue.get(value); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public Collection<T> getValues() { synchronized (byId) { return List.copyOf(byId.values()); } }
    @Override public Set<Map.Entry<ResourceLocation, T>> getEntries() { synchronized (byId) { return new LinkedHashSet<>(byId.entrySet()); } }
    @Override public Iterator<T> iterator() { return getValues().iterator(); }
}
