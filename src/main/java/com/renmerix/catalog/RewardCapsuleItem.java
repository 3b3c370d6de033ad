/*
 * The reward capsule. Its rewards travel in the stack's custom data as "rewards", a string of
 * "item_id*count" entries separated by ';'. Using it gives every reward (dropping what does not
 * fit) and spends one capsule. registerAll puts the capsule into the item registry.
 */
package com.renmerix.catalog;

import com.renmerix.core.ModIds;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Reads the reward list from the stack each time it is needed, so the shared item holds no
 * per-capsule state. On the server, use parses each entry, gives the items in stacks no larger
 * than their maximum, then spends one capsule. The tooltip shows the same raw list with ';' turned
 * into ', '.
 */
public final class RewardCapsuleItem extends class_1792 {
	/**
	 * One shared instance whose stacks hold up to 16.
	 */
	public static final class_1792 REWARD_CAPSULE = new RewardCapsuleItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903));

	public RewardCapsuleItem(class_1792.class_1793 settings) {
		super(settings);
	}

	public static void registerAll() {
		class_2378.method_10230(class_7923.field_41178, ModIds.of("reward_capsule"), REWARD_CAPSULE);
	}

	private static String rewards(class_1799 stack) {
		class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
		// A missing key reads as an empty string, which both use and the tooltip treat as an empty
		// capsule.
		return tag.method_10558("rewards");
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		if (level.method_8608()) {
			return class_1271.method_22428(stack);
		}
		String rewards = rewards(stack);
		// An empty capsule is not spent and the use fails.
		if (rewards.isEmpty()) {
			player.method_43496(class_2561.method_43470("\u00a77La cápsula está vacía."));
			return class_1271.method_22430(stack);
		}
		// Example: "minecraft:apple*3; minecraft:stick" gives three apples and one stick; trim
		// drops the space before the second entry.
		for (String entry : rewards.split(";")) {
			String[] parts = entry.trim().split("\\*");
			class_2960 id = class_2960.method_12829(parts[0]);
			class_1792 item = id == null ? null : class_7923.field_41178.method_17966(id).orElse(null);
			// An id that does not parse or is not in the item registry skips only that entry; the
			// others are still given.
			if (item == null) {
				continue;
			}
			// With no "*count" part the entry gives one item.
			int count = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 1;
			while (count > 0) {
				// Splits large counts into full stacks: 70 of an item stacking to 64 gives 64,
				// then 6.
				int n = Math.min(count, item.method_7882());
				class_1799 reward = new class_1799(item, n);
				// Whatever the inventory cannot take is dropped by the player rather than lost.
				if (!player.method_31548().method_7394(reward)) {
					player.method_7328(reward, false);
				}
				count -= n;
			}
		}
		player.method_43496(class_2561.method_43470("\u00a7a¡Abriste una Cápsula de Recompensa!"));
		// Only one capsule of the held stack is spent, after every reward is handed out.
		stack.method_7934(1);
		return class_1271.method_22428(stack);
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		tooltip.add(class_2561.method_43470("\u00a76\u00a7lCápsula de Recompensa"));
		String rewards = rewards(stack);
		tooltip.add(class_2561.method_43470(rewards.isEmpty() ? "\u00a77Vacía." : "\u00a77Contiene: \u00a7f" + rewards.replace(";", ", ")));
		super.method_7851(stack, context, tooltip, type);
	}
}
