/* Stand-in for the host's RenderLayer: here only the texture an entity layer draws with. */
package net.minecraft;

public class class_1921 {
    private final class_2960 texture;

    private class_1921(class_2960 texture) { this.texture = texture; }

    /** getEntityTranslucent. */
    public static class_1921 method_23580(class_2960 texture) { return new class_1921(texture); }

    @Override
    public String toString() { return String.valueOf(texture); }
}
