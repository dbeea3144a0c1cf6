// Stand-in for Minecraft's CreativeModeTabs: keys of the vanilla creative tabs.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only three tab keys exist here; Minecraft defines one per vanilla tab.
 */
public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256788_ = key("building_blocks");
    public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> f_256731_ = key("spawn_eggs");

    private CreativeModeTabs() {}

    private static ResourceKey<CreativeModeTab> key(String name) {
        ResourceKey<Registry<CreativeModeTab>> registry = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "creative_mode_tab"));
        return ResourceKey.m_135785_(registry, new ResourceLocation("minecraft", name));
    }
}
