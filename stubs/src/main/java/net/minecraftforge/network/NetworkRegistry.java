// Stand-in for Forge's NetworkRegistry: creates named message channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    /** Client and server are the same build here, so the channel works when both sides accept its own version. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        String v = version.get();
        return new SimpleChannel(name, clientAccepted.test(v) && serverAccepted.test(v));
    }
}
