// Stand-in for Minecraft's FogRenderer: only its fog modes (sky or terrain fog).
package net.minecraft.client.renderer;

public class FogRenderer {
    public enum FogMode { FOG_SKY, FOG_TERRAIN }
}
