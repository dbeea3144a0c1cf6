// Stand-in for Minecraft's ContainerEventHandler: an input listener that holds child listeners.
package net.minecraft.client.gui.components.events;

import java.util.List;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> m_6702_();
}
