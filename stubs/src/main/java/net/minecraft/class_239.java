/* Stand-in for the host's HitResult: what a raycast hit. */
package net.minecraft;

public abstract class class_239 {
    protected class_239() {}

    public abstract class_240 method_17783();

    public enum class_240 {
        field_1333,
        field_1332
    }
}
