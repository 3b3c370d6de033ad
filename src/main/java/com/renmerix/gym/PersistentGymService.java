/*
 * TerritorialGymService over OdysseySavedData. A marker's gym and POI ids come from its dimension
 * and block position, so registering the same marker twice finds the existing records. New gyms
 * start ACTIVE with no owner, and their POI is APPROVED at the block centre with the default radius.
 */
package com.renmerix.gym;

import com.renmerix.core.api.TerritorialGymService;
import com.renmerix.data.OdysseySavedData;
import com.renmerix.poi.NominationStatus;
import com.renmerix.poi.PoiRecord;
import com.renmerix.team.TeamId;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class PersistentGymService implements TerritorialGymService {
	/** Blocks from the marker's centre within which a player counts as inside the gym's area. */
	public static final double DEFAULT_INTERACTION_RADIUS = 12.0D;

	@Override
	public List<GymRecord> all(MinecraftServer server) {
		return List.copyOf(OdysseySavedData.get(server).gyms());
	}

	@Override
	public Optional<GymRecord> find(MinecraftServer server, String gymId) {
		return OdysseySavedData.get(server).gym(gymId);
	}

	@Override
	public GymRecord registerMarker(class_3218 level, class_2338 pos) {
		OdysseySavedData data = OdysseySavedData.get(level.method_8503());
		String gymId = OdysseyGymMarkerBlock.gymIdAt(level, pos);
		Optional<GymRecord> existing = data.gym(gymId);
		if (existing.isPresent()) {
			return existing.get();
		}
		String poiId = "poi_" + gymId.substring("gym_".length());
		data.putPoi(new PoiRecord(poiId, "Gimnasio Territorial", PoiRecord.PoiType.GYM,
			level.method_27983().method_29177().toString(),
			pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D,
			DEFAULT_INTERACTION_RADIUS, NominationStatus.APPROVED));
		GymRecord gym = new GymRecord(gymId, poiId, GymState.ACTIVE, TeamId.NONE);
		data.putGym(gym);
		return gym;
	}

	@Override
	public Optional<GymRecord> setOwnerTeam(MinecraftServer server, String gymId, TeamId team) {
		OdysseySavedData data = OdysseySavedData.get(server);
		Optional<GymRecord> updated = data.gym(gymId).map(gym -> gym.withOwnerTeam(team));
		updated.ifPresent(data::putGym);
		return updated;
	}

	@Override
	public Optional<GymRecord> rename(MinecraftServer server, String gymId, String name) {
		OdysseySavedData data = OdysseySavedData.get(server);
		Optional<GymRecord> gym = data.gym(gymId);
		Optional<PoiRecord> poi = gym.flatMap(g -> data.poi(g.poiId()));
		if (poi.isEmpty()) {
			return Optional.empty();
		}
		data.putPoi(poi.get().withName(name));
		return gym;
	}

	@Override
	public Optional<OdysseyGymBlockEntity> blockEntity(MinecraftServer server, String gymId) {
		OdysseySavedData data = OdysseySavedData.get(server);
		Optional<PoiRecord> poi = data.gym(gymId).flatMap(g -> data.poi(g.poiId()));
		if (poi.isEmpty()) {
			return Optional.empty();
		}
		for (class_3218 level : server.method_3738()) {
			if (level.method_27983().method_29177().toString().equals(poi.get().dimensionKey())) {
				class_2338 pos = new class_2338((int) Math.floor(poi.get().x()), (int) Math.floor(poi.get().y()), (int) Math.floor(poi.get().z()));
				return level.method_8321(pos) instanceof OdysseyGymBlockEntity gym ? Optional.of(gym) : Optional.empty();
			}
		}
		return Optional.empty();
	}
}
