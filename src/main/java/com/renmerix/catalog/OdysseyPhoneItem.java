/*
 * Drives the phone item on the server. A sneaking player who passes method_5687(2) and is looking
 * at a gym structure is handed to that gym marker. Otherwise openOrUpdate builds one snapshot:
 * team, party, the four nearest points of interest within 250 blocks, a radar status line, and the
 * player's gym defenders and Power Spot stations. Points of interest come from nearby loaded block
 * entities, approved POI records and active invasions. Lists go out as strings of ';'-separated
 * records with ':'-separated fields, all in one OpenOdysseyPhonePayload. hasPhone and
 * isHoldingPhone let other code test for the phone without opening anything.
 */
package com.renmerix.catalog;

import com.renmerix.core.RenmeRix;
import com.renmerix.core.api.PartySlotPokemon;
import com.renmerix.data.OdysseyProfile;
import com.renmerix.data.OdysseySavedData;
import com.renmerix.gym.DefenderAssignment;
import com.renmerix.gym.GymRecord;
import com.renmerix.gym.OdysseyGymMarkerBlock;
import com.renmerix.network.OdysseyNetworking;
import com.renmerix.network.OpenOdysseyPhonePayload;
import com.renmerix.poi.NominationStatus;
import com.renmerix.poi.PoiRecord;
import com.renmerix.pokestop.OdysseyPokestopMarkerBlock;
import com.renmerix.powerspot.OdysseyPowerSpotBlock;
import com.renmerix.powerspot.PowerSpotStationedAssignment;
import com.renmerix.research.ResearchService;
import com.renmerix.rocket.RocketInvasionRecord;
import com.renmerix.team.TeamId;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class OdysseyPhoneItem extends class_1792 {
	public OdysseyPhoneItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		// Where method_8608 is true, nothing opens and the stack is returned through method_22428.
		// The screen is only built for a class_3222 whose level has a server; anything else gets
		// method_22430.
		class_1799 stack = player.method_5998(hand);
		if (level.method_8608()) {
			return class_1271.method_22428(stack);
		}
		if (player instanceof class_3222 serverPlayer && level.method_8503() != null) {
			openOrUpdate(serverPlayer);
			return class_1271.method_22428(stack);
		}
		return class_1271.method_22430(stack);
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		// Using the phone on a block still opens the phone screen rather than a block-specific
		// action. The one exception is the gym-marker redirect inside openOrUpdate.
		if (context.method_8045().method_8608()) {
			return class_1269.field_21466;
		}
		if (context.method_8036() instanceof class_3222 player) {
			openOrUpdate(player);
			return class_1269.field_21466;
		}
		return class_1269.field_5811;
	}

	/**
	 * Looks through the whole field_7547 list plus the stack from method_6079, so a phone anywhere
	 * in those counts.
	 */
	public static boolean hasPhone(class_1657 player) {
		return player != null && (
			player.method_31548().field_7547.stream().anyMatch(stack -> stack.method_31574(OdysseyItems.ODYSSEY_PHONE))
				|| player.method_6079().method_31574(OdysseyItems.ODYSSEY_PHONE)
		);
	}

	/**
	 * Narrower than hasPhone: only the two stacks from method_6047 and method_6079 are checked,
	 * not the rest of the inventory.
	 */
	public static boolean isHoldingPhone(class_1657 player) {
		return player != null && (
			player.method_6047().method_31574(OdysseyItems.ODYSSEY_PHONE)
				|| player.method_6079().method_31574(OdysseyItems.ODYSSEY_PHONE)
		);
	}

	/**
	 * Public so other code can refresh the phone. It quietly does nothing for a null player or one
	 * with no server.
	 */
	public static void openOrUpdate(class_3222 player) {
		if (player == null || player.method_5682() == null) {
			return;
		}
		// Sneaking operators aiming at a gym structure open the gym marker instead
		if (player.method_5715() && player.method_5687(2)) {
			// Only a block hit counts. StructureCells.anchor turns whatever block of the structure
			// was hit into the position where a marker is looked for. With no
			// OdysseyGymMarkerBlock there, execution falls through to the normal phone screen.
			class_239 hit = player.method_5745(6.0D, 1.0F, false);
			if (hit instanceof class_3965 blockHit && hit.method_17783() == class_239.class_240.field_1332) {
				class_2338 markerPos = StructureCells.anchor(player.method_37908(), blockHit.method_17777());
				if (player.method_37908().method_8320(markerPos).method_26204() instanceof OdysseyGymMarkerBlock gymMarker) {
					gymMarker.useFromPhone(player, markerPos);
					return;
				}
			}
		}
		MinecraftServer server = player.method_5682();
		class_1937 level = player.method_37908();
		TeamId teamId = RenmeRix.teams().currentTeam(server, player.method_5667());
		List<PartySlotPokemon> slots;
		// Any failure from the party lookup becomes an empty list, so the phone still opens and
		// encodeParty receives zero slots.
		try {
			slots = RenmeRix.partyAccessor().resolvePartyOverview(server, player.method_5667());
		} catch (Exception ignored) {
			slots = List.of();
		}
		String partySnapshot = OdysseyNetworking.encodeParty(slots, OdysseySavedData.get(server));

		double px = player.method_23317();
		double pz = player.method_23321();

		List<ScannedPoi> scanned = new ArrayList<>();
		boolean hasRocket = false;

		if (level instanceof class_3218 serverLevel) {
			// Shifting right by 4 turns block coordinates into chunk coordinates (floor division
			// by 16). With radius 12 that is a 25×25 chunk square. Along an axis it reaches
			// roughly 192 to 207 blocks from the player, so the 250 cutoff only trims positions
			// toward the corners.
			int cx = player.method_31477() >> 4;
			int cz = player.method_31479() >> 4;
			int radius = 12;

			for (int i = cx - radius; i <= cx + radius; i++) {
				for (int j = cz - radius; j <= cz + radius; j++) {
					// A null chunk is skipped; nothing here creates or waits for one.
					class_2818 chunk = serverLevel.method_14178().method_12126(i, j, false);
					if (chunk == null) {
						continue;
					}
					Set<class_2338> blockEntities = chunk.method_12021();
					// Only positions in the chunk's method_12021 set are examined. Distance is
					// horizontal, from the block centre (+0.5) to the player, rounded to whole
					// blocks.
					for (class_2338 pos : blockEntities) {
						double dx = (pos.method_10263() + 0.5D) - px;
						double dz = (pos.method_10260() + 0.5D) - pz;
						int distance = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
						if (distance <= 250) {
							class_2680 state = chunk.method_8320(pos);
							class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
							String namespace = blockId.method_12836();
							String path = blockId.method_12832();

							// The namespace test runs first, so any block from that namespace is
							// never checked against the marker classes below. A path containing
							// "black" marks an invaded stop and sets hasRocket.
							if (namespace.equals("cobblemon_pokestops")) {
								if (path.contains("black")) {
									scanned.add(new ScannedPoi("POKESTOP", "Poképarada Invadida", distance, "ROCKET", compassDirection(dx, dz)));
									hasRocket = true;
								} else {
									scanned.add(new ScannedPoi("POKESTOP", "Poképarada", distance, "NEUTRAL", compassDirection(dx, dz)));
								}
							} else if (state.method_26204() instanceof OdysseyGymMarkerBlock) {
								scanned.add(new ScannedPoi("GYM", "Gimnasio Territorial", distance, "GIMNASIO", compassDirection(dx, dz)));
							} else if (state.method_26204() instanceof OdysseyPowerSpotBlock) {
								scanned.add(new ScannedPoi("POWER_SPOT", "Power Spot Dynamax", distance, "MAX", compassDirection(dx, dz)));
							} else if (state.method_26204() instanceof OdysseyPokestopMarkerBlock) {
								scanned.add(new ScannedPoi("POKESTOP", "Poképarada Odyssey", distance, "DISPONIBLE", compassDirection(dx, dz)));
							}
						}
					}
				}
			}
		}

		String dimensionKey = level.method_27983().method_29177().toString();
		// Only APPROVED records of the current dimension are added, as region "TERRITORIO".
		// Distance again uses x and z alone.
		for (PoiRecord poi : RenmeRix.pois().listByStatus(server, NominationStatus.APPROVED)) {
			if (!poi.dimensionKey().equals(dimensionKey)) {
				continue;
			}
			double dx = poi.x() - px;
			double dz = poi.z() - pz;
			int distance = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
			if (distance <= 250) {
				scanned.add(new ScannedPoi(poi.poiType().name(), poi.name().replaceAll("[:;]", " "), distance, "TERRITORIO", compassDirection(dx, dz)));
			}
		}

		String leaderName = null;
		int minDistance = Integer.MAX_VALUE;
		// Invasions must match the current dimension key. Because of the strict '<', the first
		// invasion seen at the smallest distance supplies leaderName.
		for (RocketInvasionRecord inv : RenmeRix.rocket().getActiveInvasions(server)) {
			if (inv.dimensionKey().equals(dimensionKey)) {
				double dx = inv.x() - px;
				double dz = inv.z() - pz;
				int distance = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
				if (distance <= 250) {
					scanned.add(new ScannedPoi("ROCKET", inv.leaderName(), distance, "INVASIÓN", compassDirection(dx, dz)));
					hasRocket = true;
					if (distance < minDistance) {
						minDistance = distance;
						leaderName = inv.leaderName();
					}
				}
			}
		}

		// List.sort is stable, so equal distances keep insertion order: scanned blocks, then
		// approved POIs, then invasions.
		scanned.sort(Comparator.comparingInt(ScannedPoi::distance));

		StringBuilder poiBuilder = new StringBuilder();
		// At most four entries, for example "GYM:Gimnasio
		// Territorial:37:GIMNASIO:NE;POKESTOP:Poképarada:80:NEUTRAL:S". An empty scan yields an
		// empty string.
		int count = Math.min(4, scanned.size());
		for (int i = 0; i < count; i++) {
			ScannedPoi poi = scanned.get(i);
			if (i > 0) {
				poiBuilder.append(";");
			}
			poiBuilder.append(poi.type).append(":").append(poi.name).append(":").append(poi.distance)
				.append(":").append(poi.region).append(":").append(poi.direction);
		}

		OdysseyProfile profile = RenmeRix.profiles().getOrCreate(server, player.method_5667());

		// Only field_7547 is searched for the radar, not the stack from method_6079.
		boolean hasRadar = false;
		for (class_1799 stackInInv : player.method_31548().field_7547) {
			if (stackInInv.method_31574(OdysseyItems.ROCKET_RADAR)) {
				hasRadar = true;
				break;
			}
		}

		String radarStatus;
		// The nearest named invasion wins. Every invasion within range also sets leaderName, so
		// the second branch is reached only through an invaded stop block. A carried radar comes
		// next, and a plain stable message is the fallback.
		if (leaderName != null) {
			radarStatus = "\u00a74\u00a1ALERTA! Invasión activa: " + leaderName + " a " + minDistance + "m.";
		} else if (hasRocket) {
			radarStatus = "\u00a74\u00a1ALERTA CRÍTICA! Invasión activa de Team GO Rocket detectada en la zona.";
		} else if (hasRadar) {
			radarStatus = "\u00a7c\u00a1RADAR ACTIVO! Interceptando frecuencias de Team GO Rocket...";
		} else {
			radarStatus = "ESTABLE (Sin perturbaciones en el radar)";
		}

		// Gather user gym defenses
		OdysseySavedData data = OdysseySavedData.get(server);
		StringBuilder defensesBuilder = new StringBuilder();
		for (DefenderAssignment assignment : data.defenderAssignmentsByPlayer(player.method_5667())) {
			String gymName = "Gimnasio Territorial";
			Optional<GymRecord> gymOpt = RenmeRix.gyms().find(server, assignment.gymId());
			if (gymOpt.isPresent()) {
				Optional<PoiRecord> poiOpt = RenmeRix.pois().find(server, gymOpt.get().poiId());
				if (poiOpt.isPresent()) {
					PoiRecord poiRec = poiOpt.get();
					gymName = poiRec.name() + " (" + (int) poiRec.x() + ", " + (int) poiRec.y() + ", " + (int) poiRec.z() + ")";
				}
			}
			// Drops everything up to the first ':' and then turns any further ':' or ';' into '_',
			// so the value cannot split a record. For example, "cobblemon:pikachu" becomes
			// "pikachu".
			String species = assignment.speciesIdSnapshot();
			if (species.contains(":")) {
				species = species.substring(species.indexOf(':') + 1);
			}
			species = species.replace(':', '_').replace(';', '_');
			
			String partySpecies = species;
			// When the Pokémon is not found through resolveByPokemonUuid, the stored species and
			// level 50 are sent in place of live party data.
			int partyLevel = 50;
			Optional<PartySlotPokemon> partyMon = 
					RenmeRix.partyAccessor().resolveByPokemonUuid(server, player.method_5667(), assignment.pokemonUuid());
			if (partyMon.isPresent()) {
				partyLevel = partyMon.get().levelSnapshot();
				partySpecies = partyMon.get().speciesIdSnapshot();
				if (partySpecies.contains(":")) {
					partySpecies = partySpecies.substring(partySpecies.indexOf(':') + 1);
				}
			}
			partySpecies = partySpecies.replace(':', '_').replace(';', '_');

			if (defensesBuilder.length() > 0) {
				defensesBuilder.append(";");
			}
			
			// Record layout: GYM, gymId, gym name (delimiters turned into spaces), pokemon UUID,
			// stored species, party species, level, motivation, owner team or NONE. The name falls
			// back to "Gimnasio Territorial" when the gym or its POI is missing; its coordinates
			// are int-cast, so -3.7 becomes -3.
			defensesBuilder.append("GYM:").append(assignment.gymId()).append(":")
					.append(gymName.replace(':', ' ').replace(';', ' '))
					.append(":").append(assignment.pokemonUuid())
					.append(":").append(species)
					.append(":").append(partySpecies)
					.append(":").append(partyLevel)
					.append(":").append(assignment.motivation())
					.append(":").append(gymOpt.map(g -> g.ownerTeam().name()).orElse("NONE"));
		}
		
		// Gather user Power Spot stations
		for (PowerSpotStationedAssignment station : data.powerSpotAssignmentsByPlayer(player.method_5667())) {
			String spotName = "Power Spot (" + station.spotPos().method_10263() + ", " + station.spotPos().method_10260() + ")";
			// Whole minutes by integer division: 150000 ms elapsed gives 2. A stationedAt later
			// than the current time would give a negative value, which is clamped to 0.
			long minutesPassed = Math.max(0L, (System.currentTimeMillis() - station.stationedAt()) / 60000L);
			String speciesId = station.speciesId();
			if (speciesId.contains(":")) {
				speciesId = speciesId.substring(speciesId.indexOf(':') + 1);
			}
			speciesId = speciesId.replace(':', '_').replace(';', '_');

			if (defensesBuilder.length() > 0) {
				defensesBuilder.append(";");
			}
			// The position field joins x, y and z with commas, so it stays one ':' field. The name
			// field shows only x and z.
			defensesBuilder.append("POWER_SPOT:")
					.append(station.spotPos().method_10263() + "," + station.spotPos().method_10264() + "," + station.spotPos().method_10260())
					.append(":").append(spotName.replace(':', ' ').replace(';', ' '))
					.append(":").append(station.pokemonUuid())
					.append(":").append(speciesId)
					.append(":").append(station.displayName().replace(':', ' ').replace(';', ' '))
					.append(":").append(station.level())
					.append(":").append(minutesPassed)
					.append(":").append(station.getAvailableCandies());
		}

		// The sound plays at the player's position before the payload is sent. Both happen only
		// once the whole snapshot has been built.
		level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
			class_3417.field_14627, class_3419.field_15248, 1.0F, 1.5F);
		ServerPlayNetworking.send(player, new OpenOdysseyPhonePayload(
			player.method_7334().getName(),
			teamId.name(),
			partySnapshot,
			poiBuilder.toString(),
			radarStatus,
			profile.maxParticles(),
			profile.pokecoins(),
			defensesBuilder.toString(),
			ResearchService.snapshot(server, player.method_5667()),
			ResearchService.achievements(server, player.method_5667())
		));
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context,
							  List<class_2561> tooltip, class_1836 type) {
		// The four lines are added ahead of whatever super adds.
		tooltip.add(class_2561.method_43470("\u00a7b\u00a7lMóvil Pokémon Odyssey"));
		tooltip.add(class_2561.method_43470("\u00a77Terminal interactivo de entrenador (Companion UI)."));
		tooltip.add(class_2561.method_43470("\u00a77Clic derecho en Poképaradas, gimnasios y nodos para interactuar."));
		tooltip.add(class_2561.method_43470("\u00a76▶ Clic derecho al aire: \u00a7fAbrir interfaz del Móvil"));
		super.method_7851(stack, context, tooltip, type);
	}

	/**
	 * One scan result. Distance is the sort key, and the other fields are written into the POI
	 * string in this order.
	 */
	private record ScannedPoi(String type, String name, int distance, String region, String direction) {}

	/**
	 * The angle is measured clockwise from -z, with +x at 90°. Adding 22.5 centres each 45° sector
	 * on its label, and +360 keeps negative angles positive. For dx=0, dz=-10, the angle is 0 and
	 * floor(382.5/45)=8, and 8%8=0 gives N. For dx=10, dz=0, the angle is 90 and
	 * floor(472.5/45)=10, and 10%8=2 gives E.
	 */
	private static String compassDirection(double dx, double dz) {
		double angle = Math.toDegrees(Math.atan2(dx, -dz));
		String[] directions = {"N", "NE", "E", "SE", "S", "SO", "O", "NO"};
		int index = (int) Math.floor(((angle + 22.5 + 360) / 45.0)) % 8;
		return directions[index];
	}
}
