// Stand-in for Minecraft's StructureManager: a level's structure starts (this stand-in generates none).
package net.minecraft.world.level;

public class StructureManager {
    private final LevelAccessor level;

    public StructureManager(LevelAccessor level) { this.level = level; }

    public LevelAccessor level() { return level; }
}
