/* Stand-in for the host's NbtLong tag. */
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2503 extends class_2514 {
    private final long value;
    private class_2503(long value) { this.value = value; }
    /**
     * Allocates each time, while the game caches small values, so == may differ.
     */
    public static class_2503 method_23251(long value) { return new class_2503(value); }
    @Override public Number hostNumber() { return value; }
    @Override public byte method_10711() { return 4; }
    @Override public class_2520 method_10707() { return this; }
    @Override public void method_10713(DataOutput out) throws IOException { out.writeLong(value); }
    @Override public String toString() { return value + "L"; }
}
