/* Stand-in for the host's ScreenshotRecorder: no renderer runs here, so the framebuffer's picture is a blank image of its size. */
package net.minecraft;

public final class class_318 {
    private class_318() {}

    public static class_1011 method_1663(class_276 framebuffer) {
        return new class_1011(framebuffer.field_1482, framebuffer.field_1481, false);
    }
}
