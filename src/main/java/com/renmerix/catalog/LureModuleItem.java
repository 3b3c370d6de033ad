/*
 * The lure module. The plain module has no variant; each variant is built with its variant name
 * ("glaciar", "musgoso", ...), which the tooltip shows.
 */
package com.renmerix.catalog;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public final class LureModuleItem extends class_1792 {
	private final String variant;

	public LureModuleItem(class_1792.class_1793 settings) {
		this(settings, null);
	}

	public LureModuleItem(class_1792.class_1793 settings, String variant) {
		super(settings);
		this.variant = variant;
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		tooltip.add(class_2561.method_43470("\u00a7d\u00a7lMódulo Cebo"));
		if (variant != null) {
			tooltip.add(class_2561.method_43470("\u00a77Tipo: \u00a7f" + variant));
		}
		tooltip.add(class_2561.method_43470("\u00a77Atrae Pokémon a una Poképarada durante un tiempo."));
		super.method_7851(stack, context, tooltip, type);
	}
}
