// Stand-in for Minecraft's CreativeModeTab: a creative inventory tab (its contents are built by the host's event).
package net.minecraft.world.item;

public class CreativeModeTab {
    private final String title;

    public CreativeModeTab(String title) { this.title = title; }

    public String getTitle() { return title; }
}
