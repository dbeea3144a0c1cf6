// Stand-in for Minecraft's WorldPresets: the dimensions of a normal new world (here a flat overworld; no noise terrain).
package net.minecraft.world.level.levelgen.presets;

import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public final class WorldPresets {
    private WorldPresets() {}

    public static WorldDimensions m_246552_(RegistryAccess registries) {
        return new WorldDimensions(Map.of(Level.f_46428_, new LevelStem(DimensionType.OVERWORLD, new FlatLevelSource(FlatLevelGeneratorSettings.getDefault()))));
    }
}
