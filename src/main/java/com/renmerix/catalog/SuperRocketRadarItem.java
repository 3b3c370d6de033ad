/*
 * The super Rocket radar: a plain item with its tooltip.
 */
package com.renmerix.catalog;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * Only adds tooltip lines; it does nothing when used, and the constructor's settings set every
 * other property.
 */
public final class SuperRocketRadarItem extends class_1792 {
	public SuperRocketRadarItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		// Two formatting codes style the name line.
		tooltip.add(class_2561.method_43470("\u00a74\u00a7lSúper Radar Rocket"));
		tooltip.add(class_2561.method_43470("\u00a77Localiza al líder del Team GO Rocket más cercano."));
		// Runs last, placing any base tooltip lines below the custom ones.
		super.method_7851(stack, context, tooltip, type);
	}
}
