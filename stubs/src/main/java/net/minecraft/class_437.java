/*
 * Stand-in for the host's Screen: title, size, widgets, focus and the input handlers the client routes
 * to it. Init (method_25423) clears the widgets, runs method_25426, then fires ScreenEvents.AFTER_INIT.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789, field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_339> widgets = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public class_2561 method_25440() { return field_22785; }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void method_25426() {}

    protected void method_41843() {
        method_37067();
        method_25426();
    }

    protected void method_37067() {
        widgets.clear();
        focused = null;
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        method_25420(graphics, mouseX, mouseY, delta);
        for (class_339 widget : new ArrayList<>(widgets)) widget.method_25394(graphics, mouseX, mouseY, delta);
    }

    /** The host's menu background blurs and darkens whatever this frame drew before it. */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.hostCover();
        graphics.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 widget : new ArrayList<>(widgets)) {
            if (widget.method_25402(mouseX, mouseY, button)) {
                method_25395(widget);
                return true;
            }
        }
        return false;
    }

    /**
     * The host passes a scroll to the element under the mouse; here every scroll is refused.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }

    /** keyPressed: Escape closes when allowed; other keys go to the focused widget. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // Tab and the arrow keys do not move focus here as they do in the host; only Escape and
        // the focused widget see a key.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char chr, int modifiers) { return focused != null && focused.method_25400(chr, modifiers); }

    public void method_25395(class_339 widget) {
        if (focused != null) focused.method_25365(false);
        focused = widget;
        if (widget != null) widget.method_25365(true);
    }

    public class_339 method_25399() { return focused; }

    public void method_25393() {}

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }

    public boolean method_25422() { return true; }

    public void method_25432() {}

    public List<class_339> hostWidgets() { return widgets; }
}
