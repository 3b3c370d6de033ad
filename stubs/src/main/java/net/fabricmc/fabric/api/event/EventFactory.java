/* Stand-in for Fabric API's EventFactory: an array-backed event whose invoker calls every listener in order. */
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public final class EventFactory {
    private static final List<ArrayBacked<?>> CREATED = new ArrayList<>();

    public static synchronized <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        ArrayBacked<T> event = new ArrayBacked<>(type, invokerFactory);
        CREATED.add(event);
        return event;
    }

    /** Host: drops every listener of every event, before the mods load again in the same JVM. */
    public static synchronized void hostReset() {
        for (ArrayBacked<?> event : CREATED) event.clear();
    }

    private static final class ArrayBacked<T> extends Event<T> {
        private final Function<T[], T> invokerFactory;
        private T[] handlers;

        @SuppressWarnings("unchecked")
        ArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
            this.invokerFactory = invokerFactory;
            set((T[]) Array.newInstance(type, 0));
        }

        void clear() {
            set(Arrays.copyOf(handlers, 0));
        }

        private void set(T[] handlers) {
            this.handlers = handlers;
            this.invoker = invokerFactory.apply(handlers);
        }

        @Override
        public synchronized void register(T listener) {
            if (listener == null) throw new NullPointerException("Tried to register a null listener!");
            T[] more = Arrays.copyOf(handlers, handlers.length + 1);
            more[handlers.length] = listener;
            set(more);
        }
    }
}
