/* Stand-in for the host's Items: the vanilla items the code and the default kits name. */
package net.minecraft;

/**
 * Only these sixteen items are registered, a small subset of vanilla's Items; no other item exists
 * in this stub.
 */
public final class class_1802 {
    private class_1802() {}

    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8407 = register("paper", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8229 = register("bread", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8106 = register("chest", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8204 = register("filled_map", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8251 = register("compass", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8370 = register("leather_boots", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8529 = register("book", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8539 = register("white_banner", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8586 = register("red_banner", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8128 = register("blue_banner", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8049 = register("yellow_banner", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8895 = register("map", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_16315 = register("bell", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8270 = register("grass_block", new class_1747(class_2246.field_10219, new class_1792.class_1793()));

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), item);
    }

    static void hostInit() {
    }
}
