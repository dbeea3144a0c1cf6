// Stand-in for Minecraft's BlockSetType: a wood/metal set of doors and trapdoors (whether they open by hand).
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name, boolean f_278463_) {
    public static final BlockSetType OAK = new BlockSetType("oak", true);
    public static final BlockSetType BIRCH = new BlockSetType("birch", true);
    public static final BlockSetType DARK_OAK = new BlockSetType("dark_oak", true);
    public static final BlockSetType IRON = new BlockSetType("iron", false);
}
