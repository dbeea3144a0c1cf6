// Stand-in for Minecraft's DimensionType: a dimension's build height range, sky light and ambient light.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height, boolean hasSkyLight, float f_63838_) {
    /** The overworld's: Y -64 to 319, sky light, no ambient light. */
    public static final DimensionType OVERWORLD = new DimensionType(-64, 384, true, 0.0F);
}
