/*
 * Periodically finds online players who have no team and opens the team-selection screen for those
 * standing inside an enabled gym's area. Every twentieth server tick it checks all players against
 * all gyms, resolving each gym's position through its POI record and comparing dimension and
 * straight-line distance. A hit records a pending ENTER_AREA interaction before sending the
 * payload, and that pending entry makes later scans skip the player.
 */
package com.renmerix.gym;

import com.renmerix.core.FeatureFlags;
import com.renmerix.core.api.PoiRegistryService;
import com.renmerix.core.api.TeamService;
import com.renmerix.core.api.TerritorialGymService;
import com.renmerix.network.OpenTeamSelectionPayload;
import com.renmerix.poi.PoiRecord;
import com.renmerix.team.PendingGymAction;
import com.renmerix.team.PendingGymInteractionRegistry;
import com.renmerix.team.TeamId;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Tick de servidor que detecta cuándo un jugador sin equipo entra al área de un POI de gimnasio.
 * Registra la interacción pendiente y envía el payload de selección de equipo.
 */
public final class GymAreaScanner {
	/**
	 * At the standard 20 ticks per second, this scans about once a second.
	 */
	private static final int SCAN_INTERVAL_TICKS = 20;

	private final TerritorialGymService gymService;
	private final PoiRegistryService poiRegistryService;
	private final TeamService teamService;
	private final PendingGymInteractionRegistry pendingGymInteractions;
	private final Supplier<FeatureFlags> featureFlags;
	private int tickCounter = 0;

	public GymAreaScanner(
		TerritorialGymService gymService,
		PoiRegistryService poiRegistryService,
		TeamService teamService,
		PendingGymInteractionRegistry pendingGymInteractions,
		Supplier<FeatureFlags> featureFlags
	) {
		this.gymService = gymService;
		this.poiRegistryService = poiRegistryService;
		this.teamService = teamService;
		this.pendingGymInteractions = pendingGymInteractions;
		this.featureFlags = featureFlags;
	}

	public void onEndServerTick(MinecraftServer server) {
		if (!this.featureFlags.get().gymEnabled()) {
			return;
		}
		// The counter advances only while the gym feature is enabled, so disabling it pauses the
		// countdown rather than resetting it.
		tickCounter++;
		if (tickCounter < SCAN_INTERVAL_TICKS) {
			return;
		}
		tickCounter = 0;
		scanGymAreas(server);
	}

	private void scanGymAreas(MinecraftServer server) {
		List<GymRecord> gyms = gymService.all(server);
		if (gyms.isEmpty()) {
			return;
		}

		for (class_3222 player : server.method_3760().method_14571()) {
			if (teamService.currentTeam(server, player.method_5667()) != TeamId.NONE) {
				continue;
			}
			if (pendingGymInteractions.hasPending(player.method_5667())) {
				continue;
			}
			// Built as the dimension key's string form so it can be compared with the string
			// stored in the POI record.
			String playerDimension = player.method_37908().method_27983().method_29177().toString();
			class_243 pos = player.method_19538();
			for (GymRecord gym : gyms) {
				if (gym.state() == GymState.DISABLED) {
					continue;
				}
				Optional<PoiRecord> poi = poiRegistryService.find(server, gym.poiId());
				if (poi.isEmpty()) {
					continue;
				}
				// Filtro breve por dimensión antes de la distancia exacta.
				if (!poi.get().dimensionKey().equals(playerDimension)) {
					continue;
				}
				PoiRecord anchor = poi.get();
				double dx = anchor.x() - pos.method_10216();
				double dy = anchor.y() - pos.method_10214();
				double dz = anchor.z() - pos.method_10215();
				// Full 3D distance with an inclusive radius: a player offset by dx 3, dy 0, dz 4
				// is 5 away and triggers a POI whose radius is 5.
				double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
				if (dist <= anchor.interactionRadius()) {
					pendingGymInteractions.remember(player.method_5667(), gym.gymId(), PendingGymAction.ENTER_AREA);
					ServerPlayNetworking.send(player, OpenTeamSelectionPayload.configured());
					// Stop after the first matching gym, so a player gets one pending entry and
					// one payload per scan.
					break;
				}
			}
		}
	}
}
