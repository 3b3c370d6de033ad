/* Stand-in for the host's InputUtil: key types and keys (keyboard codes as GLFW numbers them). */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3675 {
    private class_3675() {
    }

    /** InputUtil.Type */
    public enum class_307 {
        field_1668("key.keyboard");

        private final String name;
        private final Map<Integer, class_306> keys = new HashMap<>();

        class_307(String name) {
            this.name = name;
        }

        /** createFromCode */
        public class_306 method_1447(int code) {
            return keys.computeIfAbsent(code, c -> new class_306(this, c));
        }
    }

    /** InputUtil.Key */
    public static final class class_306 {
        private final class_307 type;
        private final int code;

        private class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        /** getLocalizedText: the key's name as printed on it */
        public class_2561 method_27445() {
            return class_2561.method_43470(hostName(code));
        }

        @Override
        public String toString() {
            return type.name + "." + hostName(code);
        }
    }

    /** UNKNOWN_KEY */
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    /** Host: the GLFW key code for a console key name (letters, digits, ESC, ENTER, F1..F12, arrows). */
    public static int hostCode(String name) {
        String n = name.toUpperCase(java.util.Locale.ROOT);
        if (n.length() == 1) return n.charAt(0);
        switch (n) {
            case "ESC": case "ESCAPE": return 256;
            case "ENTER": return 257;
            case "TAB": return 258;
            case "BACKSPACE": return 259;
            case "RIGHT": return 262;
            case "LEFT": return 263;
            case "DOWN": return 264;
            case "UP": return 265;
            case "SPACE": return 32;
            default:
                if (n.matches("F([1-9]|1[0-2])")) return 289 + Integer.parseInt(n.substring(1));
                return -1;
        }
    }

    static String hostName(int code) {
        if (code >= 33 && code <= 96) return String.valueOf((char) code);
        if (code >= 290 && code <= 301) return "F" + (code - 289);
        switch (code) {
            case 32: return "SPACE";
            case 256: return "ESC";
            case 257: return "ENTER";
            case 258: return "TAB";
            case 259: return "BACKSPACE";
            case 262: return "RIGHT";
            case 263: return "LEFT";
            case 264: return "DOWN";
            case 265: return "UP";
            case -1: return "NONE";
            default: return "KEY" + code;
        }
    }
}
