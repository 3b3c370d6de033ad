/* Stand-in for the host's StateManager: the properties of a block and its interned states. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2689<O, S> {
    private final O owner;
    private final List<class_2769<?>> properties;
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();

    private class_2689(O owner, List<class_2769<?>> properties) {
        this.owner = owner;
        this.properties = properties;
    }

    public class_2769<?> method_11663(String name) {
        for (class_2769<?> p : properties) if (p.method_11899().equals(name)) return p;
        return null;
    }

    class_2680 hostState(Map<class_2769<?>, Comparable<?>> values) {
        return states.computeIfAbsent(new LinkedHashMap<>(values), v -> new class_2680((class_2248) owner, this, v));
    }

    class_2680 hostFirst() {
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> p : properties) values.put(p, p.method_11898().iterator().next());
        return hostState(values);
    }

    public static final class class_2690<O, S> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();
        public class_2690(O owner) { this.owner = owner; }

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            // Adds the properties without any check; Minecraft's builder throws on a duplicate
            // property name or on a name outside its allowed pattern.
            properties.addAll(Arrays.asList(added));
            return this;
        }

        class_2689<O, S> hostBuild() { return new class_2689<>(owner, properties); }
    }
}
