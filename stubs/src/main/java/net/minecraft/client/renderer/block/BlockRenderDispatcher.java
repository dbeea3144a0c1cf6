// Stand-in for Minecraft's BlockRenderDispatcher: block state -> baked model; a model's quads are its collision boxes' faces.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class BlockRenderDispatcher {
    public final Map<BlockState, BakedModel> models = new HashMap<>();

    public BakedModel m_110910_(BlockState state) { return models.computeIfAbsent(state, BlockRenderDispatcher::boxes); }

    /** Faces flush with the block's side are culled with that side; the others are unculled (side null). Each vertex is 8 ints: x y z (float bits), colour (ABGR), u v (float bits), light, normal. */
    private static BakedModel boxes(BlockState state) {
        Map<Direction, List<BakedQuad>> sides = new EnumMap<>(Direction.class);
        List<BakedQuad> inner = new ArrayList<>();
        float[][] uv = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (AABB b : state.m_60812_(EmptyBlockGetter.INSTANCE, new BlockPos(0, 0, 0)).toAabbs())
            for (Direction side : Direction.values()) {
                double[] lo = {b.minX, b.minY, b.minZ}, hi = {b.maxX, b.maxY, b.maxZ};
                Vec3i n = side.m_122436_();
                int a = side.m_122434_().ordinal(), u = (a + 1) % 3, v = (a + 2) % 3;
                boolean positive = n.m_123341_() + n.m_123342_() + n.m_123343_() > 0;
                int[] q = new int[32];
                for (int i = 0; i < 4; i++) {
                    float[] c = uv[positive ? i : 3 - i];
                    double[] p = new double[3];
                    p[a] = positive ? hi[a] : lo[a];
                    p[u] = c[0] == 0 ? lo[u] : hi[u];
                    p[v] = c[1] == 0 ? lo[v] : hi[v];
                    for (int k = 0; k < 3; k++) q[i * 8 + k] = Float.floatToRawIntBits((float) p[k]);
                    q[i * 8 + 3] = -1;
                    q[i * 8 + 4] = Float.floatToRawIntBits(c[0]);
                    q[i * 8 + 5] = Float.floatToRawIntBits(c[1]);
                }
                boolean flush = positive ? hi[a] >= 1 : lo[a] <= 0;
                (flush ? sides.computeIfAbsent(side, s -> new ArrayList<>()) : inner).add(new BakedQuad(q, -1, side, true));
            }
        return (s, side, random) -> side == null ? inner : sides.getOrDefault(side, List.of());
    }
}
