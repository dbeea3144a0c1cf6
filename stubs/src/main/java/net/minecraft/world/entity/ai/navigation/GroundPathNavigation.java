// Stand-in for Minecraft's GroundPathNavigation: navigation for walking mobs, which may open or pass doors.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    private boolean canOpenDoors, canPassDoors;

    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

    public void m_26477_(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }
    public void m_148214_(boolean canPassDoors) { this.canPassDoors = canPassDoors; }
    public boolean canOpenDoors() { return canOpenDoors; }
}
