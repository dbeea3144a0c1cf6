/*
 * Browses the catalog one scene at a time. The index field picks the DreamCatalog.ALL entry, and
 * the buttons, the left and right arrow keys and the scroll wheel all move it with wraparound.
 * Init works out the panel geometry from the screen size and places the buttons there. Render then
 * reads that geometry and the index to draw the title, the scene image and a detail line. The
 * screen pauses the game while open.
 */
package com.valdatra.mod.overhaul.client;

import com.valdatra.mod.overhaul.DreamCatalog;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.glfw.GLFW;

public final class AtlasScreen extends Screen {
    int index = 0;
    int panelX, panelY, panelW;
    public AtlasScreen() { super(Component.m_237113_("Dream Atlas")); }
    @Override protected void m_7856_() {
        // The panel is capped at 520 wide and keeps a 12px margin on each side. For example, a
        // 400-wide screen gives panelW 376 and panelX 12.
        panelW = Math.min(520, f_96543_ - 24);
        panelX = (f_96543_ - panelW) / 2;
        panelY = 28;
        int bottom = f_96544_ - 30;
        m_142416_(Button.m_253074_(Component.m_237113_("Creatures"), b -> f_96541_.m_91152_(new CreatureGalleryScreen())).m_252987_(f_96543_ - 82, 4, 78, 20).m_253136_());
        // floorMod keeps the index non-negative when stepping back from 0. With a 10-scene
        // catalog, 0 - 1 wraps to 9.
        m_142416_(Button.m_253074_(Component.m_237113_("Previous"), b -> index = Math.floorMod(index - 1, DreamCatalog.ALL.size())).m_252987_(panelX, bottom, 84, 20).m_253136_());
        // A plain % is enough going forward because index + 1 is never negative.
        m_142416_(Button.m_253074_(Component.m_237113_("Next"), b -> index = (index + 1) % DreamCatalog.ALL.size()).m_252987_(panelX + panelW - 84, bottom, 84, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Close"), b -> m_7379_()).m_252987_(f_96543_ / 2 - 35, bottom, 70, 20).m_253136_());
        // The Visit button exists only when a local player is present and passes this check. It
        // sits one row (24px) above the bottom buttons, sends the command "new <id>" for the shown
        // scene, then closes.
        if (f_96541_.f_91074_ != null && f_96541_.f_91074_.m_7500_()) {
            m_142416_(Button.m_253074_(Component.m_237113_("Visit (requires cheats)"), b -> {
                f_96541_.f_91074_.f_108617_.m_246623_("new " + DreamCatalog.ALL.get(index).id()); m_7379_();
            }).m_252987_(f_96543_ / 2 - 85, bottom - 24, 170, 20).m_253136_());
        }
    }
    @Override public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        m_280273_(g);
        DreamCatalog.Scene s = DreamCatalog.ALL.get(index);
        g.m_280509_(panelX - 8, panelY - 8, panelX + panelW + 8, f_96544_ - 36, 0xEC111B20);
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 10, 0xE8DFC8);
        g.m_280653_(f_96547_, Component.m_237113_(s.title()), f_96543_ / 2, panelY, 0xF5E8CA);
        // The starting box is at most 256 wide and fits the panel less 24. Its height is the space
        // left under 145px, clamped between 70 and 160.
        int imageW = Math.min(256, panelW - 24), imageH = Math.min(160, Math.max(70, f_96544_ - 145));
        int ix = (f_96543_ - imageW) / 2, iy = panelY + 22;
        // keep the 256x160 aspect ratio of the atlas images
        imageW = Math.min(imageW, imageH * 256 / 160); imageH = imageW * 160 / 256; ix = (f_96543_ - imageW) / 2;
        // The texture path is built from the scene id. The full 256x160 texture is stretched into
        // the computed box.
        g.m_280411_(new ResourceLocation("valdatra", "textures/atlas/" + s.id() + ".png"), ix, iy, imageW, imageH, 0.0F, 0.0F, 256, 160, 256, 160);
        g.m_280653_(f_96547_, Component.m_237113_("Uploaded visual reference"), f_96543_ / 2, iy + imageH + 5, 0x9FB5B4);
        g.m_280653_(f_96547_, Component.m_237113_((index + 1) + " / " + DreamCatalog.ALL.size() + " new worlds \u2022 " + s.family() + " \u2022 " + (s.night() ? "night" : "day")), f_96543_ / 2, iy + imageH + 18, 0xB4CDC4);
        // The command hint is drawn only on screens taller than 310, where there is room below the
        // detail line.
        if (f_96544_ > 310) g.m_280653_(f_96547_, Component.m_237113_("/new " + s.id()), f_96543_ / 2, iy + imageH + 32, 0xD1B98B);
        // Calling super last draws the buttons over the dark panel instead of under it.
        super.m_88315_(g, mx, my, partial);
    }
    @Override public boolean m_7933_(int key, int scan, int mod) {
        if (key == GLFW.GLFW_KEY_LEFT) { index = Math.floorMod(index - 1, DreamCatalog.ALL.size()); return true; }
        if (key == GLFW.GLFW_KEY_RIGHT) { index = (index + 1) % DreamCatalog.ALL.size(); return true; }
        return super.m_7933_(key, scan, mod);
    }
    /**
     * A positive scroll delta (wheel up) steps back and any other delta steps forward. The event
     * is always reported as handled.
     */
    @Override public boolean m_6050_(double x, double y, double d) { index = Math.floorMod(index + (d > 0 ? -1 : 1), DreamCatalog.ALL.size()); return true; }
    @Override public boolean m_7043_() { return true; }
}
