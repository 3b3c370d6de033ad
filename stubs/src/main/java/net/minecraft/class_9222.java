/* Stand-in for the host's DataTracker; entities here keep their data in fields, so its Builder collects nothing. */
package net.minecraft;

public class class_9222 {
    public static class class_9223 {
        public class_9223(class_1297 entity) {}
    }
}
