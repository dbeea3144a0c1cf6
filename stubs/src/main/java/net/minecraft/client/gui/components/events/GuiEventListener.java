// Stand-in for Minecraft's GuiEventListener: receives keyboard and mouse input; unhandled by default.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }
    default boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
}
