// Stand-in for Minecraft's EntityDimensions: an entity's box width and height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
    public final float f_20377_, height;

    public EntityDimensions(float width, float height) { this.f_20377_ = width; this.height = height; }

    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height); }

    public AABB makeBoundingBox(double x, double y, double z) {
        double r = f_20377_ / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + height, z + r);
    }
}
