/* Stand-in for the host's Framebuffer (RenderTarget): only its size; nothing is rendered into it here. */
package net.minecraft;

public class class_276 {
    public final int field_1482;
    public final int field_1481;

    public class_276(int width, int height) {
        this.field_1482 = width;
        this.field_1481 = height;
    }
}
