/*
 * A team badge. One class serves all three badges: the team and its motto come in through the
 * constructor and are shown in the tooltip.
 */
package com.renmerix.catalog;

import com.renmerix.team.TeamId;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public final class TeamBadgeItem extends class_1792 {
	private final TeamId team;
	private final String motto;

	public TeamBadgeItem(TeamId team, String motto, class_1792.class_1793 settings) {
		super(settings);
		this.team = team;
		this.motto = motto;
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		String color = switch (team) {
			case VALOR -> "\u00a7c";
			case MYSTIC -> "\u00a79";
			case INSTINCT -> "\u00a7e";
			case NONE -> "\u00a77";
		};
		tooltip.add(class_2561.method_43470(color + "\u00a7lInsignia del Equipo " + team.displayName()));
		tooltip.add(class_2561.method_43470("\u00a77\u00a7o\"" + motto + "\""));
		super.method_7851(stack, context, tooltip, type);
	}
}
