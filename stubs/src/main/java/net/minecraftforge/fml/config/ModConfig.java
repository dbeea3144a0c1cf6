// Stand-in for Forge's ModConfig: one registered config spec, its type and its TOML file.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        CLIENT, COMMON, SERVER;
        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId, fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type; this.spec = spec; this.modId = modId; this.fileName = fileName;
    }
    public Type getType() { return type; }
    public ForgeConfigSpec getSpec() { return spec; }
    public String getModId() { return modId; }
    public String getFileName() { return fileName; }
    /** Host: reads (or creates) the file in the given config folder. */
    public void load(Path configDir) { spec.load(configDir.resolve(fileName)); }
    public void save() { spec.save(); }
}
