/* Stand-in for the host's NbtInt tag. */
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2497 extends class_2514 {
    private final int value;
    private class_2497(int value) { this.value = value; }
    /**
     * Allocates each time, while the game caches small values, so == may differ.
     */
    public static class_2497 method_23247(int value) { return new class_2497(value); }
    @Override public Number hostNumber() { return value; }
    @Override public byte method_10711() { return 3; }
    @Override public class_2520 method_10707() { return this; }
    @Override public void method_10713(DataOutput out) throws IOException { out.writeInt(value); }
    @Override public String toString() { return value + ""; }
}
