// Stand-in for Minecraft's PreparableReloadListener: something that reloads when the resources do.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
