// Stand-in for Minecraft's Direction: the six block faces with their axis and unit vector.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final Vec3i normal;

    Direction(int x, int y, int z) { normal = new Vec3i(x, y, z); }

    public Vec3i m_122436_() { return normal; }
    public Axis m_122434_() { return normal.x != 0 ? Axis.X : normal.y != 0 ? Axis.Y : Axis.Z; }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }

    public enum Axis {
        X, Y, Z;

        public boolean m_122478_() { return this == Y; }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST)), VERTICAL(List.of(UP, DOWN));

        private final List<Direction> faces;

        Plane(List<Direction> faces) { this.faces = faces; }

        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
