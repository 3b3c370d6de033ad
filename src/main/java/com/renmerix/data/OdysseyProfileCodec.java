/*
 * Converts profiles to and from a tagged key-value compound. Writing stores every field, while
 * reading fills each absent key with a default and refuses data from a newer schema. It always
 * returns a profile stamped with the current version, so older saves are upgraded on load.
 */
package com.renmerix.data;

import com.renmerix.team.TeamId;

import java.util.UUID;

import net.minecraft.class_2487;

public final class OdysseyProfileCodec {
	private OdysseyProfileCodec() {}

	public static class_2487 write(OdysseyProfile profile) {
		class_2487 tag = new class_2487();
		tag.method_25927("playerUuid", profile.playerUuid());
		tag.method_10569("schemaVersion", profile.schemaVersion());
		tag.method_10544("createdAt", profile.createdAt());
		tag.method_10544("updatedAt", profile.updatedAt());
		// The team is stored by its enum name; on read, an unknown name falls back to TeamId.NONE
		// instead of failing.
		tag.method_10582("teamId", profile.teamId().name());
		tag.method_10544("teamChangedAt", profile.teamChangedAt());
		tag.method_10544("lastSelfTeamChangeAt", profile.lastSelfTeamChangeAt());
		tag.method_10569("maxParticles", profile.maxParticles());
		tag.method_10569("pokecoins", profile.pokecoins());
		tag.method_10569("dailyCollectedMp", profile.dailyCollectedMp());
		tag.method_10544("lastDailyResetDay", profile.lastDailyResetDay());
		return tag;
	}

	public static OdysseyProfile readWithMigration(class_2487 tag) {
		// A missing schemaVersion counts as 0, which always passes the version check below.
		int storedSchemaVersion = tag.method_10545("schemaVersion") ? tag.method_10550("schemaVersion") : 0;
		UUID playerUuid = tag.method_25926("playerUuid");
		// An absent createdAt takes the load time, and an absent updatedAt then copies createdAt.
		long createdAt = tag.method_10545("createdAt") ? tag.method_10537("createdAt") : System.currentTimeMillis();
		long updatedAt = tag.method_10545("updatedAt") ? tag.method_10537("updatedAt") : createdAt;
		TeamId teamId = tag.method_10545("teamId")
			? TeamId.parse(tag.method_10558("teamId")).orElse(TeamId.NONE)
			: TeamId.NONE;
		long teamChangedAt = tag.method_10545("teamChangedAt") ? tag.method_10537("teamChangedAt") : 0L;
		int maxParticles = tag.method_10545("maxParticles") ? tag.method_10550("maxParticles") : 0;
		int pokecoins = tag.method_10545("pokecoins") ? tag.method_10550("pokecoins") : 0;
		int dailyCollectedMp = tag.method_10545("dailyCollectedMp") ? tag.method_10550("dailyCollectedMp") : 0;
		long lastDailyResetDay = tag.method_10545("lastDailyResetDay") ? tag.method_10537("lastDailyResetDay") : 0L;
		// The check runs only after every field is read, and a too-new tag throws rather than
		// being silently downgraded.
		if (storedSchemaVersion > OdysseyProfile.CURRENT_SCHEMA_VERSION) {
			throw new IllegalStateException(
				"OdysseyProfile con schemaVersion=" + storedSchemaVersion + " es más nuevo que el soportado "
					+ "por este build (" + OdysseyProfile.CURRENT_SCHEMA_VERSION + "). "
					+ "No se adivina el formato: actualiza el mod antes de cargar este mundo."
			);
		}
		// Returning CURRENT_SCHEMA_VERSION rather than the stored number means the next write
		// saves the upgraded format.
		return new OdysseyProfile(
			playerUuid,
			OdysseyProfile.CURRENT_SCHEMA_VERSION,
			createdAt,
			updatedAt,
			teamId,
			teamChangedAt,
			maxParticles,
			pokecoins,
			dailyCollectedMp,
			lastDailyResetDay,
			tag.method_10537("lastSelfTeamChangeAt")
		);
	}
}
