/*
 * The team contract. Using it in the air opens the team selection screen for that player; the
 * contract itself is only spent by the team service when a player with a team switches to another.
 */
package com.renmerix.catalog;

import com.renmerix.network.OpenTeamSelectionPayload;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class TeamContractItem extends class_1792 {
	public TeamContractItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		if (level.method_8608()) {
			return class_1271.method_22428(stack);
		}
		if (player instanceof class_3222 serverPlayer) {
			// Solo abre la selección; el contrato se gasta al confirmar un cambio de equipo.
			ServerPlayNetworking.send(serverPlayer, OpenTeamSelectionPayload.configured());
			return class_1271.method_22428(stack);
		}
		return class_1271.method_22430(stack);
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		tooltip.add(class_2561.method_43470("\u00a76\u00a7lContrato de Equipo Odyssey"));
		tooltip.add(class_2561.method_43470("\u00a77Necesario para cambiar de equipo; se gasta al confirmar el cambio."));
		tooltip.add(class_2561.method_43470("\u00a76▶ Clic derecho al aire: \u00a7fAbrir la selección de equipo"));
		super.method_7851(stack, context, tooltip, type);
	}
}
