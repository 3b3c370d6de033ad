/* Stand-in for the host's OrderedText: one laid-out line, visited code point by code point. */
package net.minecraft;

public interface class_5481 {
    boolean accept(class_5224 visitor);

    static String hostString(class_5481 text) {
        StringBuilder b = new StringBuilder();
        text.accept((i, style, cp) -> b.appendCodePoint(cp) != null);
        return b.toString();
    }

    static class_5481 hostOf(String s) {
        return visitor -> {
            int[] cps = s.codePoints().toArray();
            for (int i = 0; i < cps.length; i++) if (!visitor.accept(i, class_2583.field_24360, cps[i])) return false;
            return true;
        };
    }
}
