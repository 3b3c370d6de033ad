/* Stand-in for Fabric API's KeyBindingHelper: adds a mod key mapping to the client's options. */
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.Arrays;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3675;

public final class KeyBindingHelper {
    /**
     * In this stub the binding is appended with no duplicate check, unlike Fabric API, which
     * throws IllegalArgumentException for a repeated binding.
     */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        class_315 options = class_310.method_1551().field_1690;
        options.field_1839 = Arrays.copyOf(options.field_1839, options.field_1839.length + 1);
        options.field_1839[options.field_1839.length - 1] = keyBinding;
        return keyBinding;
    }

    public static class_3675.class_306 getBoundKeyOf(class_304 keyBinding) { return keyBinding.hostBoundKey(); }
}
