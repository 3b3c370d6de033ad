/* Stand-in for the host's ClickableWidget (AbstractWidget): a positioned, clickable screen element. */
package net.minecraft;

public abstract class class_339 {
    private int x;
    private int y;
    protected int field_22758;
    protected int field_22759;
    private class_2561 message;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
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

    /** render: updates the hover state and draws the widget when visible */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        field_22762 = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
        method_48579(graphics, mouseX, mouseY, delta);
    }

    /** renderWidget */
    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float delta);

    /** mouseClicked: a left click inside an active, visible widget runs onClick */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0 || !method_25405(mouseX, mouseY)) return false;
        class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
        method_25348(mouseX, mouseY);
        return true;
    }

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {
    }

    /** isMouseOver */
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /** keyPressed */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped */
    public boolean method_25400(char chr, int modifiers) {
        return false;
    }

    /** isHovered */
    public boolean method_49606() {
        return field_22762;
    }

    /** isSelected: hovered or focused */
    public boolean method_25367() {
        return field_22762 || focused;
    }

    /** isFocused */
    public boolean method_25370() {
        return focused;
    }

    /** setFocused */
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    /** setX */
    public void method_46421(int x) {
        this.x = x;
    }

    /** setY */
    public void method_46419(int y) {
        this.y = y;
    }

    /** getX */
    public int method_46426() {
        return x;
    }

    /** getY */
    public int method_46427() {
        return y;
    }

    /** getWidth */
    public int method_25368() {
        return field_22758;
    }

    /** getHeight */
    public int method_25364() {
        return field_22759;
    }

    /** getMessage */
    public class_2561 method_25369() {
        return message;
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** setTooltip */
    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    /** Host: one printable line for this widget. */
    public String hostDescribe() {
        String kind = this instanceof class_342 ? "field" : this instanceof class_4185 ? "button" : "widget";
        String name = getClass().isAnonymousClass() ? getClass().getSuperclass().getSimpleName() : getClass().getSimpleName();
        StringBuilder b = new StringBuilder(kind + " " + name + " \"" + class_327.hostStrip(message.getString()) + "\" @"
                + x + "," + y + " " + field_22758 + "x" + field_22759);
        if (this instanceof class_342 field) b.append(" = \"").append(field.method_1882()).append('"');
        if (!field_22763) b.append(" [inactive]");
        if (!field_22764) b.append(" [hidden]");
        if (focused) b.append(" [focused]");
        if (tooltip != null) b.append(" tooltip \"").append(tooltip.hostMessage().getString()).append('"');
        return b.toString();
    }
}
