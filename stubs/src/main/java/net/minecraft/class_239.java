/* Stand-in for the host's HitResult: what a raycast hit. */
package net.minecraft;

public abstract class class_239 {
    protected class_239() {}

    /** getType. */
    public abstract class_240 method_17783();

    /** HitResult.Type. */
    public enum class_240 {
        /** MISS. */ field_1333,
        /** BLOCK. */ field_1332
    }
}
