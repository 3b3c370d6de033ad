/* Stand-in for the host's BlockItem: an item that places its block when used on a block face. */
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    @Override
    public String method_7876() { return block.method_9539(); }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1750 placement = new class_1750(context);
        class_1937 world = placement.method_8045();
        class_2338 pos = placement.method_8037();
        // Only an air cell counts as free; the host also places into replaceable blocks such as
        // tall grass.
        if (!world.method_8320(pos).method_26215()) return class_1269.field_5814;
        class_2680 state = block.method_9605(placement);
        if (state == null) return class_1269.field_5814;
        if (!world.method_8652(pos, state, 11)) return class_1269.field_5814;
        class_2680 placed = world.method_8320(pos);
        if (placed.method_27852(block)) {
            block.method_9567(world, pos, placed, placement.method_8036(), placement.method_8041());
        }
        if (placement.method_8036() == null || !placement.method_8036().method_31549().field_7477) placement.method_8041().method_7934(1);
        return class_1269.field_5812;
    }
}
