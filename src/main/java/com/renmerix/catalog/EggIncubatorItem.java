/*
 * The normal and super egg incubators (one class, told apart by the OdysseyItems constants). A
 * physical incubator holds its uses in its custom data (UsesRemaining, 3 when missing) and its
 * IncubatorId once it has started an egg. Using it opens the incubator menu with this very slot
 * selected; the tooltip shows the uses left.
 */
package com.renmerix.catalog;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class EggIncubatorItem extends class_1792 {
    /** Uses of an incubator that has no UsesRemaining yet. */
    public static final int DEFAULT_USES = 3;

    public EggIncubatorItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static int usesRemaining(class_1799 stack) {
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        return tag.method_10545("UsesRemaining") ? tag.method_10550("UsesRemaining") : DEFAULT_USES;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (level.method_8608()) {
            return class_1271.method_22428(stack);
        }
        if (player instanceof class_3222 serverPlayer) {
            // The menu selects the slot holding this very stack; an incubator outside the 36 main
            // slots (the off hand) opens with the infinite incubator selected.
            int slot = -1;
            for (int i = 0; i < 36; i++) {
                if (player.method_31548().method_5438(i) == stack) { slot = i; break; }
            }
            IncubatorMenu.open(serverPlayer, slot);
            return class_1271.method_22428(stack);
        }
        return class_1271.method_22430(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("§7Usos restantes: §f" + usesRemaining(stack)));
        super.method_7851(stack, context, tooltip, type);
    }
}
