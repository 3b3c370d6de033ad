/* Stand-in for the host's KeyBinding (KeyMapping): a named, rebindable key that counts its presses. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<class_3675.class_306, class_304> KEY_TO_BINDINGS = new HashMap<>();
    private final String translationKey;
    private final class_3675.class_306 boundKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.boundKey = type.method_1447(code);
        KEY_TO_BINDINGS.put(boundKey, this);
    }

    /** onKeyPressed: counts one press on the mapping bound to this key. */
    public static void method_1420(class_3675.class_306 key) {
        class_304 binding = KEY_TO_BINDINGS.get(key);
        if (binding != null) binding.timesPressed++;
    }

    /** wasPressed: takes one counted press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public String method_1431() { return translationKey; }

    public boolean method_1415() { return boundKey == class_3675.field_16237; }

    public class_2561 method_16007() { return boundKey.method_27445(); }

    public class_3675.class_306 hostBoundKey() { return boundKey; }

    public static void hostReset() { KEY_TO_BINDINGS.clear(); }
}
