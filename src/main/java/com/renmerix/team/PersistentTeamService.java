/*
 * Stores each player's team in the profile kept by OdysseySavedData and changes it through three
 * entry points: assign and clear for direct changes, and select for a player choosing a team
 * themselves. Every path writes the new profile first and only then calls syncLuckPermsGroups,
 * which reads the team section of the config and may run rank commands and schedule a lobby
 * teleport. select alone enforces the cooldown, computed by remainingChangeDays from
 * lastSelfTeamChangeAt, and the contract item, and it releases gym defenders before writing. All
 * state lives in the saved data, and the service itself holds no fields.
 */
package com.renmerix.team;

import com.renmerix.catalog.OdysseyItems;
import com.renmerix.core.RenmeRix;
import com.renmerix.core.api.GymDefenderService;
import com.renmerix.core.api.LobbyService;
import com.renmerix.core.api.TeamService;
import com.renmerix.data.OdysseyProfile;
import com.renmerix.data.OdysseySavedData;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3738;
import net.minecraft.server.MinecraftServer;

/**
 * Implementación de {@link TeamService} respaldada por el profile persistente
 * del jugador dentro del {@link OdysseySavedData}.
 *
 * <p><strong>Reglas de cambio de equipo (cooldown y costo):</strong><br>
 * Cuando el jugador <em>ya tiene</em> un equipo y solicita cambiar a otro:<ol>
 *   <li>Verificar el cooldown configurado en {@code team.changeCooldownDays}<br>
 *       Si faltan días, mostrar mensaje y retornar {@code Optional.empty()};</li>
 *   <li>Verificar que el jugador tiene al menos un {@code team_contract} en el inventario;</li>
 *   <li>Liberar a todos los defensores de gimnasio del jugador;</li>
 *   <li>Aplicar el cambio y resetear el timer de cooldown;</li>
 *   <li>Consumir 1 contrato del inventario.</li>
 * </ol>
 *
 * <p>Cuando el jugador <strong>no tiene equipo</strong> (NONE), se puede elegir libremente
 * sin contrato y sin cooldown.
 *
 * <p>Al cambiar (o asignar) el equipo, si la sincronización con LuckPerms está activa, también se intenta:<ul>
 *   <li>Remover el rango LuckPerms del equipo anterior vía consola;</li>
 *   <li>Asignar el rango LuckPerms del nuevo equipo vía consola;</li>
 *   <li>Teletransportar al jugador al lobby si está en línea y el lobby está listo.</li>
 * </ul>
 */
public final class PersistentTeamService implements TeamService {

    @Override
    public TeamId currentTeam(MinecraftServer server, UUID playerUuid) {
        // Goes through getOrCreateProfile, the same lookup every method here uses, so any UUID
        // yields a profile and a teamId.
        return OdysseySavedData.get(server).getOrCreateProfile(playerUuid).teamId();
    }

    /**
     * Asignación administrativa directa: omite contrato y cooldown.
     * Solo funciona si el jugador NO tiene equipo previo (NONE).
     */
    @Override
    public TeamAssignmentResult assign(MinecraftServer server, UUID playerUuid, TeamId newTeam) {
        // NONE is rejected before any write, so assign can never empty a team. The failure carries
        // the current team so the caller can report it.
        if (newTeam == TeamId.NONE) {
            TeamId current = currentTeam(server, playerUuid);
            return TeamAssignmentResult.failure(
                    current,
                    "usa clear() para quitar el equipo, no assign(NONE)");
        }
        OdysseySavedData data = OdysseySavedData.get(server);
        OdysseyProfile profile = data.getOrCreateProfile(playerUuid);
        TeamId previous = profile.teamId();
        // A null teamId is treated like NONE, so only a real team blocks the assignment. For
        // example, a VALOR player assigned MYSTIC gets a failure naming "Valor" from displayName,
        // and nothing is written.
        if (previous != null && previous != TeamId.NONE) {
            return TeamAssignmentResult.failure(
                    previous,
                    "el jugador ya pertenece al Equipo "
                            + previous.displayName()
                            + "; usa clear() primero para poder reasignar");
        }
        // The profile is saved before the rank sync, so a failing console command still leaves the
        // new team stored. Only the two-argument withTeam is used here, unlike select.
        data.updateProfile(profile.withTeam(newTeam, System.currentTimeMillis()));
        syncLuckPermsGroups(server, playerUuid, previous, newTeam);
        return TeamAssignmentResult.success(previous, newTeam);
    }

