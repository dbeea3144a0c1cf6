// Stand-in for Minecraft's Abilities: what a player may do (fly, build instantly, take no damage).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, f_35935_, mayfly, instabuild, mayBuild = true; // f_35935_: flying
}
