/* Stand-in for the host's text Style: the colour applied to a component. */
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null);
    private final class_124 color;

    private class_2583(class_124 color) {
        this.color = color;
    }

    public class_2583 hostWith(class_124 formatting) {
        return new class_2583(formatting);
    }

    public String hostPrefix() {
        return color == null ? "" : color.toString();
    }
}
