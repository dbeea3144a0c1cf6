// Stand-in for Minecraft's WorldOpenFlows: opens or creates a singleplayer world through the host.
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldOpenFlows {
    /** The host's way to start an integrated server; settings, options and dimensions are null for an existing save. */
    public interface Opener {
        void open(Minecraft minecraft, String levelId, LevelSettings settings, WorldOptions options, Function<RegistryAccess, WorldDimensions> dimensions);
    }
    public static Opener opener;
    private final Minecraft minecraft;

    public WorldOpenFlows(Minecraft minecraft) { this.minecraft = minecraft; }
    public void m_233133_(Screen lastScreen, String levelId) { open(levelId, null, null, null); }
    public void m_233157_(String levelId, LevelSettings settings, WorldOptions options, Function<RegistryAccess, WorldDimensions> dimensions) {
        open(levelId, settings, options, dimensions);
    }
    private void open(String levelId, LevelSettings settings, WorldOptions options, Function<RegistryAccess, WorldDimensions> dimensions) {
        if (opener == null) throw new IllegalStateException("No host can open world " + levelId);
        opener.open(minecraft, levelId, settings, options, dimensions);
    }
}
