/*
 * A dormant Pokémon egg. It does nothing by itself: placed in an incubator's input slot it becomes
 * an active egg (EggIncubation.start). Its custom data holds EggKm; the tooltip shows the normalized
 * distance.
 */
package com.renmerix.catalog;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class DormantEggItem extends class_1792 {
    public DormantEggItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int km = EggTypes.normalize(stack.method_57825(class_9334.field_49628, class_9279.field_49302)
                .method_57461().method_10550("EggKm"));
        tooltip.add(class_2561.method_43470("§eHuevo de " + km + " km"));
        tooltip.add(class_2561.method_43470("§7Colócalo en una incubadora para empezar a incubarlo."));
        super.method_7851(stack, context, tooltip, type);
    }
}
