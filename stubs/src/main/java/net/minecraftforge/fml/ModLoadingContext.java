// Stand-in for Forge's ModLoadingContext: the mod being loaded; collects the configs it registers.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String modId = "minecraft";

    public static ModLoadingContext get() { return INSTANCE; }
    public String getActiveNamespace() { return modId; }
    /** Host: sets the mod being constructed. */
    public void setActive(String id) { modId = id; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(type, spec, modId + "-" + type.extension() + ".toml");
    }
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        host.ModLoader.CONFIGS.add(new ModConfig(type, spec, modId, fileName));
    }
}
