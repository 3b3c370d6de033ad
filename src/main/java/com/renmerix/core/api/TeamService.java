/*
 * Contract for reading and changing a player's team: look up or clear it by UUID, assign one, or
 * have an online player select one, which can yield no result.
 */
package com.renmerix.core.api;

import com.renmerix.team.TeamAssignmentResult;
import com.renmerix.team.TeamId;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public interface TeamService {
	TeamId currentTeam(MinecraftServer server, UUID playerUuid);

	TeamAssignmentResult assign(MinecraftServer server, UUID playerUuid, TeamId teamId);

	Optional<TeamAssignmentResult> select(class_3222 player, TeamId teamId, GymDefenderService defenderService);

	TeamAssignmentResult clear(MinecraftServer server, UUID playerUuid);
}
