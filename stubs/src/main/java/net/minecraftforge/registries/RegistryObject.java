// Stand-in for Forge's RegistryObject: a registry entry's id and, once its registry event has run, its value.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private volatile T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    @Override public T get() {
        T v = value;
        if (v == null) throw new NullPointerException("Registry Object not present: " + id);
        return v;
    }
    public ResourceLocation getId() { return id; }
    public boolean isPresent() { return value != null; }
    void fill(T v) { value = v; }
    @Override public String toString() { return "RegistryObject[" + id + "]"; }
}
