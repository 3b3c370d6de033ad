/*
 * One territorial gym as kept in the saved data: its id, the POI that places it in the world, its
 * state and the team that holds it (NONE while unclaimed).
 */
package com.renmerix.gym;

import com.renmerix.team.TeamId;

import net.minecraft.class_2487;

public record GymRecord(String gymId, String poiId, GymState state, TeamId ownerTeam) {

	public GymRecord withOwnerTeam(TeamId team) {
		return new GymRecord(gymId, poiId, state, team);
	}

	public class_2487 toNbt() {
		class_2487 tag = new class_2487();
		tag.method_10582("gymId", gymId);
		tag.method_10582("poiId", poiId);
		tag.method_10582("state", state.name());
		tag.method_10582("ownerTeam", ownerTeam.name());
		return tag;
	}

	public static GymRecord fromNbt(class_2487 tag) {
		return new GymRecord(
			tag.method_10558("gymId"),
			tag.method_10558("poiId"),
			GymState.parse(tag.method_10558("state")),
			TeamId.parse(tag.method_10558("ownerTeam")).orElse(TeamId.NONE));
	}
}
