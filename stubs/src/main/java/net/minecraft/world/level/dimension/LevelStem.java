// Stand-in for Minecraft's LevelStem: what a dimension is made of, its type and chunk generator.
package net.minecraft.world.level.dimension;

import net.minecraft.world.level.chunk.ChunkGenerator;

public record LevelStem(DimensionType type, ChunkGenerator generator) {}
