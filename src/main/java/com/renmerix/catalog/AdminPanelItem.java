/*
 * The operators' admin panel item. Using it (in the air or on a block) picks the gym the player
 * looks at, else the nearest gym in the player's dimension, else the first gym, and sends an
 * OpenAdminPanelPayload built by openFor. Players without permission level 2 get a refusal and no
 * panel. openFor is also what the gym marker (from the phone) and every panel refresh use.
 * List formats are those AdminPanelScreen.reloadEntries parses: gyms
 * "id:name:team:distance:x:y:z:dimension:owner", defenders "uuid:name:species:motivation:pending",
 * players "uuid:name:team:defenders", records joined by '|'.
 */
package com.renmerix.catalog;

import com.renmerix.command.StructureCommandTargeting;
import com.renmerix.core.RenmeRix;
import com.renmerix.data.OdysseySavedData;
import com.renmerix.gym.DefenderAssignment;
import com.renmerix.gym.GymRecord;
import com.renmerix.gym.OdysseyGymBlockEntity;
import com.renmerix.network.OpenAdminPanelPayload;
import com.renmerix.poi.PoiRecord;
import com.renmerix.team.TeamId;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class AdminPanelItem extends class_1792 {
	public AdminPanelItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		if (level.method_8608()) {
			return class_1271.method_22428(stack);
		}
		if (player instanceof class_3222 serverPlayer) {
			use(serverPlayer);
			return class_1271.method_22428(stack);
		}
		return class_1271.method_22430(stack);
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		if (context.method_8045().method_8608()) {
			return class_1269.field_21466;
		}
		if (context.method_8036() instanceof class_3222 player) {
			use(player);
			return class_1269.field_21466;
		}
		return class_1269.field_5811;
	}

	private static void use(class_3222 player) {
		if (!player.method_5687(2)) {
			player.method_43496(class_2561.method_43470("§cSolo los operadores pueden usar el Panel Administrativo."));
			return;
		}
		openFor(player, lookedAtGymId(player).orElse(""));
	}

	private static Optional<String> lookedAtGymId(class_3222 player) {
		return StructureCommandTargeting.lookedAt(player, OdysseyGymBlockEntity.class)
				.map(OdysseyGymBlockEntity::gymId)
				.filter(id -> id != null && !id.isBlank());
	}

	/**
	 * Sends the panel for gymId; a blank or unknown id falls back to the nearest gym in the
	 * player's dimension, then to the first gym. Refuses non-operators like the item does.
	 */
	public static void openFor(class_3222 player, String gymId) {
		if (player == null || player.method_5682() == null) return;
		if (!player.method_5687(2)) {
			player.method_43496(class_2561.method_43470("§cSolo los operadores pueden usar el Panel Administrativo."));
			return;
		}
		ServerPlayNetworking.send(player, build(player, gymId));
	}

	public static OpenAdminPanelPayload build(class_3222 player, String gymId) {
		MinecraftServer server = player.method_5682();
		OdysseySavedData data = OdysseySavedData.get(server);
		List<GymRecord> gyms = RenmeRix.gyms().all(server);
		String dimension = player.method_37908().method_27983().method_29177().toString();

		GymRecord selected = null;
		int nearest = Integer.MAX_VALUE;
		StringBuilder gymsList = new StringBuilder();
		int owned = 0;
		int defenderTotal = 0;
		for (GymRecord gym : gyms) {
			Optional<PoiRecord> poi = RenmeRix.pois().find(server, gym.poiId());
			List<DefenderAssignment> defenders = data.defenderAssignmentsByGym(gym.gymId());
			defenderTotal += defenders.size();
			if (gym.ownerTeam() != null && gym.ownerTeam() != TeamId.NONE) owned++;
			int distance = -1;
			class_2338 pos = class_2338.field_10980;
			String dim = "minecraft:overworld";
			if (poi.isPresent()) {
				pos = blockPos(poi.get());
				dim = poi.get().dimensionKey();
				if (dim.equals(dimension)) {
					double dx = poi.get().x() - player.method_23317();
					double dz = poi.get().z() - player.method_23321();
					distance = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
				}
			}
			if (gym.gymId().equalsIgnoreCase(gymId)) {
				selected = gym;
				nearest = -1;
			} else if (distance >= 0 && distance < nearest) {
				selected = gym;
				nearest = distance;
			}
			if (gymsList.length() > 0) gymsList.append('|');
			gymsList.append(clean(gym.gymId())).append(':')
					.append(clean(gymName(server, gym))).append(':')
					.append(team(gym)).append(':')
					.append(distance).append(':')
					.append(pos.method_10263()).append(':').append(pos.method_10264()).append(':').append(pos.method_10260()).append(':')
					.append(dim).append(':')
					.append(clean(defenders.isEmpty() ? "Servidor" : playerName(server, defenders.get(0).playerUuid())));
		}
		if (selected == null && !gyms.isEmpty()) selected = gyms.get(0);

		StringBuilder defendersData = new StringBuilder();
		if (selected != null) {
			for (DefenderAssignment assignment : data.defenderAssignmentsByGym(selected.gymId())) {
				// A defender whose owner no longer belongs to the gym's team is on its way back.
				boolean pending = RenmeRix.teams().currentTeam(server, assignment.playerUuid()) != selected.ownerTeam();
				if (defendersData.length() > 0) defendersData.append('|');
				defendersData.append(assignment.playerUuid()).append(':')
						.append(clean(playerName(server, assignment.playerUuid()))).append(':')
						.append(clean(species(assignment.speciesIdSnapshot()))).append(':')
						.append(assignment.motivation()).append(':')
						.append(pending);
			}
		}

		StringBuilder playersData = new StringBuilder();
		List<class_3222> online = server.method_3760().method_14571();
		for (class_3222 other : online) {
			if (playersData.length() > 0) playersData.append('|');
			playersData.append(other.method_5667()).append(':')
					.append(clean(other.method_5477().getString())).append(':')
					.append(RenmeRix.teams().currentTeam(server, other.method_5667()).name()).append(':')
					.append(data.defenderAssignmentsByPlayer(other.method_5667()).size());
		}

		String stats = "Jugadores: " + online.size() + " · Gimnasios: " + gyms.size() + " (" + owned + " con equipo) · Defensores: " + defenderTotal;
		return new OpenAdminPanelPayload(
				selected == null ? "" : selected.gymId(),
				selected == null ? "" : gymName(server, selected),
				selected == null ? TeamId.NONE.name() : team(selected),
				gymsList.toString(),
				defendersData.toString(),
				playersData.toString(),
				stats);
	}

	public static String gymName(MinecraftServer server, GymRecord gym) {
		return RenmeRix.pois().find(server, gym.poiId()).map(PoiRecord::name).orElse("Gimnasio Territorial");
	}

	public static class_2338 blockPos(PoiRecord poi) {
		return new class_2338((int) Math.floor(poi.x()), (int) Math.floor(poi.y()), (int) Math.floor(poi.z()));
	}

	private static String team(GymRecord gym) {
		return gym.ownerTeam() == null ? TeamId.NONE.name() : gym.ownerTeam().name();
	}

	/**
	 * Online name, else the first eight characters of the uuid.
	 */
	private static String playerName(MinecraftServer server, UUID uuid) {
		class_3222 online = server.method_3760().method_14602(uuid);
		return online != null ? online.method_5477().getString() : uuid.toString().substring(0, 8);
	}

	/**
	 * "cobblemon:pikachu" becomes "pikachu".
	 */
	private static String species(String id) {
		return id.contains(":") ? id.substring(id.indexOf(':') + 1) : id;
	}

	/**
	 * Field values may not carry the list separators.
	 */
	private static String clean(String value) {
		return value.replace(':', ' ').replace('|', ' ');
	}
}
