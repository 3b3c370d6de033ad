/* Stand-in for the host's StringVisitable (FormattedText): text that can be read as a plain string. */
package net.minecraft;

public interface class_5348 {
    String getString();

    /** StringVisitable.plain(String). */
    static class_5348 method_29430(String text) {
        return () -> text;
    }
}
