/*
 * Draws the "odyssey_v2" interface pieces: each name is a texture under
 * assets/cobble_go_odyssey/textures/gui/odyssey_v2/NAME.png, stretched to any box as a 9-slice
 * (fixed corners, stretched edges and centre).
 */
package com.renmerix.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class OdysseyVisualKit {
    /** Every odyssey_v2 texture is TEXTURE x TEXTURE pixels with BORDER-pixel corners. */
    private static final int TEXTURE = 32;
    private static final int BORDER = 8;

    private OdysseyVisualKit() {}

    public static void drawV2(class_332 graphics, String name, int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) return;
        class_2960 texture = class_2960.method_60655("cobble_go_odyssey", "textures/gui/odyssey_v2/" + name + ".png");
        // Corners shrink for boxes smaller than two borders.
        int cw = Math.min(BORDER, width / 2);
        int ch = Math.min(BORDER, height / 2);
        int[] xs = {x, x + cw, x + width - cw};
        int[] ws = {cw, width - 2 * cw, cw};
        int[] us = {0, BORDER, TEXTURE - BORDER};
        int[] uw = {BORDER, TEXTURE - 2 * BORDER, BORDER};
        int[] ys = {y, y + ch, y + height - ch};
        int[] hs = {ch, height - 2 * ch, ch};
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                if (ws[col] <= 0 || hs[row] <= 0) continue;
                graphics.method_25293(texture, xs[col], ys[row], ws[col], hs[row], us[col], us[row], uw[col], uw[row], TEXTURE, TEXTURE);
            }
        }
    }
}
