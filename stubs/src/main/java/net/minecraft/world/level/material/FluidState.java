// Stand-in for Minecraft's FluidState: the fluid in a block and its amount (8 = source).
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid type;
    private final int amount;

    FluidState(Fluid type, int amount) { this.type = type; this.amount = amount; }

    public Fluid getType() { return type; }
    public int getAmount() { return amount; }
    public boolean m_76178_() { return type == Fluids.EMPTY; }

    @Override public String toString() { return type + "[amount=" + amount + "]"; }
}
