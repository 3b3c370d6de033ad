/* Stand-in for the host's TextFieldWidget: a one-line field; Ctrl+A selects all, so typing replaces it. */
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 font;
    private String text = "";
    private int maxLength = 32;
    private boolean allSelected;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }

    public String method_1882() { return text; }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // The host rejects a typed '§'; this stub accepts it like any other printable character.
        if (!method_25370() || !field_22763 || chr < ' ' || chr == 127) return false;
        method_1852(allSelected ? String.valueOf(chr) : text + chr);
        allSelected = false;
        return true;
    }

    /** keyPressed: Ctrl+A (65 with Control) selects all; Backspace (259) deletes the selection or the last character. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370() || !field_22763) return false;
        // There is no cursor here, so arrows, Delete and clipboard keys are ignored and text is
        // always added or removed at the end.
        if (keyCode == 65 && (modifiers & 2) != 0) allSelected = true;
        else if (keyCode == 259 && !text.isEmpty()) method_1852(allSelected ? "" : text.substring(0, text.length() - 1));
        else return false;
        allSelected &= keyCode == 65;
        return true;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0xFF000000);
        graphics.method_51433(font, text, method_46426() + 4, method_46427() + (field_22759 - 8) / 2, 0xFFE0E0E0, true);
    }
}
