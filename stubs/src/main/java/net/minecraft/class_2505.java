/* Stand-in for the host's NbtSizeTracker: the read quota handed to NbtIo (not enforced here). */
package net.minecraft;

public final class class_2505 {
    private final long maxBytes;
    public class_2505(long maxBytes, int maxDepth) { this.maxBytes = maxBytes; }
    public static class_2505 method_53898() { return new class_2505(Long.MAX_VALUE, 512); }
}
