/* Stand-in for the host's NbtElement: one binary NBT tag with its type id. */
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    /** getType: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
    byte method_10711();

    /** copy. */
    class_2520 method_10707();

    /** write (payload only, without type id or name). */
    void method_10713(DataOutput out) throws IOException;

    /** asString: the SNBT form. */
    default String method_10714() { return toString(); }
}
