// Stand-in for Forge's DistExecutor: runs code only on the given physical side (this host is a client).
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    private DistExecutor() {}

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (host.ModLoader.DIST == dist) toRun.get().run();
    }
}
