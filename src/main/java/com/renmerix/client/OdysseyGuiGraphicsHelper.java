/*
 * Plain drawing helpers for the dialog-style screens: a modal window with a dark body, a one-pixel
 * coloured border and a header strip carrying an icon and a title.
 */
package com.renmerix.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class OdysseyGuiGraphicsHelper {
    private OdysseyGuiGraphicsHelper() {}

    public static void drawModalWindow(class_332 graphics, int left, int top, int width, int height,
                                       int borderColor, String title, int titleColor, String icon) {
        // Drop shadow, body, border, then the 22-pixel header strip.
        graphics.method_25294(left + 3, top + 3, left + width + 3, top + height + 3, 0x80000000);
        graphics.method_25294(left, top, left + width, top + height, 0xF00F172A);
        graphics.method_25294(left, top, left + width, top + 1, borderColor);
        graphics.method_25294(left, top + height - 1, left + width, top + height, borderColor);
        graphics.method_25294(left, top, left + 1, top + height, borderColor);
        graphics.method_25294(left + width - 1, top, left + width, top + height, borderColor);
        graphics.method_25294(left + 1, top + 1, left + width - 1, top + 22, 0xFF1E293B);
        graphics.method_51433(class_310.method_1551().field_1772, icon + " " + title, left + 8, top + 8, titleColor, false);
    }
}
