/*
 * Stand-in for the host's HandledScreen: a screen over a menu, centred by its background size. It draws
 * background, widgets, slot contents, foreground and the carried stack; a click on a slot (or outside
 * the panel, to drop) goes to the server menu's slot click; closing closes the menu.
 */
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176, field_2779 = 166, field_2776, field_2800, field_25270 = 72;
    protected final class_2561 field_29347 = class_2561.method_43471("container.inventory");

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    public T method_17577() { return field_2797; }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(field_2776, field_2800, 0.0F);
        // Each slot shows only its item, with no count overlay and no hover highlight; the game's
        // screen draws both.
        for (class_1735 slot : field_2797.field_7761) graphics.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
        method_2388(graphics, mouseX, mouseY);
        graphics.method_51448().method_22909();
        graphics.method_51427(field_2797.method_34255(), mouseX - 8, mouseY - 8);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = slotAt(mouseX, mouseY);
        boolean outside = mouseX < field_2776 || mouseY < field_2800 || mouseX >= field_2776 + field_2792 || mouseY >= field_2800 + field_2779;
        if (slot != null || outside) {
            // Every click goes out as a plain pickup with the pressed button; the game's screen
            // also turns shift, middle and double clicks and drags into other action types.
            field_22787.field_1761.method_2906(field_2797.field_7763, slot != null ? slot.field_7874 : -999, button, class_1713.field_7790, field_22787.field_1724);
        }
        return true;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25420(graphics, mouseX, mouseY, delta);
        method_2389(graphics, delta, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 graphics, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_51439(field_22793, field_22785, 8, 6, 0xFF404040, false);
        graphics.method_51439(field_22793, field_29347, 8, field_25270, 0xFF404040, false);
    }

    /** drawMouseoverTooltip: the hovered stack's name, then the item's own tooltip lines. */
    protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot == null || slot.method_7677().method_7960()) return;
        class_1799 stack = slot.method_7677();
        java.util.List<class_2561> lines = new java.util.ArrayList<>(java.util.List.of(stack.method_7964()));
        stack.method_7909().method_7851(stack, new class_1792.class_9635() {}, lines, new class_1836() {});
        // Each line is printed as text, with no box, and even while a stack is carried; the game's
        // screen draws its tooltip only when the cursor holds nothing.
        for (class_2561 line : lines) graphics.hostLine("tooltip \"" + class_327.hostStrip(line.getString()) + "\" @" + mouseX + "," + mouseY);
    }

    @Override
    public void method_25419() {
        if (field_22787.field_1724 != null) field_22787.field_1724.method_7346();
        else super.method_25419();
    }

    private class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            int sx = field_2776 + slot.field_7873, sy = field_2800 + slot.field_7872;
            if (mouseX >= sx - 1 && mouseX < sx + 17 && mouseY >= sy - 1 && mouseY < sy + 17) return slot;
        }
        return null;
    }
}
