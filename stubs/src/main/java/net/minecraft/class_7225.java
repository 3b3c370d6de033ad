/* Stand-in for the host's RegistryWrapper; only its WrapperLookup type is passed through NBT hooks. */
package net.minecraft;

public interface class_7225<T> {
    interface class_7226<T> extends class_7225<T>, class_7871<T> {
    }

    interface class_7874 {
        class_7874 HOST = new class_7874() {};
    }
}
