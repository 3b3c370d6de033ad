/*
 * Turns a raid boss key into the name players read: the namespace is dropped, words are
 * capitalised, and form words become Spanish (a "mega" word is a prefix, "armored" a suffix), e.g.
 * "lost_lore:mewtwo_armored" gives "Mewtwo con armadura" and "ho_oh" gives "Ho Oh".
 */
package com.renmerix.gym;

import java.util.Locale;

public final class RaidBossForm {
	private RaidBossForm() {}

	public static String displayName(String bossKey) {
		if (bossKey == null || bossKey.isBlank()) {
			return "";
		}
		String prefix = "";
		String suffix = "";
		StringBuilder name = new StringBuilder();
		for (String word : bossKey.substring(bossKey.indexOf(':') + 1).split("[_\\-]")) {
			if (word.isEmpty()) {
				continue;
			}
			switch (word.toLowerCase(Locale.ROOT)) {
				case "mega" -> prefix = "Mega ";
				case "armored" -> suffix = " con armadura";
				case "shadow" -> suffix = " oscuro";
				default -> {
					if (name.length() > 0) {
						name.append(' ');
					}
					name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ROOT));
				}
			}
		}
		return prefix + name + suffix;
	}
}
