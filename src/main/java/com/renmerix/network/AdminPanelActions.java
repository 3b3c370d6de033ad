/*
 * Server receiver for AdminPanelActionPayload. Refuses players below permission level 2, then acts
 * on each action the admin panel (and GymNamingScreen's RENAME_GYM) sends. Player team changes run
 * the /odyssey team commands with the operator as source, so feedback and audit are the commands'
 * own; gym, raid and arena actions go through the gym, POI and defender services, the gym block
 * entity and ArenaStudioManager. Actions that leave the panel open answer with a fresh
 * OpenAdminPanelPayload.
 */
package com.renmerix.network;

import com.renmerix.arena.ArenaStudioManager;
import com.renmerix.catalog.AdminPanelItem;
import com.renmerix.core.RenmeRix;
import com.renmerix.gym.AdminRaidCatalog;
import com.renmerix.gym.GymRecord;
import com.renmerix.gym.OdysseyGymBlockEntity;
import com.renmerix.poi.PoiRecord;
import com.renmerix.team.TeamId;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Every action enters through the second handle, which checks the server and permission before
 * reading the action name. Gym actions resolve their target through withGym, and raid actions also
 * need the marker's block entity through withGymEntity, so an unknown gym or an unloaded marker
 * stops the action with a red message and changes nothing. Successful changes are recorded through
 * audit under the operator's uuid and reported with tell, and most gym actions then reopen the
 * panel on the same gym so it shows the new state. Player actions resolve an online player from a
 * uuid string and reopen the panel with an empty gym id. The class keeps no state of its own; all
 * changes go to services reached through RenmeRix.
 */
public final class AdminPanelActions {
    /** Egg and boss times of the panel's fixed raid buttons, as their labels say ("Huevo T5 (30m)"). */
    private static final int EGG_MINUTES = 30;
    /**
     * Every raid started here stays at the boss stage for this long, including direct boss raids
     * and test raids, because startRaid always passes this value.
     */
    private static final int BOSS_MINUTES = 45;
    /** A test raid created as an egg hatches after one minute. */
    private static final int TEST_EGG_MINUTES = 1;
    /** Premier Balls offered by the catch test. */
    private static final int TEST_PREMIER_BALLS = 10;
    /**
     * Checked after trimming and after ':' and '|' are replaced, and counted in Java chars.
     */
    private static final int MAX_NAME_LENGTH = 32;

    private AdminPanelActions() {}

    /**
     * Network entry point; it passes on the player from the receive context so the same checks run
     * for packets and for direct calls.
     */
    public static void handle(AdminPanelActionPayload payload, ServerPlayNetworking.Context context) {
        handle(context.player(), payload);
    }

