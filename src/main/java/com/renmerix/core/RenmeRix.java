/*
 * The mod's main entrypoint. It creates the services the rest of the code reaches through the
 * static accessors below, then registers sounds, items, blocks, block entities, the incubator menu,
 * the photo entity, the payload types and server receivers, the commands and the server tick hooks.
 * The config service comes first, since everything after it may read the config.
 */
package com.renmerix.core;

import com.renmerix.arena.ArenaTemplateStorage;
import com.renmerix.catalog.IncubatorMenu;
import com.renmerix.catalog.InfiniteIncubationService;
import com.renmerix.catalog.OdysseyItems;
import com.renmerix.cobblemon.CobblemonPartyAccessor;
import com.renmerix.command.OdysseyArenaCommands;
import com.renmerix.command.OdysseyLobbyCommands;
import com.renmerix.command.OdysseySpecialEventCommands;
import com.renmerix.command.OdysseyTeamCommands;
import com.renmerix.core.api.AuditEventService;
import com.renmerix.core.api.GymDefenderService;
import com.renmerix.core.api.LobbyService;
import com.renmerix.core.api.PartyAccessor;
import com.renmerix.core.api.PoiRegistryService;
import com.renmerix.core.api.ProfileService;
import com.renmerix.core.api.TeamService;
import com.renmerix.core.api.TerritorialGymService;
import com.renmerix.data.OdysseySavedData;
import com.renmerix.data.PersistentProfileService;
import com.renmerix.gym.GymAreaScanner;
import com.renmerix.gym.OdysseyGymMarkerBlock;
import com.renmerix.gym.PersistentGymService;
import com.renmerix.network.OdysseyNetworking;
import com.renmerix.photo.NativePhotoContent;
import com.renmerix.photo.PaperPhotoEntity;
import com.renmerix.poi.PersistentPoiRegistryService;
import com.renmerix.pokestop.OdysseyPokestopMarkerBlock;
import com.renmerix.powerspot.OdysseyPowerSpotBlock;
import com.renmerix.rocket.RocketInvasionService;
import com.renmerix.team.PendingGymInteractionRegistry;
import com.renmerix.team.PersistentTeamService;
import com.renmerix.ultraumbral.OdysseyUltraumbralBlockEntity;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RenmeRix implements ModInitializer {
	/**
	 * Shared by the rest of the mod, so log lines from the audit, lobby, config and photo code all
	 * appear under the cobble_go_odyssey name.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger("cobble_go_odyssey");

	/**
	 * Each service field stays null until onInitialize runs, and the accessors at the end return
	 * them unchanged, so a caller reaching one earlier gets null.
	 */
	private static OdysseyConfigService configService;
	private static TeamService teams;
	private static ProfileService profiles;
	private static TerritorialGymService gyms;
	private static PoiRegistryService pois;
	private static RocketInvasionService rocket;
	private static PartyAccessor partyAccessor;
	private static GymDefenderService gymDefenders;
	private static LobbyService lobbies;
	private static AuditEventService audit;

	@Override
	public void onInitialize() {
		// The constructor reads config.json at once, writing the defaults first if the file is
		// missing. config() keeps returning this loaded object, so later edits to the file are not
		// seen by this service.
		configService = new OdysseyConfigService();
		teams = new PersistentTeamService();
		profiles = new PersistentProfileService();
		gyms = new PersistentGymService();
		pois = new PersistentPoiRegistryService();
		rocket = new RocketInvasionService();
		// Only online players' parties are read; an offline player resolves to an empty party.
		partyAccessor = new CobblemonPartyAccessor();
		gymDefenders = new SavedDataGymDefenderService();
		// Reads the lobbies section through configService() on every call, so it depends on the
		// field set above.
		lobbies = new ConfigLobbyService();
		// Appends one line per recorded event to odyssey_audit.log in the world folder; the team
		// commands receive it below.
		audit = new AuditLogService();

		OdysseySounds.register();
		OdysseyItems.register();
		IncubatorMenu.register();
		OdysseyGymMarkerBlock.register();
		OdysseyPokestopMarkerBlock.register();
		OdysseyPowerSpotBlock.register();
		OdysseyUltraumbralBlockEntity.register();
		NativePhotoContent.register();
		PaperPhotoEntity.register();
		OdysseyNetworking.register();

		// The callback may run more than once and reads teams and audit each time, both already
		// set above. Team commands get their services as arguments, while /lobby looks up
		// RenmeRix.lobbies() when it executes.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			OdysseyTeamCommands.register(dispatcher, teams, audit);
			OdysseyLobbyCommands.register(dispatcher);
			OdysseySpecialEventCommands.register(dispatcher);
			OdysseyArenaCommands.register(dispatcher);
		});

		// Loading the saved data as the world loads makes a profile from a newer version stop the
		// start with the codec's message instead of failing at the first command that reads it.
		ServerLifecycleEvents.SERVER_STARTING.register(OdysseySavedData::get);
		// The scanner gets a supplier instead of the FeatureFlags object, so each call reads the
		// current config's features section. This pending-interaction registry is created here and
		// handed only to this scanner.
		GymAreaScanner scanner = new GymAreaScanner(gyms, pois, teams, new PendingGymInteractionRegistry(),
				() -> configService.config().features);
		// All three hooks run at the end of every server tick in the order registered: area
		// scanner, incubation, then arena templates.
		ServerTickEvents.END_SERVER_TICK.register(scanner::onEndServerTick);
		ServerTickEvents.END_SERVER_TICK.register(InfiniteIncubationService::tick);
		ServerTickEvents.END_SERVER_TICK.register(ArenaTemplateStorage::tick);
		LOGGER.info("Cobble GO Odyssey iniciado");
	}

	/**
	 * Each accessor returns the instance built in onInitialize; none creates one on demand.
	 */
	public static OdysseyConfigService configService() { return configService; }

	public static TeamService teams() { return teams; }

	public static ProfileService profiles() { return profiles; }

	public static TerritorialGymService gyms() { return gyms; }

	public static PoiRegistryService pois() { return pois; }

	public static RocketInvasionService rocket() { return rocket; }

	public static PartyAccessor partyAccessor() { return partyAccessor; }

	public static GymDefenderService gymDefenders() { return gymDefenders; }

	public static LobbyService lobbies() { return lobbies; }

	public static AuditEventService audit() { return audit; }
}
