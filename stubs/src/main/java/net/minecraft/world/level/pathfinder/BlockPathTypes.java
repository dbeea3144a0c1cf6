// Stand-in for Minecraft's BlockPathTypes: kinds of cell a mob's path may cross, each with a cost.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes { WATER }
