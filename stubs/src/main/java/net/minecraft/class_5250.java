/* Stand-in for the host's MutableText: a literal or translatable component that can be styled. */
package net.minecraft;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        if (key == null) return literal;
        String format = class_2477.method_10517().method_48307(key, key);
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(format);
        int last = 0;
        int next = 0;
        while (m.find()) {
            out.append(format, last, m.start());
            last = m.end();
            if ("%".equals(m.group(2))) { out.append('%'); continue; }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index >= 0 && index < args.length) {
                Object arg = args[index];
                out.append(arg instanceof class_5348 text ? text.getString() : String.valueOf(arg));
            }
        }
        out.append(format.substring(last));
        return out.toString();
    }

    public class_5250 method_27692(class_124 formatting) {
        style = style.hostWith(formatting);
        return this;
    }

    @Override
    public String toString() {
        // Gives the style codes followed by the resolved text; the game's text toString gives a
        // structural debug form, with the content, siblings and style, instead.
        return style.hostPrefix() + getString();
    }
}
