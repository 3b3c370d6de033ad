/*
 * Contract for team lobbies: whether a team's lobby can take players, and sending a player there.
 */
package com.renmerix.core.api;

import com.renmerix.team.TeamId;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public interface LobbyService {
	boolean isReadyForTeleport(TeamId team);

	boolean teleportToLobby(MinecraftServer server, class_3222 player, TeamId team);
}
