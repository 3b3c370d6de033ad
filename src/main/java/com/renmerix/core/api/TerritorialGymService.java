/*
 * Contract for the territorial gyms: list and look them up, register the gym a marker block stands
 * for, change the holding team or the shown name, and reach the marker's block entity.
 */
package com.renmerix.core.api;

import com.renmerix.gym.GymRecord;
import com.renmerix.gym.OdysseyGymBlockEntity;
import com.renmerix.team.TeamId;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public interface TerritorialGymService {
	List<GymRecord> all(MinecraftServer server);

	Optional<GymRecord> find(MinecraftServer server, String gymId);

	/** Registers (or returns the already registered) gym of the marker at pos, with its approved POI. */
	GymRecord registerMarker(class_3218 level, class_2338 pos);

	Optional<GymRecord> setOwnerTeam(MinecraftServer server, String gymId, TeamId team);

	/** Renames the gym's POI; empty when the gym or its POI is unknown. */
	Optional<GymRecord> rename(MinecraftServer server, String gymId, String name);

	/** The marker's block entity, found through the gym's POI position and dimension. */
	Optional<OdysseyGymBlockEntity> blockEntity(MinecraftServer server, String gymId);
}
