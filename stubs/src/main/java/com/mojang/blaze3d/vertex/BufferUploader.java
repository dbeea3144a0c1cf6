// Stand-in for Minecraft's BufferUploader: takes finished buffers to draw; counts them, draws nothing.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    public static int drawCalls, verticesDrawn;

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) { drawCalls++; verticesDrawn += buffer.vertexCount(); }
}
