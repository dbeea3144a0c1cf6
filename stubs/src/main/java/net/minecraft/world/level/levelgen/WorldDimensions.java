// Stand-in for Minecraft's WorldDimensions: the dimensions a new world starts with, by level key.
package net.minecraft.world.level.levelgen;

import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;

public record WorldDimensions(Map<ResourceKey<Level>, LevelStem> dimensions) {}
