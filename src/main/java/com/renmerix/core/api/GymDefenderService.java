/*
 * Contract for gym defenders held on behalf of players: releasing all of one player's defenders,
 * one player's defenders at a gym, or every defender of a gym returns how many were released;
 * restoring motivation returns how many defenders were refreshed.
 */
package com.renmerix.core.api;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public interface GymDefenderService {
	int releaseAllDefendersOfPlayer(MinecraftServer server, UUID playerUuid);

	int releaseDefender(MinecraftServer server, String gymId, UUID playerUuid);

	int releaseAllDefendersOfGym(MinecraftServer server, String gymId);

	int restoreMotivation(MinecraftServer server, String gymId);
}
