/* Stand-in for the host's NbtShort tag. */
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2516 extends class_2514 {
    private final short value;

    private class_2516(short value) { this.value = value; }

    /** of(value). */
    public static class_2516 method_23254(short value) { return new class_2516(value); }

    @Override public Number hostNumber() { return value; }
    @Override public byte method_10711() { return 2; }
    @Override public class_2520 method_10707() { return this; }
    @Override public void method_10713(DataOutput out) throws IOException { out.writeShort(value); }
    @Override public String toString() { return value + "s"; }
}
