// Stand-in for Minecraft's LevelRenderer: the world renderer; the stand-in compiles no chunk meshes, so none are pending.
package net.minecraft.client.renderer;

public class LevelRenderer {
    private int pendingCompiles;

    public String m_109820_() { return "C: " + pendingCompiles + " pending chunk compiles"; }
    public boolean m_109825_() { return pendingCompiles == 0; }
}
