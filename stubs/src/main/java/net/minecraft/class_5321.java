/* Stand-in for the host's RegistryKey: a registry id plus a value id (e.g. a dimension key). */
package net.minecraft;

import java.util.Objects;

/**
 * Each call here makes a new key and keys compare by registry and value id, while the host's
 * RegistryKey interns its keys, so there `==` holds between equal keys, but not in this stub.
 */
public final class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registryKey, class_2960 value) {
        return new class_5321<>(registryKey.value, value);
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) {
        return new class_5321<>(class_2960.method_60656("root"), id);
    }

    public class_2960 method_29177() { return value; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value);
    }

    @Override
    public int hashCode() { return Objects.hash(registry, value); }

    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
