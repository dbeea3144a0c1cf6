// Stand-in for Minecraft's AbstractWidget: a labelled rectangle on a screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected final int x, y, width, height;
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }
    public Component m_6035_() { return message; }
    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // A flat grey fill stands in for the textured button background that Minecraft's buttons
        // draw.
        g.m_280509_(x, y, x + width, y + height, 0xFF6F6F6F);
        g.m_280653_(Minecraft.m_91087_().font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }
}
