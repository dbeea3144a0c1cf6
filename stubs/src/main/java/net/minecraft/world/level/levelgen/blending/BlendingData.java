// Stand-in for Minecraft's BlendingData: what a chunk keeps for blending with old terrain (nothing here).
package net.minecraft.world.level.levelgen.blending;

public class BlendingData {}
