// Stand-in for Minecraft's InventoryScreen: the player's inventory screen, showing the player.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends Screen {
    private final Player player;

    public InventoryScreen(Player player) { super(Component.m_237113_("Inventory")); this.player = player; }
    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        m_274545_(g, f_96543_ / 2 - 50, f_96544_ / 2, 30, f_96543_ / 2 - 50 - mouseX, f_96544_ / 2 - 50 - mouseY, player);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
    public static void m_274545_(GuiGraphics g, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        // Only a line naming the entity is recorded, where Minecraft renders the entity's model.
        g.drawn.add("entity " + entity.m_7755_().getString() + " at " + x + "," + y + " scale " + scale + " facing " + mouseX + "," + mouseY);
    }
}
