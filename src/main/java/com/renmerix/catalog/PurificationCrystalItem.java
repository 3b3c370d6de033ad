/*
 * The purification crystal: a plain item with its tooltip.
 */
package com.renmerix.catalog;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * Only adds tooltip lines; using it does nothing of its own, and any other property is set by the
 * settings given to the constructor.
 */
public final class PurificationCrystalItem extends class_1792 {
	public PurificationCrystalItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		// The name line is styled by two formatting codes.
		tooltip.add(class_2561.method_43470("\u00a7b\u00a7lCristal de Purificación"));
		tooltip.add(class_2561.method_43470("\u00a77Purifica a un Pokémon oscuro rescatado del Team GO Rocket."));
		// Run last so the base item's lines sit under the custom ones.
		super.method_7851(stack, context, tooltip, type);
	}
}
