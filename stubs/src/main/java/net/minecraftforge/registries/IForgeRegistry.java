// Stand-in for Forge's IForgeRegistry: id -> value in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only a subset of Forge's IForgeRegistry methods.
 */
public interface IForgeRegistry<T> extends Iterable<T> {
    ResourceKey<Registry<T>> getRegistryKey();
    void register(ResourceLocation id, T value);
    T getValue(ResourceLocation id);
    ResourceLocation getKey(T value);
    boolean containsKey(ResourceLocation id);
    Collection<T> getValues();
    Set<Map.Entry<ResourceLocation, T>> getEntries();
}
