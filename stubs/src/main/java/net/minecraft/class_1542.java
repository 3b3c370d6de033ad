/* Stand-in for the host's ItemEntity: a dropped stack lying in the world. */
package net.minecraft;

public class class_1542 extends class_1297 {
    public static final class_1299<class_1542> HOST_TYPE = class_1299.class_1300.<class_1542>method_5903((t, w) -> new class_1542(w, 0, 0, 0, class_1799.field_8037), class_1311.field_17715)
            .method_17687(0.25F, 0.25F).method_5905("item");
    private class_1799 stack;

    /**
     * Sets no starting velocity, unlike the host's constructor.
     */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(HOST_TYPE, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }

    @Override
    public class_2561 method_5477() { return stack.method_7964(); }
}
