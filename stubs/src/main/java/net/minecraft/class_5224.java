/* Stand-in for the host's CharacterVisitor: receives each code point of a line with its style. */
package net.minecraft;

@FunctionalInterface
public interface class_5224 {
    boolean accept(int index, class_2583 style, int codePoint);
}
