/* Stand-in for the host's ScreenHandlerType: a registered menu type (the client shows the server's very menu, so its factory is not called here). */
package net.minecraft;

public class class_3917<T extends class_1703> {
    public class_3917(class_3918<T> factory, class_7699 features) {
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41187.method_10221(this);
        return id == null ? "menu" : id.toString();
    }

    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
