// Stand-in for Minecraft's GameRenderer: owns the lightmap, the post effect and the core shaders.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color");
    private final LightTexture lightTexture = new LightTexture();
    public PostChain postEffect;

    public static ShaderInstance m_172820_() { return POSITION_TEX_COLOR; }
    public PostChain m_109149_() { return postEffect; }
    public LightTexture m_109154_() { return lightTexture; }
    /** The far clip plane: four times the render distance in blocks. */
    public float m_109152_() { return net.minecraft.client.Minecraft.m_91087_().f_91066_.m_231984_().get() * 64F; }
}
