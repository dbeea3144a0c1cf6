// Stand-in for Minecraft's RenderType: a vertex format plus the render state to draw it with.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT_NO_CULL = new HashMap<>();
    private static final ShaderInstance ENTITY_CUTOUT_NO_CULL_SHADER = new ShaderInstance("rendertype_entity_cutout_no_cull");
    public final VertexFormat format;
    public final VertexFormat.Mode mode;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, Runnable setup, Runnable clear) {
        super(name, setup, clear);
        this.format = format; this.mode = mode;
    }
    public static RenderType m_110458_(ResourceLocation texture) {
        // Setup binds only the shader and the texture and turns culling off, whereas Minecraft's
        // entity cutout no-cull type also enables the lightmap and the overlay.
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, t -> new RenderType("entity_cutout_no_cull[" + t + "]", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS,
                () -> { RenderSystem.setShader(() -> ENTITY_CUTOUT_NO_CULL_SHADER); RenderSystem.setShaderTexture(0, t); RenderSystem.disableCull(); },
                RenderSystem::enableCull));
    }
}
