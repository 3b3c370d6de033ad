/*
 * Immutable per-player save record holding team membership, particle, coin and daily-harvest
 * counters plus timestamps. Each with method copies every component, swaps only the ones it
 * changes and stamps updatedAt with the supplied time, so callers replace the stored profile
 * rather than mutate it.
 */
package com.renmerix.data;

import com.renmerix.team.TeamId;

import java.util.UUID;

public record OdysseyProfile(
	UUID playerUuid,
	int schemaVersion,
	long createdAt,
	long updatedAt,
	TeamId teamId,
	long teamChangedAt,
	int maxParticles,
	int pokecoins,
	int dailyCollectedMp,
	long lastDailyResetDay,
	long lastSelfTeamChangeAt
) {
	/**
	 * Version stamped into new profiles and into every profile the codec reads; the codec rejects
	 * stored data with a higher number.
	 */
	public static final int CURRENT_SCHEMA_VERSION = 4;

	/** Constructor sin lastSelfTeamChangeAt; lo deja en 0. */
	public OdysseyProfile(
		UUID playerUuid,
		int schemaVersion,
		long createdAt,
		long updatedAt,
		TeamId teamId,
		long teamChangedAt,
		int maxParticles,
		int pokecoins,
		int dailyCollectedMp,
		long lastDailyResetDay
	) {
		this(playerUuid, schemaVersion, createdAt, updatedAt, teamId, teamChangedAt,
			maxParticles, pokecoins, dailyCollectedMp, lastDailyResetDay, 0L);
	}

	/**
	 * New profiles start with no team, zeroed counters, and both createdAt and updatedAt equal to
	 * nowMillis.
	 */
	public static OdysseyProfile createNew(UUID playerUuid, long nowMillis) {
		return new OdysseyProfile(
			playerUuid,
			CURRENT_SCHEMA_VERSION,
			nowMillis,
			nowMillis,
			TeamId.NONE,
			0L,
			0,
			0,
			0,
			0L
		);
	}

	public OdysseyProfile withUpdatedAt(long newUpdatedAt) {
		return new OdysseyProfile(
			this.playerUuid,
			this.schemaVersion,
			this.createdAt,
			newUpdatedAt,
			this.teamId,
			this.teamChangedAt,
			this.maxParticles,
			this.pokecoins,
			this.dailyCollectedMp,
			this.lastDailyResetDay,
			this.lastSelfTeamChangeAt
		);
	}

	/**
	 * Keeps the existing lastSelfTeamChangeAt, so a team change made through this overload does
	 * not move that timestamp.
	 */
	public OdysseyProfile withTeam(TeamId newTeam, long changedAtMillis) {
		return withTeam(newTeam, changedAtMillis, this.lastSelfTeamChangeAt);
	}

	/**
	 * Writes changedAtMillis into both updatedAt and teamChangedAt; for example withTeam(t, 5000,
	 * 0) yields updatedAt 5000, teamChangedAt 5000 and lastSelfTeamChangeAt 0.
	 */
	public OdysseyProfile withTeam(TeamId newTeam, long changedAtMillis, long lastSelfTeamChangeAt) {
		return new OdysseyProfile(
			this.playerUuid,
			this.schemaVersion,
			this.createdAt,
			changedAtMillis,
			newTeam,
			changedAtMillis,
			this.maxParticles,
			this.pokecoins,
			this.dailyCollectedMp,
			this.lastDailyResetDay,
			lastSelfTeamChangeAt
		);
	}

	public OdysseyProfile withMaxParticles(int newMaxParticles, long nowMillis) {
		return new OdysseyProfile(
			this.playerUuid,
			this.schemaVersion,
			this.createdAt,
			nowMillis,
			this.teamId,
			this.teamChangedAt,
			newMaxParticles,
			this.pokecoins,
			this.dailyCollectedMp,
			this.lastDailyResetDay,
			this.lastSelfTeamChangeAt
		);
	}

	/**
	 * Sets the particle total, the day's collected amount and the day number in one copy, so the
	 * three always change together.
	 */
	public OdysseyProfile withDailyHarvest(int newMaxParticles, int newDailyCollected, long day, long nowMillis) {
		return new OdysseyProfile(
			this.playerUuid,
			this.schemaVersion,
			this.createdAt,
			nowMillis,
			this.teamId,
			this.teamChangedAt,
			newMaxParticles,
			this.pokecoins,
			newDailyCollected,
			day,
			this.lastSelfTeamChangeAt
		);
	}

	public OdysseyProfile withPokecoins(int newPokecoins, long nowMillis) {
		return new OdysseyProfile(
			this.playerUuid,
			this.schemaVersion,
			this.createdAt,
			nowMillis,
			this.teamId,
			this.teamChangedAt,
			this.maxParticles,
			newPokecoins,
			this.dailyCollectedMp,
			this.lastDailyResetDay,
			this.lastSelfTeamChangeAt
		);
	}
}
