/* Stand-in for the host's ItemColorProvider (ItemColor): the tint of a stack's model layer. */
package net.minecraft;

@FunctionalInterface
public interface class_326 {
    int getColor(class_1799 stack, int tintIndex);
}
