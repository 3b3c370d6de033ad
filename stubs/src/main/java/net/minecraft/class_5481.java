/* Stand-in for the host's OrderedText (FormattedCharSequence): one laid-out line, visited code point by code point. */
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    boolean accept(class_5224 visitor);

    /** Host: the line as a plain string. */
    static String hostString(class_5481 text) {
        StringBuilder b = new StringBuilder();
        text.accept((i, style, cp) -> {
            b.appendCodePoint(cp);
            return true;
        });
        return b.toString();
    }

    /** Host: a line holding this string in the empty style. */
    static class_5481 hostOf(String s) {
        return visitor -> {
            int i = 0;
            for (int off = 0; off < s.length(); ) {
                int cp = s.codePointAt(off);
                if (!visitor.accept(i++, class_2583.field_24360, cp)) return false;
                off += Character.charCount(cp);
            }
            return true;
        };
    }
}
