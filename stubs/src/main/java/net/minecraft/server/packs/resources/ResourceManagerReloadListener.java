// Stand-in for Minecraft's ResourceManagerReloadListener: a reload listener that just runs with the new resource manager.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void m_6213_(ResourceManager manager);

    @Override default void reload(ResourceManager manager) { m_6213_(manager); }
}
