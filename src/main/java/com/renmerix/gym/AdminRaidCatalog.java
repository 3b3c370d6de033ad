/*
 * The raid kinds an operator can start from the admin panel: TYPES (keys sent to the server),
 * LABELS (Spanish names shown for each type, same order), the bosses of each type and the tier and
 * mega flag each type starts its raid with.
 */
package com.renmerix.gym;

import java.util.List;

public final class AdminRaidCatalog {
	public static final String[] TYPES = {"TIER1", "TIER3", "MEGA", "TIER5", "ULTRA", "SHADOW"};
	public static final String[] LABELS = {"Nivel 1", "Nivel 3", "Mega", "Nivel 5 · Legendarias", "Ultraentes", "Oscuras"};

	private static final List<String> TIER1 = List.of("bulbasaur", "charmander", "squirtle", "magikarp", "shinx", "klink");
	private static final List<String> TIER3 = List.of("machamp", "lapras", "gengar", "alakazam", "scyther", "onix");
	private static final List<String> MEGA = List.of("venusaur", "charizard", "blastoise", "gengar", "gyarados", "ampharos");
	private static final List<String> TIER5 = List.of("mewtwo", "lugia", "ho_oh", "kyogre", "groudon", "dialga", "palkia",
		"giratina", "reshiram", "zekrom", "articuno", "zapdos", "moltres");
	private static final List<String> ULTRA = List.of("nihilego", "buzzwole", "pheromosa", "xurkitree", "kartana", "guzzlord");
	private static final List<String> SHADOW = List.of("entei", "raikou", "suicune", "articuno", "zapdos", "moltres", "mewtwo");

	private AdminRaidCatalog() {}

	/** Bosses of a type; empty for an unknown type. */
	public static List<String> species(String type) {
		return switch (type) {
			case "TIER1" -> TIER1;
			case "TIER3" -> TIER3;
			case "MEGA" -> MEGA;
			case "TIER5" -> TIER5;
			case "ULTRA" -> ULTRA;
			case "SHADOW" -> SHADOW;
			default -> List.of();
		};
	}

	/** Raid tier a type starts with: 1, 3, 4 for megas, 5 otherwise. */
	public static int tier(String type) {
		return switch (type) {
			case "TIER1" -> 1;
			case "TIER3" -> 3;
			case "MEGA" -> 4;
			default -> 5;
		};
	}

	public static boolean isMega(String type) {
		return "MEGA".equals(type);
	}
}
