// Stand-in for Minecraft's VertexBuffer: a GPU-side vertex buffer, here holding the uploaded vertices.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.renderer.ShaderInstance;
import org.joml.Matrix4f;

public class VertexBuffer implements AutoCloseable {
    public enum Usage { STATIC, DYNAMIC }

    private static VertexBuffer bound;
    public final Usage usage;
    private int id;
    private BufferBuilder.RenderedBuffer contents;

    public VertexBuffer(Usage usage) { this.usage = usage; this.id = RenderSystem.newId(); }
    public void m_85921_() { bound = this; }
    public static void m_85931_() { bound = null; }
    public void m_231221_(BufferBuilder.RenderedBuffer buffer) { requireBound(); contents = buffer; }
    public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        requireBound();
        // Draws nothing and ignores the matrices and the shader; the draw is only listed in
        // BufferUploader.DRAWN.
        if (contents != null) { BufferUploader.record("buffer " + contents.mode() + " " + contents.vertexCount() + " vertices"); }
    }
    public int vertexCount() { return contents == null ? 0 : contents.vertexCount(); }
    private void requireBound() {
        if (id < 0) throw new IllegalStateException("Vertex buffer is closed");
        if (bound != this) throw new IllegalStateException("Vertex buffer is not bound");
    }
    @Override public void close() { id = -1; contents = null; if (bound == this) bound = null; }
}
