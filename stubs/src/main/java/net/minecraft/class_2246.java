/* Stand-in for the host's Blocks: the vanilla blocks the code and the console need. */
package net.minecraft;

/**
 * Only air, grass block and redstone block exist here; vanilla's other blocks are not registered.
 */
public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10219 = register("grass_block", new class_2248(class_4970.class_2251.method_9637().method_9632(0.6F)));
    public static final class_2248 field_10002 = register("redstone_block", new class_2248(class_4970.class_2251.method_9637().method_9632(5.0F)) {
        @Override
        protected boolean method_9506(class_2680 state) { return true; }

        @Override
        protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return 15; }
    });

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(path), block);
    }

    static void hostInit() {
    }
}