    public static void handle(class_3222 player, AdminPanelActionPayload payload) {
        if (player == null || player.method_5682() == null) return;
        // Permission level 2 is checked before the action is read, so an unknown action from a
        // player below that level only gets the refusal.
        if (!player.method_5687(2)) {
            player.method_43496(class_2561.method_43470("§cNo tienes permiso para usar el Panel Administrativo."));
            return;
        }
        MinecraftServer server = player.method_5682();
        // Null target and value become empty strings so later calls such as value.split or
        // value.toUpperCase never see null.
        String target = payload.target() == null ? "" : payload.target();
        String value = payload.value() == null ? "" : payload.value();
        switch (payload.action()) {
            // The target is passed on unchecked; openFor decides what an unknown gym id shows.
            case "REFRESH_GYM" -> AdminPanelItem.openFor(player, target);
            case "TELEPORT_GYM" -> teleport(player, target);
            // The count is the number the defender service reports as restored, and it is shown
            // and audited as given.
            case "RESTORE_MOTIVATION" -> withGym(player, target, gym -> {
                int count = RenmeRix.gymDefenders().restoreMotivation(server, gym.gymId());
                audit(player, "gym.admin_motivation", "gym=" + gym.gymId() + " defenders=" + count);
                tell(player, "§aMotivación restaurada al 100% en " + count + " defensores de " + AdminPanelItem.gymName(server, gym) + ".");
                AdminPanelItem.openFor(player, gym.gymId());
            });
            // Defenders are released before the owner is reset to NONE, and the message and audit
            // report how many were released.
            case "CLEAR_GYM" -> withGym(player, target, gym -> {
                int count = RenmeRix.gymDefenders().releaseAllDefendersOfGym(server, gym.gymId());
                RenmeRix.gyms().setOwnerTeam(server, gym.gymId(), TeamId.NONE);
                audit(player, "gym.admin_cleared", "gym=" + gym.gymId() + " defenders=" + count);
                tell(player, "§a" + AdminPanelItem.gymName(server, gym) + " vaciado: " + count + " defensores retirados; ahora es neutral.");
                AdminPanelItem.openFor(player, gym.gymId());
            });
            // The value names a TeamId constant in any case, e.g. "mystic" reads as MYSTIC; a name
            // that is not a constant stops before any change or audit.
            case "SET_GYM_TEAM" -> withGym(player, target, gym -> {
                TeamId team;
                try {
                    team = TeamId.valueOf(value.toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException e) {
                    tell(player, "§cEquipo inválido: '" + value + "'.");
                    return;
                }
                // Read from the record fetched before setOwnerTeam, so the audit holds the real
                // old and new team; a null owner is shown as NONE.
                TeamId previous = gym.ownerTeam() == null ? TeamId.NONE : gym.ownerTeam();
                RenmeRix.gyms().setOwnerTeam(server, gym.gymId(), team);
                audit(player, "gym.admin_team", "gym=" + gym.gymId() + " from=" + previous + " to=" + team);
                tell(player, "§a" + AdminPanelItem.gymName(server, gym) + ": " + previous.displayName() + " -> " + team.displayName());
                AdminPanelItem.openFor(player, gym.gymId());
            });
            // The value is the defender owner's uuid; a malformed uuid stops before any release,
            // and the owner is told only when at least one defender was released and they are
            // online.
            case "KICK_DEFENDER" -> withGym(player, target, gym -> {
                UUID owner = uuid(value);
                if (owner == null) { tell(player, "§cDefensor inválido."); return; }
                int count = RenmeRix.gymDefenders().releaseDefender(server, gym.gymId(), owner);
                audit(player, "gym.admin_kick", "gym=" + gym.gymId() + " player=" + owner + " defenders=" + count);
                tell(player, count > 0 ? "§aDefensor expulsado de " + AdminPanelItem.gymName(server, gym) + "." : "§eEse jugador no tiene defensores en este gimnasio.");
                class_3222 ownerPlayer = server.method_3760().method_14602(owner);
                if (count > 0 && ownerPlayer != null) ownerPlayer.method_43496(class_2561.method_43470("§eUn administrador ha retirado tu Pokémon defensor de un gimnasio."));
                AdminPanelItem.openFor(player, gym.gymId());
            });
            case "START_RAID_EGG" -> {
                // The value is the tier; text that does not parse as an integer falls back to 5.
                int tier = parseInt(value, 5);
                // Tier 4 yields MEGA, so the egg is mega; a tier with no type, e.g. 2, gives an
                // empty list and the message below.
                String type = typeForTier(tier);
                List<String> species = type == null ? List.of() : AdminRaidCatalog.species(type);
                if (species.isEmpty()) { tell(player, "§cNo hay jefes de nivel " + tier + " en el catálogo."); return; }
                startRaid(player, target, species.get(ThreadLocalRandom.current().nextInt(species.size())), AdminRaidCatalog.isMega(type), true, tier, EGG_MINUTES);
            }
            // The value is the boss key; the raid goes straight to the boss stage at tier 5
            // without the mega flag, so the egg time of 0 is never used.
            case "START_RAID_BOSS" -> startRaid(player, target, value, false, false, 5, 0);
            case "START_TEST_RAID" -> {
                // TYPE|species|now or TYPE|species|egg
                String[] parts = value.split("\\|");
                if (parts.length < 3 || parts[1].isBlank()) { tell(player, "§cIncursión de prueba inválida."); return; }
                boolean egg = parts[2].equals("egg");
                startRaid(player, target, parts[1], AdminRaidCatalog.isMega(parts[0]), egg, AdminRaidCatalog.tier(parts[0]), egg ? TEST_EGG_MINUTES : 0);
            }
            // Only a raid that actually ended is audited; with none in progress the operator just
            // gets the notice.
            case "END_RAID" -> withGymEntity(player, target, (gym, entity) -> {
                boolean ended = entity.endRaid();
                if (ended) audit(player, "gym.admin_raid_end", "gym=" + gym.gymId());
                tell(player, ended ? "§aIncursión finalizada en " + AdminPanelItem.gymName(server, gym) + "." : "§eNo hay ninguna incursión ni huevo activo en este gimnasio.");
                AdminPanelItem.openFor(player, gym.gymId());
            });
            // The team name is lowercased before it is placed in the command text.
            case "SET_PLAYER_TEAM" -> teamCommand(player, "set", target, value.toLowerCase(Locale.ROOT));
            case "RESET_PLAYER_TEAM" -> teamCommand(player, "reset", target, "");
            case "GIVE_CONTRACT" -> teamCommand(player, "give-contract", target, "");
            case "RECALL_PLAYER_DEFENDERS" -> recall(player, target);
            // Acts on the operator's own defenders, not on the target; the target is only the gym
            // the panel reopens on.
            case "UNSTUCK" -> {
                int count = RenmeRix.gymDefenders().releaseAllDefendersOfPlayer(server, player.method_5667());
                audit(player, "gym.admin_unstuck", "player=" + player.method_5667() + " defenders=" + count);
                tell(player, count > 0 ? "§aSe retiraron " + count + " de tus Pokémon defensores de vuelta a tu cuenta." : "§eNo tenías Pokémon atascados en gimnasios.");
                AdminPanelItem.openFor(player, target);
            }
            case "TEST_CATCH" -> {
                // Type and species are each drawn uniformly, so a TIER5 boss comes up with chance
                // 1/6 × 1/13 while a TIER1 boss comes up with 1/6 × 1/6.
                String type = AdminRaidCatalog.TYPES[ThreadLocalRandom.current().nextInt(AdminRaidCatalog.TYPES.length)];
                List<String> species = AdminRaidCatalog.species(type);
                if (species.isEmpty()) { tell(player, "§cNo hay especies en el catálogo para la prueba."); return; }
                String boss = species.get(ThreadLocalRandom.current().nextInt(species.size()));
                OpenMaxBattleResultPayload.open(player, boss, type.contains("GMAX"), TEST_PREMIER_BALLS);
            }
            case "OPEN_TEAM_SELECTION_SELF" -> ServerPlayNetworking.send(player, OpenTeamSelectionPayload.configured());
            // For the arena actions the target is an arena id, handled by ArenaStudioManager.
            case "ARENA_VISIT" -> ArenaStudioManager.visit(player, target);
            case "ARENA_SAVE" -> ArenaStudioManager.save(player, target);
            case "ARENA_RETURN" -> ArenaStudioManager.returnFromStudio(player);
            case "RENAME_GYM" -> withGym(player, target, gym -> {
                // Trimmed, then ':' and '|' become spaces, so "Plaza:Norte" is stored as "Plaza
                // Norte".
                String name = value.trim().replace(':', ' ').replace('|', ' ');
                if (name.isEmpty()) { tell(player, "§cEl nombre del gimnasio no puede estar vacío."); return; }
                if (name.length() > MAX_NAME_LENGTH) { tell(player, "§cEl nombre no puede superar " + MAX_NAME_LENGTH + " caracteres."); return; }
                // Taken before the rename so the message and audit show the old name.
                String previous = AdminPanelItem.gymName(server, gym);
                // rename returns empty when the gym's POI record is missing, and then nothing is
                // audited.
                if (RenmeRix.gyms().rename(server, gym.gymId(), name).isEmpty()) { tell(player, "§cNo se pudo renombrar el gimnasio."); return; }
                audit(player, "gym.admin_renamed", "gym=" + gym.gymId() + " from=" + previous + " to=" + name);
                tell(player, "§aGimnasio renombrado: " + previous + " -> " + name);
                AdminPanelItem.openFor(player, gym.gymId());
            });
            default -> tell(player, "§cAcción desconocida: " + payload.action());
        }
    }

    private static void teleport(class_3222 player, String gymId) {
        withGym(player, gymId, gym -> {
            MinecraftServer server = player.method_5682();
            Optional<PoiRecord> poi = RenmeRix.pois().find(server, gym.poiId());
            // A missing POI or a dimension key that gives no level ends the teleport with the same
            // message.
            class_3218 level = poi.isEmpty() ? null : level(server, poi.get().dimensionKey());
            if (level == null) { tell(player, "§cEl gimnasio no tiene una posición válida."); return; }
            class_2338 pos = AdminPanelItem.blockPos(poi.get());
            // Lands centred one block above the marker position and keeps the player's yaw and
            // pitch.
            player.method_14251(level, pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, player.method_36454(), player.method_36455());
            tell(player, "§aTeletransportado a " + poi.get().name() + ".");
        });
    }

    /**
     * Starts a raid at the gym's block entity unless an egg, raid or Rocket occupation is already
     * there; the stage afterwards (1 egg, 2 boss) is what is reported.
     */
    private static void startRaid(class_3222 player, String gymId, String boss, boolean mega, boolean asEgg, int tier, int eggMinutes) {
        // The boss is checked before any gym lookup, so a blank boss is refused even for an
        // unknown gym.
        if (boss == null || boss.isBlank()) { tell(player, "§cElige un jefe para la incursión."); return; }
        withGymEntity(player, gymId, (gym, entity) -> {
            // Because of this check, an operator never replaces a raid in progress; it must be
            // ended first through END_RAID.
            if (entity.getRaidStage() != 0 || entity.isRocketOccupied()) {
                tell(player, "§eEste gimnasio ya tiene un huevo, una incursión o una ocupación Rocket. Finalízala primero.");
                return;
            }
            entity.startRaid(boss, mega, asEgg, tier, eggMinutes, BOSS_MINUTES);
            // The stage is read back from the entity rather than taken from asEgg, so the report
            // matches what was stored.
            int stage = entity.getRaidStage();
            if (stage == 0) { tell(player, "§cNo se pudo iniciar la incursión."); return; }
            audit(player, "gym.admin_raid", "gym=" + gym.gymId() + " boss=" + boss + " tier=" + tier + " egg=" + asEgg + " event=" + entity.getRaidEventId());
            tell(player, stage == 1
                    ? "§aHuevo de incursión (nivel " + tier + ") creado en " + AdminPanelItem.gymName(player.method_5682(), gym) + "; eclosiona en " + eggMinutes + " min."
                    : "§aIncursión de " + boss + " (nivel " + tier + ") activa en " + AdminPanelItem.gymName(player.method_5682(), gym) + ".");
            AdminPanelItem.openFor(player, gym.gymId());
        });
    }

    /**
     * Runs "/odyssey team SUB NAME [EXTRA]" as the operator, the same command an operator would type.
     */
    private static void teamCommand(class_3222 admin, String sub, String targetUuid, String extra) {
        // The target must be online, because the command names them by their current name and not
        // by uuid.
        class_3222 target = onlinePlayer(admin, targetUuid);
        if (target == null) return;
        MinecraftServer server = admin.method_5682();
        // Runs with the operator's own command source, e.g. "odyssey team set NAME valor"; extra
        // is appended only when non-empty.
        server.method_3734().method_44252(admin.method_5671(),
                "odyssey team " + sub + " " + target.method_5477().getString() + (extra.isEmpty() ? "" : " " + extra));
        // A reset opens the target's team selection; an operator resetting themselves keeps it open.
        if (!(sub.equals("reset") && target == admin)) AdminPanelItem.openFor(admin, "");
    }

    /**
     * Same release and messages as the team commands give before a team change.
     */
    private static void recall(class_3222 admin, String targetUuid) {
        // Returns at once when the target is offline or the uuid is malformed; onlinePlayer has
        // already told the operator.
        class_3222 target = onlinePlayer(admin, targetUuid);
        if (target == null) return;
        MinecraftServer server = admin.method_5682();
        // Releases every defender the target has in any gym, not only in the gym shown in the
        // panel.
        int evicted = RenmeRix.gymDefenders().releaseAllDefendersOfPlayer(server, target.method_5667());
        audit(admin, "team.defenders_recalled", "player=" + target.method_5667() + " defenders=" + evicted);
        if (evicted > 0) {
            tell(admin, "§eSe retiraron " + evicted + " Pokémon defensores de gimnasios de " + target.method_5477().getString() + ".");
            target.method_43496(class_2561.method_43470("§eTus Pokémon defensores en gimnasios han sido retirados de vuelta a tu cuenta."));
        } else {
            tell(admin, "§e" + target.method_5477().getString() + " no tiene Pokémon defensores en gimnasios.");
        }
        AdminPanelItem.openFor(admin, "");
    }

    /**
     * A malformed uuid and an offline player give the same message and the same null, so callers
     * only test for null.
     */
    private static class_3222 onlinePlayer(class_3222 admin, String uuid) {
        UUID id = uuid(uuid);
        class_3222 target = id == null ? null : admin.method_5682().method_3760().method_14602(id);
        if (target == null) tell(admin, "§cEse jugador no está conectado.");
        return target;
    }

    private static void withGym(class_3222 player, String gymId, java.util.function.Consumer<GymRecord> action) {
        Optional<GymRecord> gym = RenmeRix.gyms().find(player.method_5682(), gymId);
        if (gym.isEmpty()) { tell(player, "§cGimnasio no encontrado: " + gymId); return; }
        action.accept(gym.get());
    }

    private static void withGymEntity(class_3222 player, String gymId, java.util.function.BiConsumer<GymRecord, OdysseyGymBlockEntity> action) {
        // The block entity is looked up only after the gym record exists, so the two failures give
        // different messages.
        withGym(player, gymId, gym -> {
            Optional<OdysseyGymBlockEntity> entity = RenmeRix.gyms().blockEntity(player.method_5682(), gym.gymId());
            if (entity.isEmpty()) {
                tell(player, "§cNo se encontró el bloque del gimnasio (¿zona sin cargar?).");
                return;
            }
            action.accept(gym, entity.get());
        });
    }

    private static class_3218 level(MinecraftServer server, String dimensionKey) {
        try {
            // Any runtime exception while parsing the key or looking up the level yields null,
            // which teleport treats like a missing position.
            return server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(dimensionKey)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** First catalog type of that tier, or null. */
    private static String typeForTier(int tier) {
        // Walks TYPES in order, so tier 5 gives TIER5 even though ULTRA and SHADOW also map to 5,
        // and tier 2 gives null.
        for (String type : AdminRaidCatalog.TYPES) if (AdminRaidCatalog.tier(type) == tier) return type;
        return null;
    }

    private static int parseInt(String value, int fallback) {
        // Surrounding spaces are trimmed, so " 3 " gives 3, while an empty or non-numeric value
        // gives the fallback.
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return fallback; }
    }

    private static UUID uuid(String value) {
        // A malformed uuid string gives null instead of an exception, so callers test for null.
        try { return UUID.fromString(value); } catch (IllegalArgumentException e) { return null; }
    }

    private static void audit(class_3222 player, String type, String detail) {
        // Records the action type and detail under the operator's uuid through the audit service.
        RenmeRix.audit().record(player.method_5682(), type, player.method_5667(), detail);
    }

    private static void tell(class_3222 player, String message) {
        player.method_43496(class_2561.method_43470(message));
    }
}
