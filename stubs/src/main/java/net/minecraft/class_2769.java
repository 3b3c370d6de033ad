/* Stand-in for the host's Property: a named block state property with its allowed values. */
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Compares by identity here; Minecraft's Property is equal by name and value type.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String method_11899() { return name; }
    public Collection<T> method_11898() { return values; }
    public abstract String method_11901(T value);

    public Optional<T> method_11900(String text) {
        for (T v : values) if (method_11901(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }

    @Override
    public String toString() { return name; }
}
