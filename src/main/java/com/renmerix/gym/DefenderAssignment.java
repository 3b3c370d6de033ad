/*
 * A Pokémon a player left defending a gym: which gym, whose and which Pokémon, the species it had
 * when assigned and its motivation (0-100). Kept per player in the saved data.
 */
package com.renmerix.gym;

import java.util.UUID;

import net.minecraft.class_2487;

public record DefenderAssignment(String gymId, UUID playerUuid, UUID pokemonUuid, String speciesIdSnapshot, int motivation) {

	public class_2487 toNbt() {
		class_2487 tag = new class_2487();
		tag.method_10582("gymId", gymId);
		tag.method_25927("playerUuid", playerUuid);
		tag.method_25927("pokemonUuid", pokemonUuid);
		tag.method_10582("species", speciesIdSnapshot);
		tag.method_10569("motivation", motivation);
		return tag;
	}

	public static DefenderAssignment fromNbt(class_2487 tag) {
		return new DefenderAssignment(
			tag.method_10558("gymId"),
			tag.method_25926("playerUuid"),
			tag.method_25926("pokemonUuid"),
			tag.method_10558("species"),
			tag.method_10550("motivation"));
	}
}
