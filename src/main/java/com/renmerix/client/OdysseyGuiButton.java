/*
 * Flat button for the dialog-style screens: a filled box in one of four styles (lighter while
 * hovered, grey while inactive) with its label centred. createCloseButton makes the small red
 * close box of a window corner.
 */
package com.renmerix.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

@Environment(EnvType.CLIENT)
public class OdysseyGuiButton extends class_4185 {
    @Environment(EnvType.CLIENT)
    public enum ButtonStyle {
        /**
         * Each style pairs a resting fill with a lighter colour used while hovered. Inactive
         * buttons use neither.
         */
        DARK(0xFF1E293B, 0xFF334155),
        BLUE(0xFF1D4ED8, 0xFF2563EB),
        YELLOW(0xFFA16207, 0xFFCA8A04),
        RED(0xFFB91C1C, 0xFFDC2626);

        final int fill;
        final int hover;

        ButtonStyle(int fill, int hover) {
            this.fill = fill;
            this.hover = hover;
        }
    }

    private final ButtonStyle style;

    public OdysseyGuiButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, ButtonStyle style) {
        super(x, y, width, height, message, onPress, class_4185.field_40754);
        this.style = style;
    }

    /**
     * A 12 by 12 red box with a cross. Its position is left to the caller, so the same button fits
     * any window header.
     */
    public static OdysseyGuiButton createCloseButton(int x, int y, class_4185.class_4241 onPress) {
        return new OdysseyGuiButton(x, y, 12, 12, class_2561.method_43470("✕"), onPress, ButtonStyle.RED);
    }

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        int x = this.method_46426();
        int y = this.method_46427();
        // field_22763 is the active flag. When it is false, the button is grey whether or not the
        // mouse is over it. When it is true, hovering picks the lighter colour.
        int color = !this.field_22763 ? 0xFF475569 : (this.method_49606() ? style.hover : style.fill);
        graphics.method_25294(x, y, x + this.method_25368(), y + this.method_25364(), color);
        // A one-pixel translucent dark line along the bottom edge gives the flat box a slight
        // shadow.
        graphics.method_25294(x, y + this.method_25364() - 1, x + this.method_25368(), y + this.method_25364(), 0x60000000);
        // The label is centred across the width and placed at (height - 8) / 2 for the 8-pixel
        // text line. A 20-pixel button puts it 6 pixels down; the 12-pixel close box puts it 2
        // pixels down.
        graphics.method_27534(class_310.method_1551().field_1772, this.method_25369(), x + this.method_25368() / 2,
                y + (this.method_25364() - 8) / 2, this.field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
