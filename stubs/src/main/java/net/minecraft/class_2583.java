/* Stand-in for the host's text Style: the colour applied to a component. */
package net.minecraft;

public final class class_2583 {
    /** Style.EMPTY. */
    public static final class_2583 field_24360 = new class_2583(null);

    private final class_124 color;

    private class_2583(class_124 color) {
        this.color = color;
    }

    /** This style with a colour applied. */
    public class_2583 hostWith(class_124 formatting) {
        return new class_2583(formatting);
    }

    /** The section-sign code this style stands for, as legacy text would write it. */
    public String hostPrefix() {
        return color == null ? "" : color.toString();
    }
}
