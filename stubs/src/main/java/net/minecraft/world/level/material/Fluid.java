// Stand-in for Minecraft's Fluid: a kind of fluid (empty, water, lava).
package net.minecraft.world.level.material;

public class Fluid {
    private final String name;
    private final FluidState source;

    public Fluid(String name) { this.name = name; this.source = new FluidState(this, name.equals("empty") ? 0 : 8); }

    public FluidState defaultFluidState() { return source; }

    @Override public String toString() { return "minecraft:" + name; }
}