    /**
     * Quita directamente al jugador de su equipo.
     */
    @Override
    public TeamAssignmentResult clear(MinecraftServer server, UUID playerUuid) {
        OdysseySavedData data = OdysseySavedData.get(server);
        OdysseyProfile profile = data.getOrCreateProfile(playerUuid);
        TeamId previous = profile.teamId();
        // There is no check on previous. Clearing a player who is already NONE still writes the
        // profile and returns success with NONE on both sides, and the sync then removes and adds
        // nothing because both teams are NONE.
        data.updateProfile(profile.withTeam(TeamId.NONE, System.currentTimeMillis()));
        syncLuckPermsGroups(server, playerUuid, previous, TeamId.NONE);
        return TeamAssignmentResult.success(previous, TeamId.NONE);
    }

    /**
     * Selección con reglas siguientes (cooldown + contrato + liberación de defensores):<ul>
     *   <li>Si no tiene equipo: asignación gratuita, sin contrato.</li>
     *   <li>Si tiene equipo y quiere cambiar: aplica cooldown, exige 1 contrato y libera defensores.</li>
     * </ul>
     */
    @Override
    public Optional<TeamAssignmentResult> select(
            class_3222 player, TeamId newTeam, GymDefenderService defenders) {

        MinecraftServer server = player.field_13995;
        UUID playerUuid = player.method_5667();
        OdysseySavedData data = OdysseySavedData.get(server);
        OdysseyProfile profile = data.getOrCreateProfile(playerUuid);
        TeamId previous = profile.teamId();

        // No-op si elige NONE o el mismo equipo que ya tiene.
        if (newTeam == TeamId.NONE || newTeam == previous) {
            // Returning empty here sends the player no message, unlike the cooldown and contract
            // refusals below.
            return Optional.empty();
        }

        // One timestamp is used for both the team time and the cooldown start, so the two always
        // match on a switch.
        long now = System.currentTimeMillis();
        // A switch is any previous team other than NONE. Only switches pay the cooldown and the
        // contract.
        boolean switching = previous != TeamId.NONE;

        // Verificaciones de negocio sobre CAMBIO de equipo (no primer asignación).
        if (switching) {
            int cooldownDays = RenmeRix.configService().config().team.changeCooldownDays;
            // With cooldownDays 30 and the last self change 29.5 days ago, remaining is 1 and the
            // singular key change_wait_one is used. At 28 days ago it is 2, which gives
            // change_wait_days.
            long remaining = remainingChangeDays(profile.lastSelfTeamChangeAt(), now, cooldownDays);
            if (remaining > 0) {
                String key = remaining == 1L
                        ? "change_wait_one"
                        : "change_wait_days";
                player.method_43496(class_2561.method_43469("cobble_go_odyssey.team." + key, remaining)
                        .method_27692(class_124.field_1061));
                return Optional.empty();
            }

            // Verificar contrato en inventario (cualquier slot).
            class_1799 contract = class_1799.field_8037;
            // The loop scans every slot the inventory reports and keeps the first stack matching
            // TEAM_CONTRACT. If none matches, contract keeps its initial value for the check
            // below.
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                if (stack.method_31574(OdysseyItems.TEAM_CONTRACT)) {
                    contract = stack;
                    break;
                }
            }
            // Both refusals above happen before anything is changed, so a player without a
            // contract keeps their team, defenders and cooldown untouched.
            if (contract.method_7960()) {
                player.method_43496(class_2561.method_43471("cobble_go_odyssey.team.contract_required")
                        .method_27692(class_124.field_1061));
                return Optional.empty();
            }

            // Liberar defensores antes de aplicar el cambio y consumir el contrato.
            if (defenders != null) {
                // The count returned only decides whether the player is told how many defenders
                // were recalled. Nothing else depends on it.
                int released = defenders.releaseAllDefendersOfPlayer(server, playerUuid);
                if (released > 0) {
                    player.method_43496(class_2561.method_43469(
                            "cobble_go_odyssey.team.defenders_recalled", released)
                            .method_27692(class_124.field_1054));
                }
            }
            // Refrescar profile por si la liberación de defensores tocó SavedData.
            profile = data.getOrCreateProfile(playerUuid);

            // Aplicar cambio.
            data.updateProfile(profile.withTeam(newTeam, now, now));

            // Consumir contrato.
            contract.method_7934(1);
            // The stack found by the scan is reduced in place by one just above, after the team is
            // already saved, and method_5431 is then called on the inventory.
            player.method_31548().method_5431();
            player.method_43496(class_2561.method_43471("cobble_go_odyssey.team.contract_spent")
                    .method_27692(class_124.field_1065));
        } else {
            // Primera asignación: sin cooldown ni contrato.
            data.updateProfile(profile.withTeam(newTeam, now, profile.lastSelfTeamChangeAt()));
        }

