// Stand-in for Minecraft's BlockAndTintGetter: blocks plus light, face shade and biome tint, as a renderer reads them.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.lighting.LevelLightEngine;

public interface BlockAndTintGetter extends BlockGetter {
    float m_7717_(Direction direction, boolean shade);
    LevelLightEngine m_5518_();
    int m_6171_(BlockPos pos, ColorResolver resolver);

    default int m_45517_(LightLayer layer, BlockPos pos) { return m_5518_().getLightValue(layer, pos); }
    default int m_45524_(BlockPos pos, int skyDarken) {
        return Math.max(m_45517_(LightLayer.SKY, pos) - skyDarken, m_45517_(LightLayer.BLOCK, pos));
    }
}
