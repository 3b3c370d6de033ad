/* Stand-in for the host's NbtIo: reads and writes compound tags as (gzip) binary NBT. */
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private class_2507() {}

    /**
     * The tracker is ignored here, so no byte quota applies, while the game's NbtIo charges reads
     * against it and throws past its limit.
     */
    public static class_2487 method_10629(InputStream in, class_2505 tracker) throws IOException {
        return method_10627(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))));
    }

    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        try (InputStream in = Files.newInputStream(path)) {
            return method_10629(in, tracker);
        }
    }

    public static void method_10634(class_2487 tag, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        method_10628(tag, data);
        data.close();
    }

    public static void method_30614(class_2487 tag, Path path) throws IOException {
        try (OutputStream out = Files.newOutputStream(path)) {
            method_10634(tag, out);
        }
    }

    public static void method_10628(class_2487 tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.method_10713(out);
    }

    public static class_2487 method_10627(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (class_2487) readPayload(type, in, 0);
    }

    private static class_2520 readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case 1: return class_2481.method_23233(in.readByte());
            case 3: return class_2497.method_23247(in.readInt());
            case 4: return class_2503.method_23251(in.readLong());
            case 6: return class_2489.method_23241(in.readDouble());
            case 8: return class_2519.method_23256(in.readUTF());
            case 9: {
                byte held = in.readByte();
                int n = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < n; i++) list.add(readPayload(held, in, depth + 1));
                return list;
            }
            case 10: {
                class_2487 c = new class_2487();
                byte t;
                while ((t = in.readByte()) != 0) {
                    String name = in.readUTF();
                    c.method_10566(name, readPayload(t, in, depth + 1));
                }
                return c;
            }
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new class_2495(a); }
            // Short, float, byte-array and long-array tags (ids 2, 5, 7, 12) are rejected here,
            // though the game reads them.
            default: throw new IOException("Invalid tag id: " + type);
        }
    }
}
