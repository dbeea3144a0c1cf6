// Stand-in for Minecraft's Screen: a GUI screen with a title, widgets, and the size the host gives it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, ContainerEventHandler {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }
    public Component getTitle() { return f_96539_; }

    /** Opens (or resizes) the screen at the given scaled size: widgets are rebuilt. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft; f_96547_ = minecraft.font; f_96543_ = width; f_96544_ = height;
        children.clear(); renderables.clear();
        m_7856_();
    }
    protected void m_7856_() { }
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget); children.add(widget);
        return widget;
    }
    @Override public List<? extends GuiEventListener> m_6702_() { return children; }
    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.m_88315_(g, mouseX, mouseY, partialTick);
    }
    public void m_280273_(GuiGraphics g) {
        // One flat fill is used whether or not a level is loaded, unlike Minecraft, which draws a
        // vertical gradient over a level and a textured background otherwise.
        g.m_280509_(0, 0, f_96543_, f_96544_, f_96541_ != null && f_96541_.f_91073_ != null ? 0xC0101010 : 0xFF2B2118);
    }
    /** Escape (256) closes the screen. */
    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape closes the screen even when m_7043_ returns false, and no key is passed on to the
        // children, unlike Minecraft, which checks m_7043_ first and offers other keys to the
        // focused widget.
        if (keyCode != 256) return false;
        m_7379_();
        return true;
    }
    public boolean m_7043_() { return true; }
    public void m_7379_() { f_96541_.m_91152_(null); }
}
