// Stand-in for Minecraft's VoxelShape: a shape as the union of boxes (block units, 0..1 for a block).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    /**
     * Returns boxes as joined, overlaps included, unlike Minecraft, which merges a shape's boxes.
     */
    public List<AABB> toAabbs() { return boxes; }
    public boolean m_83281_() { return boxes.isEmpty(); }

    public void m_83286_(Shapes.DoubleLineConsumer consumer) {
        for (AABB b : boxes) consumer.consume(b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ);
    }

    public double m_83297_(Direction.Axis axis) {
        double max = Double.NEGATIVE_INFINITY;
        for (AABB b : boxes) max = Math.max(max, switch (axis) { case X -> b.maxX; case Y -> b.maxY; case Z -> b.maxZ; });
        return max;
    }
}
