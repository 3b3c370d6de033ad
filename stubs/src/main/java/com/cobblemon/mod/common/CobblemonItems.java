/* Stand-in for Cobblemon's CobblemonItems: the balls and medicine the default kits and rewards name. */
package com.cobblemon.mod.common;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonItems {
    private CobblemonItems() {}

    public static final class_1792 POKE_BALL = new class_1792(new class_1792.class_1793());
    public static final class_1792 GREAT_BALL = new class_1792(new class_1792.class_1793());
    public static final class_1792 ULTRA_BALL = new class_1792(new class_1792.class_1793());
    public static final class_1792 MASTER_BALL = new class_1792(new class_1792.class_1793());
    public static final class_1792 PREMIER_BALL = new class_1792(new class_1792.class_1793());
    public static final class_1792 POTION = new class_1792(new class_1792.class_1793());
    public static final class_1792 SUPER_POTION = new class_1792(new class_1792.class_1793());
    public static final class_1792 HYPER_POTION = new class_1792(new class_1792.class_1793());
    public static final class_1792 MAX_POTION = new class_1792(new class_1792.class_1793());
    public static final class_1792 REVIVE = new class_1792(new class_1792.class_1793());
    public static final class_1792 MAX_REVIVE = new class_1792(new class_1792.class_1793());
    public static final class_1792 RARE_CANDY = new class_1792(new class_1792.class_1793());

    /** Registers the items (called by the stand-in's main entrypoint). */
    public static void hostRegister() {
        register("poke_ball", POKE_BALL);
        register("great_ball", GREAT_BALL);
        register("ultra_ball", ULTRA_BALL);
        register("master_ball", MASTER_BALL);
        register("premier_ball", PREMIER_BALL);
        register("potion", POTION);
        register("super_potion", SUPER_POTION);
        register("hyper_potion", HYPER_POTION);
        register("max_potion", MAX_POTION);
        register("revive", REVIVE);
        register("max_revive", MAX_REVIVE);
        register("rare_candy", RARE_CANDY);
    }

    private static void register(String path, class_1792 item) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", path), item);
    }
}