        // Both branches reach this line. On a first pick the profile was written with the stored
        // lastSelfTeamChangeAt passed back rather than now, so choosing a first team does not move
        // the value remainingChangeDays reads. Ranks sync only after the write.
        syncLuckPermsGroups(server, playerUuid, previous, newTeam);
        // The result is wrapped so callers can tell a change that was made from the empty refusals
        // above.
        return Optional.of(TeamAssignmentResult.success(previous, newTeam));
    }

    /**
     * Calcula los días restantes antes de poder cambiar de equipo nuevamente.
     * Devuelve 0 si el cooldown ya expiró (o no hay historial).
     */
    static long remainingChangeDays(long lastChange, long now, int cooldownDays) {
        // A zero or negative lastChange counts as no history, and a cooldown of zero or less
        // disables the wait. Both return 0, so the change is allowed.
        if (lastChange <= 0L || cooldownDays <= 0) {
            return 0L;
        }
        long dayMs = TimeUnit.DAYS.toMillis(1);
        // If now is earlier than lastChange, elapsed time is clamped to zero, giving the full
        // cooldown rather than a longer one.
        long sinceLast = Math.max(0L, now - lastChange);
        long cooldownMs = TimeUnit.DAYS.toMillis(cooldownDays);
        long remainingMs = cooldownMs - sinceLast;
        // The return below is a ceiling division. Exactly one day left gives 1 + (dayMs - 1) /
        // dayMs = 1, and one day plus one millisecond gives 2. Any positive remainder under a day
        // still reports 1.
        if (remainingMs <= 0L) {
            return 0L;
        }
        // Redondear al día superior para mostrar "X días" hasta que se cumpla 1 día completo.
        return 1L + (remainingMs - 1L) / dayMs;
    }

    /**
     * Runs only after the profile has been written, and it reads the config on every call. The
     * null server and disabled-sync checks make it a silent no-op.
     */
    private void syncLuckPermsGroups(MinecraftServer server, UUID playerUuid, TeamId previousTeam, TeamId newTeam) {
        if (server == null) {
            return;
        }
        TeamConfig config = RenmeRix.configService().config().team;
        if (config == null || !config.luckPermsSyncEnabled) {
            return;
        }

        // The identifier is the online player's profile name, or the UUID string when method_14602
        // finds no player, so commands are still sent for offline players.
        class_3222 player = server.method_3760().method_14602(playerUuid);
        String identifier = player != null
                ? player.method_7334().getName()
                : playerUuid.toString();

        // 1. Remover rango del equipo anterior
        if (previousTeam != null && previousTeam != TeamId.NONE) {
            // The old group is removed before the new one is added. If both teams map to the same
            // group name, the later add leaves it in place.
            String oldGroup = config.getGroup(previousTeam);
            if (oldGroup != null && !oldGroup.isBlank()) {
                String cmdRemove = "lp user " + identifier + " parent remove " + oldGroup;
                // Each command runs in its own try that catches Throwable. A failing removal
                // therefore still lets the add and the teleport run, and no failure reaches the
                // caller, whose change is already saved.
                try {
                    server.method_3734().method_44252(
                            server.method_3739().method_9206(4), cmdRemove);
                    RenmeRix.LOGGER.info("[LuckPerms] Removido rango '{}' para el usuario {}", oldGroup, identifier);
                } catch (Throwable t) {
                    RenmeRix.LOGGER.warn("[LuckPerms] No se pudo ejecutar '{}': {}", cmdRemove, t.getMessage());
                }
            }
        }

        // 2. Asignar rango del nuevo equipo
        if (newTeam != null && newTeam != TeamId.NONE) {
            String newGroup = config.getGroup(newTeam);
            if (newGroup != null && !newGroup.isBlank()) {
                String cmdAdd = "lp user " + identifier + " parent add " + newGroup;
                try {
                    server.method_3734().method_44252(
                            server.method_3739().method_9206(4), cmdAdd);
                    RenmeRix.LOGGER.info("[LuckPerms] Asignado rango '{}' para el usuario {}", newGroup, identifier);
                    // The rank message is sent only when the command call returned without
                    // throwing, and only to an online player.
                    if (player != null) {
                        player.method_43496(class_2561.method_43469("cobble_go_odyssey.team.rank_received",
                                newGroup, newTeam.translatedName()));
                    }
                } catch (Throwable t) {
                    RenmeRix.LOGGER.warn("[LuckPerms] No se pudo ejecutar '{}': {}", cmdAdd, t.getMessage());
                }
            }

            // 3. Teletransporte al lobby del equipo recién asignado.
            if (config.teleportToLobbyOnJoin && player != null) {
                // The teleport block sits outside the group check, so it runs even when the new
                // team has no group configured. It needs an online player and only happens for a
                // real team.
                LobbyService lobbies = RenmeRix.lobbies();
                // Readiness is checked now, and the task scheduled 10 ticks ahead calls
                // teleportToLobby without checking again.
                if (lobbies.isReadyForTeleport(newTeam)) {
                    // Ejecutar el teletransporte 10 ticks después.
                    server.method_18858(new class_3738(
                            server.method_3780() + 10,
                            () -> lobbies.teleportToLobby(server, player, newTeam)));
                }
            }
        }
    }
}
