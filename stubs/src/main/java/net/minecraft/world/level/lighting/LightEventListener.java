// Stand-in for Minecraft's LightEventListener: what a light engine is told when blocks or sections change.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;

public interface LightEventListener {
    void m_7174_(BlockPos pos);
    void m_6191_(SectionPos pos, boolean isEmpty);
    void m_142519_(ChunkPos pos);
}
