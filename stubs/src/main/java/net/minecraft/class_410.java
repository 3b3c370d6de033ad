/* Stand-in for the host's ConfirmScreen: title, wrapped message and yes/no buttons answering a callback (Escape: no). */
package net.minecraft;

import java.util.List;

public class class_410 extends class_437 {
    protected final class_2561 field_2401, field_2402, field_2399;
    protected final Callback field_2403;
    private List<class_5481> lines = List.of();

    public class_410(Callback callback, class_2561 title, class_2561 message) {
        this(callback, title, message, class_2561.method_43471("gui.yes"), class_2561.method_43471("gui.no"));
    }

    public class_410(Callback callback, class_2561 title, class_2561 message, class_2561 yesText, class_2561 noText) {
        super(title);
        this.field_2403 = callback;
        this.field_2401 = message;
        this.field_2402 = yesText;
        this.field_2399 = noText;
    }

    @Override
    protected void method_25426() {
        lines = field_22793.method_1728(field_2401, field_22789 - 50);
        int y = Math.min(90 + lines.size() * 9, field_22790 - 24) + 20;
        method_37063(class_4185.method_46430(field_2402, b -> field_2403.accept(true)).method_46434(field_22789 / 2 - 155, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(field_2399, b -> field_2403.accept(false)).method_46434(field_22789 / 2 - 155 + 160, y, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 70, 0xFFFFFFFF);
        int y = 90;
        for (class_5481 line : lines) {
            graphics.method_35719(field_22793, line, field_22789 / 2, y, 0xFFFFFFFF);
            y += 9;
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            field_2403.accept(false);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /** The host's BooleanConsumer. */
    public interface Callback {
        void accept(boolean confirmed);
    }
}
