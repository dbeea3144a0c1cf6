// Stand-in for Minecraft's UpgradeData: pending fix-ups of a chunk saved by an older version (none here).
package net.minecraft.world.level.chunk;

public final class UpgradeData {
    public static final UpgradeData f_63320_ = new UpgradeData();

    private UpgradeData() {}
}
