// Stand-in for Minecraft's BlockRenderDispatcher: block state -> baked model; states without a model get a plain unit cube.
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    /** Corners of each cube face (DOWN, UP, NORTH, SOUTH, WEST, EAST), counter-clockwise from outside, as x y z digits. */
    private static final List<String> SIDES = List.of("DOWN", "UP", "NORTH", "SOUTH", "WEST", "EAST");
    private static final String[] FACES = {"001000100101", "010011111110", "110100000010", "011001101111", "010000001011", "111101100110"};
    private static final BakedModel CUBE = cube();
    public final Map<BlockState, BakedModel> models = new HashMap<>();

    public BakedModel m_110910_(BlockState state) { return models.getOrDefault(state, CUBE); }

    /** Each vertex is 8 ints: x y z (float bits), colour (ABGR), u v (float bits), light, normal. */
    private static BakedModel cube() {
        Map<Direction, List<BakedQuad>> quads = new HashMap<>();
        float[][] uv = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        for (Direction side : Direction.values()) {
            String f = FACES[SIDES.indexOf(side.name())];
            int[] v = new int[32];
            for (int i = 0; i < 4; i++) {
                for (int c = 0; c < 3; c++) v[i * 8 + c] = Float.floatToRawIntBits(f.charAt(i * 3 + c) - '0');
                v[i * 8 + 3] = -1;
                v[i * 8 + 4] = Float.floatToRawIntBits(uv[i][0]);
                v[i * 8 + 5] = Float.floatToRawIntBits(uv[i][1]);
            }
            quads.put(side, List.of(new BakedQuad(v, -1, side, true)));
        }
        return (state, side, random) -> side == null ? List.of() : quads.get(side);
    }
}
