/*
 * Reassembles a photo sent in chunks of at most CHUNK_SIZE bytes. Chunks must arrive in order,
 * each naming the same total, which may not exceed MAX_CHUNKS (12,000,000 bytes); anything else
 * throws IOException, whose message the player sees. A transfer that received nothing for
 * EXPIRY_MILLIS has expired.
 */
package com.renmerix.photo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PhotoTransfer {
    public static final int CHUNK_SIZE = 24_000;
    public static final int MAX_CHUNKS = 500;
    public static final long EXPIRY_MILLIS = 30_000L;

    private final int total;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private int next;
    private long lastActivity = System.currentTimeMillis();

    public PhotoTransfer(int total) throws IOException {
        if (total < 1 || total > MAX_CHUNKS) {
            throw new IOException("La foto es demasiado grande para imprimirla.");
        }
        this.total = total;
    }

    /**
     * Adds the next chunk and answers whether the photo is now complete. For total 3: indexes 0
     * and 1 answer false, index 2 answers true; index 2 sent before 1 is rejected.
     */
    public boolean append(int index, int total, byte[] bytes) throws IOException {
        if (total != this.total || index != next || next >= this.total || bytes.length == 0 || bytes.length > CHUNK_SIZE) {
            throw new IOException("La transferencia de la foto llegó incompleta.");
        }
        data.write(bytes, 0, bytes.length);
        next++;
        lastActivity = System.currentTimeMillis();
        return next == this.total;
    }

    public boolean expired() {
        return expired(System.currentTimeMillis());
    }

    public boolean expired(long nowMillis) {
        return nowMillis - lastActivity > EXPIRY_MILLIS;
    }

    /** The bytes received so far, in order. */
    public byte[] bytes() {
        return data.toByteArray();
    }
}
