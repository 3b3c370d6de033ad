/*
 * Stand-in for the host's HandledScreens (MenuScreens): the screen factory for each menu type, and
 * the host's opening of a menu the server opened for the followed player.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_465<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.put(type, provider) != null) {
            throw new IllegalStateException("Duplicate registration for " + type);
        }
    }

    public static void hostReset() {
        PROVIDERS.clear();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void hostOpen(class_1703 menu, class_1661 inventory, class_2561 title) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1724.method_31548() != inventory) return;
        class_3930 provider = PROVIDERS.get(menu.method_17358());
        if (provider == null) {
            // The message goes to the console, where the host logs it as a warning.
            net.minecraft.server.Main.print("Failed to create screen for menu type: " + menu.method_17358());
            return;
        }
        client.method_1507((class_437) provider.method_17543(menu, inventory, title));
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U method_17543(T handler, class_1661 inventory, class_2561 title);
    }
}
