// Stand-in for Minecraft's BufferUploader: takes finished buffers to draw; lists them, draws nothing.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;

public final class BufferUploader {
    /** Each draw since the host last cleared it: what was drawn and with which texture. */
    public static final List<String> DRAWN = new ArrayList<>();

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) { record(buffer.mode() + " " + buffer.vertexCount() + " vertices"); }
    static void record(String what) {
        DRAWN.add(what + ", texture " + RenderSystem.textureName(RenderSystem.getShaderTexture(0)));
    }
}
