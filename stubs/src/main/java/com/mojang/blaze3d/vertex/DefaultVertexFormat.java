// Stand-in for Minecraft's DefaultVertexFormat: the vertex layouts the mod builds with.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_85812_ = new VertexFormat("position_color_tex_overlay_light_normal");
    public static final VertexFormat f_85819_ = new VertexFormat("position_tex_color");
}
