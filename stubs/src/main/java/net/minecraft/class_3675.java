/* Stand-in for the host's InputUtil: key types and keys, with keyboard codes as GLFW numbers them. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3675 {
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    public enum class_307 {
        field_1668;

        private final Map<Integer, class_306> keys = new HashMap<>();

        public class_306 method_1447(int code) { return keys.computeIfAbsent(code, class_306::new); }
    }

    public static final class class_306 {
        private final int code;

        private class_306(int code) { this.code = code; }

        /** getLocalizedText: the name printed on the key. */
        public class_2561 method_27445() {
            String name = code >= 33 && code <= 96 ? String.valueOf((char) code) : code >= 290 && code <= 301 ? "F" + (code - 289)
                    : NAMES.entrySet().stream().filter(e -> e.getValue() == code).map(Map.Entry::getKey).findFirst().orElse("KEY" + code);
            return class_2561.method_43470(name);
        }
    }

    private static final Map<String, Integer> NAMES = Map.of("NONE", -1, "SPACE", 32, "ESC", 256, "ENTER", 257, "TAB", 258,
            "BACKSPACE", 259, "RIGHT", 262, "LEFT", 263, "DOWN", 264, "UP", 265);

    /** Host: the GLFW code for a console key name (a letter or digit, F1..F12, or a NAMES entry), -1 when unknown. */
    public static int hostCode(String name) {
        String n = name.toUpperCase();
        if (n.length() == 1) return n.charAt(0);
        if (n.matches("F([1-9]|1[0-2])")) return 289 + Integer.parseInt(n.substring(1));
        return NAMES.getOrDefault(n.equals("ESCAPE") ? "ESC" : n, -1);
    }
}
