/* Stand-in for the host's ClickableWidget (AbstractWidget): a positioned, clickable screen element. */
package net.minecraft;

public abstract class class_339 {
    private int x, y;
    protected int field_22758, field_22759;
    private final class_2561 message;
    public boolean field_22763 = true, field_22764 = true;
    protected boolean field_22762;
    private boolean focused;
    private class_7919 tooltip;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        field_22762 = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
        method_48579(graphics, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float delta);

    /** mouseClicked: a left click inside an active, visible widget clicks (sound) and runs onClick. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {}

    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }

    public boolean method_25400(char chr, int modifiers) { return false; }

    public boolean method_49606() { return field_22762; }

    public boolean method_25367() { return field_22762 || focused; }

    public boolean method_25370() { return focused; }

    public void method_25365(boolean focused) { this.focused = focused; }

    public void method_46421(int x) { this.x = x; }

    public void method_46419(int y) { this.y = y; }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public int method_25368() { return field_22758; }

    public int method_25364() { return field_22759; }

    public class_2561 method_25369() { return message; }

    /**
     * The tooltip is only stored and printed by hostDescribe; unlike the host, nothing shows it
     * when the widget is hovered or focused.
     */
    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }

    public String hostDescribe() {
        Class<?> c = getClass().isAnonymousClass() ? getClass().getSuperclass() : getClass();
        String s = (this instanceof class_342 ? "field " : this instanceof class_4185 ? "button " : "widget ") + c.getSimpleName()
                + " \"" + class_327.hostStrip(message.getString()) + "\" @" + x + "," + y + " " + field_22758 + "x" + field_22759;
        if (this instanceof class_342 field) s += " = \"" + field.method_1882() + "\"";
        if (!field_22763) s += " [inactive]";
        if (!field_22764) s += " [hidden]";
        if (focused) s += " [focused]";
        return tooltip == null ? s : s + " tooltip \"" + tooltip.hostMessage().getString() + "\"";
    }
}
