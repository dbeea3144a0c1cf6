// Stand-in for Forge's event bus implementation: dispatches by event class (subclasses too) and priority.
package net.minecraftforge.eventbus;

import java.lang.invoke.MethodType;
import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private record Entry(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call, long order) {}

    private final List<Entry> listeners = new CopyOnWriteArrayList<>();
    private long counter;

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        // Unlike Forge, which scans public methods including inherited ones, this takes only the
        // class's own declared methods, of any access.
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
            m.setAccessible(true);
            Object self = isClass ? null : target;
            add(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], e -> {
                try { m.invoke(self, e); }
                catch (java.lang.reflect.InvocationTargetException x) { sneaky(x.getCause()); }
                catch (IllegalAccessException x) { throw new IllegalStateException(x); }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Listener<T> listener) {
        addListener(EventPriority.NORMAL, false, (Class<T>) eventType(listener), listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
        add(priority, receiveCanceled, type, e -> listener.accept((T) e));
    }

    private synchronized void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {
        listeners.add(new Entry(priority, receiveCanceled, type, call, counter++));
        listeners.sort(Comparator.comparing(Entry::priority).thenComparingLong(Entry::order));
    }

    @Override
    public boolean post(Event event) {
        for (Entry l : listeners) {
            if (!l.type.isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            l.call.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    /** The event type of a method reference or lambda: the parameter of its instantiated method type. */
    private static Class<?> eventType(Object lambda) {
        try {
            Method w = lambda.getClass().getDeclaredMethod("writeReplace");
            w.setAccessible(true);
            SerializedLambda s = (SerializedLambda) w.invoke(lambda);
            return MethodType.fromMethodDescriptorString(s.getInstantiatedMethodType(), lambda.getClass().getClassLoader()).parameterType(0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot find the event type of listener " + lambda, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> void sneaky(Throwable t) throws X { throw (X) t; }
}
