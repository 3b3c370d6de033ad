/*
 * Stand-in for the host's BlockEntityType and its Builder. The stand-in world creates block entities
 * through the block's createBlockEntity, so the type is only a registered key here.
 */
package net.minecraft;

public final class class_2591<T extends class_2586> {
    private class_2591() {
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41181.method_10221(this);
        return id == null ? "block_entity_type" : id.toString();
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        private class_2592() {
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>();
        }

        public class_2591<T> method_11034(Object type) { return new class_2591<>(); }
    }
}
