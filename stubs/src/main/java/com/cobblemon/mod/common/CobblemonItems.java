/* Stand-in for Cobblemon's CobblemonItems: the balls and medicine the default kits and rewards name. */
package com.cobblemon.mod.common;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonItems {
    private CobblemonItems() {}

    public static void hostRegister() {
        for (String id : new String[]{"poke_ball", "great_ball", "ultra_ball", "master_ball", "premier_ball", "potion", "super_potion",
                "hyper_potion", "max_potion", "revive", "max_revive", "rare_candy"}) {
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", id), new class_1792(new class_1792.class_1793()));
        }
    }
}
