// Stand-in for Minecraft's GuiGraphics: records what a screen draws (text, fills, blits) as lines the host can print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    /** Nothing is buffered here: every draw is recorded when it is made. */
    public void m_280262_() { }
    public void m_280509_(int minX, int minY, int maxX, int maxY, int argb) {
        drawn.add("fill " + minX + "," + minY + " to " + maxX + "," + maxY + " #" + String.format("%08X", argb));
    }
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        drawn.add("blit " + texture + " at " + x + "," + y + " size " + width + "x" + height + " from " + u + "," + v + " " + uWidth + "x" + vHeight + " of " + textureWidth + "x" + textureHeight);
    }
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        String s = text.getString();
        drawString(font, s, centerX - font.width(s) / 2, y, color);
    }
    public void drawString(Font font, String text, int x, int y, int color) {
        drawn.add("text \"" + text + "\" at " + x + "," + y + " #" + String.format("%06X", color & 0xFFFFFF));
    }
}
