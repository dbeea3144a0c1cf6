// Stand-in for Minecraft's Shapes: makes and combines VoxelShapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());

    private Shapes() {}

    public interface DoubleLineConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }

    public static VoxelShape m_83040_() { return EMPTY; }

    // A box without volume is the empty shape.
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        // A max below its min gives the empty shape here, where Minecraft throws
        // IllegalArgumentException.
        if (x2 <= x1 || y2 <= y1 || z2 <= z1) return EMPTY;
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) { return m_83124_(a, b); }

    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        List<AABB> boxes = new ArrayList<>(first.toAabbs());
        for (VoxelShape s : others) boxes.addAll(s.toAabbs());
        return new VoxelShape(boxes);
    }
}
