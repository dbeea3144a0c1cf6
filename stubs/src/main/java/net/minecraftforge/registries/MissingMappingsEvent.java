// Stand-in for Forge's MissingMappingsEvent: ids a world knows that no registry holds any more; listeners may remap them.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class MissingMappingsEvent extends Event {
    private final List<Mapping<?>> mappings;

    public MissingMappingsEvent(List<Mapping<?>> mappings) { this.mappings = List.copyOf(mappings); }

    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return mappings.stream().filter(m -> m.registry == registryKey && m.key.m_135827_().equals(namespace))
                .map(m -> (Mapping<T>) m).toList();
    }

    /**
     * Only remap is offered; Forge's Mapping also lets a listener ignore, warn or fail.
     */
    public static class Mapping<T> {
        private final ResourceKey<? extends Registry<T>> registry;
        private final ResourceLocation key;
        private T target;

        public Mapping(ResourceKey<? extends Registry<T>> registry, ResourceLocation key) { this.registry = registry; this.key = key; }
        public ResourceLocation getKey() { return key; }
        public ResourceKey<? extends Registry<T>> getRegistryKey() { return registry; }
        public void remap(T value) { target = value; }
        /** What remap chose, or null. */
        public T getTarget() { return target; }
    }
}
