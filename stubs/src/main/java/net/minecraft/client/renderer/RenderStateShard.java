// Stand-in for Minecraft's RenderStateShard: a named piece of render state with setup and clear actions.
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
    protected final String name;
    private final Runnable setup, clear;

    protected RenderStateShard(String name, Runnable setup, Runnable clear) { this.name = name; this.setup = setup; this.clear = clear; }
    public void m_110185_() { setup.run(); }
    public void m_110188_() { clear.run(); }
    @Override public String toString() { return name; }
}
