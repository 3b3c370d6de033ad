/* Stand-in for Fabric API's EventFactory: an array-backed event whose invoker calls every listener. */
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {
    }

    private static final List<ArrayBacked<?>> CREATED = new ArrayList<>();

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        ArrayBacked<T> event = new ArrayBacked<>(type, invokerFactory);
        synchronized (CREATED) {
            CREATED.add(event);
        }
        return event;
    }

    /** Host: drops every listener of every event, before the mods are loaded again in the same JVM. */
    public static void hostReset() {
        synchronized (CREATED) {
            for (ArrayBacked<?> event : CREATED) event.clear();
        }
    }

    private static final class ArrayBacked<T> extends Event<T> {
        private final Function<T[], T> invokerFactory;
        private T[] handlers;

        @SuppressWarnings("unchecked")
        ArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
            this.invokerFactory = invokerFactory;
            this.handlers = (T[]) Array.newInstance(type, 0);
            this.invoker = invokerFactory.apply(handlers);
        }

        synchronized void clear() {
            handlers = Arrays.copyOf(handlers, 0);
            invoker = invokerFactory.apply(handlers);
        }

        @Override
        public synchronized void register(T listener) {
            if (listener == null) throw new NullPointerException("Tried to register a null listener!");
            handlers = Arrays.copyOf(handlers, handlers.length + 1);
            handlers[handlers.length - 1] = listener;
            invoker = invokerFactory.apply(handlers);
        }
    }
}
