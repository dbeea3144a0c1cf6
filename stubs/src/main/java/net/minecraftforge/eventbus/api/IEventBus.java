// Stand-in for Forge's IEventBus: listeners by event type and priority; post returns whether the event was cancelled.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    /** A Consumer whose event type can be read back (method references and typed lambdas). */
    interface Listener<T> extends Consumer<T>, Serializable {}

    /** Registers the @SubscribeEvent methods: static ones of a Class, instance ones of any other object. */
    void register(Object target);
    <T extends Event> void addListener(Listener<T> listener);
    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);
    boolean post(Event event);
}
