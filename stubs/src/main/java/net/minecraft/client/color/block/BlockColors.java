// Stand-in for Minecraft's BlockColors: tint providers by block (water is tinted by its biome).
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    private final Map<Block, BlockColor> providers = new HashMap<>();

    public BlockColors() {
        // Only water gets a provider here, unlike Minecraft's default block colours, which also
        // tint grass, foliage, redstone wire and other blocks; every other block gives -1.
        register((state, level, pos, tint) -> level != null && pos != null ? level.m_6171_(pos, BiomeColors.f_108791_) : -1, Blocks.f_49990_);
    }
    public void register(BlockColor color, Block... blocks) { for (Block b : blocks) providers.put(b, color); }
    public int m_92577_(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) {
        BlockColor color = providers.get(state.m_60734_());
        return color == null ? -1 : color.getColor(state, level, pos, tintIndex);
    }
}
