/*
 * Stand-in for the host's TextRenderer (Font): every character is 6 px wide and a line is 9 px high;
 * section-sign formatting codes take no width. Wrapping and trimming follow that measure.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines are built from the plain string of the text, so any styles the text object carries are
 * lost; the host's wrapped lines keep them.
 */
public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text == null ? 0 : visibleLength(text) * 6;
    }

    public String method_27523(String text, int width) {
        int used = 0;
        int i = 0;
        while (i < text.length()) {
            if (text.charAt(i) == '§' && i + 1 < text.length()) {
                i += 2;
                continue;
            }
            int cp = text.codePointAt(i);
            if (used + 6 > width) break;
            used += 6;
            i += Character.charCount(cp);
        }
        return text.substring(0, i);
    }

    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (method_1727(candidate) <= width) {
                    line.setLength(0);
                    line.append(candidate);
                    continue;
                }
                if (line.length() > 0) {
                    lines.add(class_5481.hostOf(line.toString()));
                    line.setLength(0);
                }
                String rest = word;
                while (method_1727(rest) > width && width >= 6) {
                    String head = method_27523(rest, width);
                    lines.add(class_5481.hostOf(head));
                    rest = rest.substring(head.length());
                }
                line.append(rest);
            }
            lines.add(class_5481.hostOf(line.toString()));
        }
        return lines;
    }

    public static String hostStrip(String text) {
        return text.replaceAll("§.", "");
    }

    private static int visibleLength(String text) {
        String plain = hostStrip(text);
        return plain.codePointCount(0, plain.length());
    }
}
