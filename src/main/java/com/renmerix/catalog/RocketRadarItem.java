/*
 * The Rocket radar. Carrying one in the inventory is what the phone checks for its radar line;
 * the item itself only adds its tooltip.
 */
package com.renmerix.catalog;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public final class RocketRadarItem extends class_1792 {
	public RocketRadarItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		tooltip.add(class_2561.method_43470("\u00a7c\u00a7lRadar Rocket"));
		tooltip.add(class_2561.method_43470("\u00a77Llévalo encima: el Móvil interceptará las frecuencias del Team GO Rocket."));
		super.method_7851(stack, context, tooltip, type);
	}
}
