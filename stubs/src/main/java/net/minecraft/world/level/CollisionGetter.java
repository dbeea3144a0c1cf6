// Stand-in for Minecraft's CollisionGetter: whether a box overlaps the collision shapes of the blocks around it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface CollisionGetter extends BlockGetter {
    default boolean m_45772_(AABB box) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // One block lower than the box, since shapes such as fences reach 1.5 blocks high.
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = Math.max(m_141937_(), (int) Math.floor(box.minY) - 1); y < Math.min(m_151558_(), Math.ceil(box.maxY)); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    pos.m_122178_(x, y, z);
                    boolean[] hit = {false};
                    int bx = x, by = y, bz = z;
                    m_8055_(pos).m_60812_(this, pos).m_83286_((x1, y1, z1, x2, y2, z2) -> hit[0] |=
                            bx + x1 < box.maxX && bx + x2 > box.minX && by + y1 < box.maxY && by + y2 > box.minY
                                    && bz + z1 < box.maxZ && bz + z2 > box.minZ);
                    if (hit[0]) return false;
                }
        return true;
    }

    default boolean m_45786_(Entity entity) { return m_45772_(entity.m_20191_()); }
}
