/* Stand-in for the host's Registry: a real id <-> value map, optionally with a default entry. */
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new java.util.IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // Registration is accepted at any time here, while the game's registries also throw once
        // they are frozen.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.method_29177());
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        if (value instanceof HostRegistered r) r.hostRegistered(id);
        return value;
    }

    public class_2960 method_10221(T value) {
        class_2960 id = ids.get(value);
        return id != null ? id : defaultId;
    }

    public T method_10223(class_2960 id) {
        T v = id == null ? null : byId.get(id);
        return v != null || defaultId == null ? v : byId.get(defaultId);
    }

    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(id == null ? null : byId.get(id)); }

    public class_7225.class_7226<T> method_46771() {
        return id -> method_17966(id);
    }

    private int vanillaCount;
    void hostMarkVanilla() { vanillaCount = byId.size(); }

    void hostResetToVanilla() {
        java.util.Iterator<Map.Entry<class_2960, T>> it = byId.entrySet().iterator();
        for (int i = 0; it.hasNext(); i++) {
            Map.Entry<class_2960, T> e = it.next();
            if (i >= vanillaCount) { ids.remove(e.getValue()); it.remove(); }
        }
    }

    @Override
    public Iterator<T> iterator() { return byId.values().iterator(); }

    public interface HostRegistered {
        void hostRegistered(class_2960 id);
    }
}
