/* Stand-in for the host's NbtByteArray tag. */
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class class_2479 implements class_2520 {
    private final byte[] value;

    public class_2479(byte[] value) { this.value = value; }

    @Override public byte method_10711() { return 7; }
    @Override public class_2520 method_10707() { return new class_2479(value.clone()); }
    @Override public void method_10713(DataOutput out) throws IOException { out.writeInt(value.length); out.write(value); }
    @Override public String toString() { return "[B;" + value.length + " bytes]"; }
    @Override public boolean equals(Object o) { return o instanceof class_2479 a && Arrays.equals(a.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
}
