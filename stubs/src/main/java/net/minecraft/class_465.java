/*
 * Stand-in for the host's HandledScreen (AbstractContainerScreen): a screen over a menu, centred by its
 * background size, drawing background, widgets, slot contents and foreground in that order.
 */
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    protected int field_25269 = 8;
    protected int field_25270;
    protected final class_2561 field_29347;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25270 = this.field_2779 - 94;
    }

    /** getScreenHandler */
    public T method_17577() {
        return field_2797;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(field_2776, field_2800, 0.0F);
        for (class_1735 slot : field_2797.field_7761) {
            graphics.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
        }
        method_2388(graphics, mouseX, mouseY);
        graphics.method_51448().method_22909();
        // The carried stack follows the mouse.
        graphics.method_51427(field_2797.method_34255(), mouseX - 8, mouseY - 8);
    }

    /** mouseClicked: widgets first, then a slot (pick up / place), or outside the panel (drop the carried stack) */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = hostSlotAt(mouseX, mouseY);
        boolean outside = mouseX < field_2776 || mouseY < field_2800 || mouseX >= field_2776 + field_2792 || mouseY >= field_2800 + field_2779;
        if (slot != null) {
            method_2383(slot, slot.field_7874, button, class_1713.field_7790);
        } else if (outside) {
            method_2383(null, -999, button, class_1713.field_7790);
        }
        return true;
    }

    /** onMouseClick */
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        field_22787.field_1761.method_2906(field_2797.field_7763, slotId, button, actionType, field_22787.field_1724);
    }

    /** renderBackground: the darkening, then the container's background */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25420(graphics, mouseX, mouseY, delta);
        method_2389(graphics, delta, mouseX, mouseY);
    }

    /** drawBackground */
    protected abstract void method_2389(class_332 graphics, float delta, int mouseX, int mouseY);

    /** drawForeground: title and inventory label */
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_51439(field_22793, field_22785, field_25267, field_25268, 0xFF404040, false);
        graphics.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF404040, false);
    }

    /** drawMouseoverTooltip: the name of the stack under the mouse */
    protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
        class_1735 slot = hostSlotAt(mouseX, mouseY);
        if (slot != null && !slot.method_7677().method_7960()) {
            graphics.hostLine("tooltip \"" + class_327.hostStrip(slot.method_7677().method_7964().getString()) + "\" @" + mouseX + "," + mouseY);
        }
    }

    /** close: the server closes the menu, then the screen goes */
    @Override
    public void method_25419() {
        if (field_22787.field_1724 != null) {
            field_22787.field_1724.method_7346();
        } else {
            super.method_25419();
        }
    }

    private class_1735 hostSlotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            int sx = field_2776 + slot.field_7873;
            int sy = field_2800 + slot.field_7872;
            if (mouseX >= sx - 1 && mouseX < sx + 17 && mouseY >= sy - 1 && mouseY < sy + 17) return slot;
        }
        return null;
    }
}
