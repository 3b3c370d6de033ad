/* Stand-in for the host's InventoryScreen: the container screen over the player's own inventory menu. */
package net.minecraft;

public class class_490 extends class_465<class_1703> {
    public class_490(class_1703 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    @Override
    protected void method_2389(class_332 graphics, float delta, int mouseX, int mouseY) {
        graphics.method_25294(field_2776, field_2800, field_2776 + field_2792, field_2800 + field_2779, 0xFFC6C6C6);
    }
}
