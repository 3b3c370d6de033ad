/* Stand-in for the host's WorldSavePath: named places inside the world folder. */
package net.minecraft;

public final class class_5218 {
    public static final class_5218 field_24188 = new class_5218(".");
    public static final class_5218 field_24182 = new class_5218("playerdata");
    private final String relativePath;
    private class_5218(String relativePath) { this.relativePath = relativePath; }
    public String method_27423() { return relativePath; }
}
