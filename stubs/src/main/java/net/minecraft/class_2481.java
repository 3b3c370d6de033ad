/* Stand-in for the host's NbtByte tag. */
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2481 extends class_2514 {
    private final byte value;
    private class_2481(byte value) { this.value = value; }
    /**
     * Allocates each time, while the game returns cached instances, so == may differ.
     */
    public static class_2481 method_23233(byte value) { return new class_2481(value); }
    public static class_2481 method_23234(boolean value) { return new class_2481((byte) (value ? 1 : 0)); }
    @Override public Number hostNumber() { return value; }
    @Override public byte method_10711() { return 1; }
    @Override public class_2520 method_10707() { return this; }
    @Override public void method_10713(DataOutput out) throws IOException { out.writeByte(value); }
    @Override public String toString() { return value + "b"; }
}
