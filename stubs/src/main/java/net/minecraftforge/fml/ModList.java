// Stand-in for Forge's ModList: which mod ids are loaded.
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new CopyOnWriteArraySet<>(Set.of("minecraft", "forge"));

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return ids.contains(modId); }
    /** Host: records a loaded mod. */
    public void add(String modId) { ids.add(modId); }
}
