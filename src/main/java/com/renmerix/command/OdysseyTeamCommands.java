/*
 * Registers the /odyssey team subcommands that administrators use to inspect and change player
 * team membership. Read-only queries need permission level 2 and changes need level 3, while lobby
 * has no requirement and hands off to OdysseyLobbyCommands. The set, clear and reset commands
 * follow the same sequence: release the target's gym defenders through GymDefenderService (skipped
 * when that service is null), change the team through TeamService, record an audit event, then
 * notify both the command source and the target player. give-contract puts team contract items
 * into the target's inventory and drops at their feet whatever does not fit.
 */
package com.renmerix.command;

import com.renmerix.catalog.OdysseyItems;
import com.renmerix.core.RenmeRix;
import com.renmerix.core.api.AuditEventService;
import com.renmerix.core.api.GymDefenderService;
import com.renmerix.core.api.TeamService;
import com.renmerix.network.OpenTeamSelectionPayload;
import com.renmerix.team.TeamAssignmentResult;
import com.renmerix.team.TeamId;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * /odyssey team get|list|set|clear|reset|give-contract|lobby commands.
 */
public final class OdysseyTeamCommands {

    /**
     * Permission level needed for the read-only get and list subcommands.
     */
    private static final int PERMISSION_LEVEL_QUERY = 2;
    /**
     * Higher permission level required for subcommands that change a player's team or give out
     * items.
     */
    private static final int PERMISSION_LEVEL_MUTATE = 3;

    private OdysseyTeamCommands() {
    }

    /**
     * Convenience overload that takes the defender service from RenmeRix.gymDefenders().
     * The handlers tolerate a null service by skipping the defender release.
     */
    public static void register(
        CommandDispatcher<class_2168> dispatcher,
        TeamService teamService,
        AuditEventService audit
    ) {
        register(dispatcher, teamService, audit, RenmeRix.gymDefenders());
    }

    public static void register(
        CommandDispatcher<class_2168> dispatcher,
        TeamService teamService,
        AuditEventService audit,
        GymDefenderService gymDefenderService
    ) {
        // Each player argument accepts a selector that must resolve to exactly one online player.
        // The executes lambdas read that argument again by the name "player".
        dispatcher.register(
            class_2170.method_9247("odyssey")
                .then(class_2170.method_9247("team")
                    .then(class_2170.method_9247("get")
                        .requires(source -> source.method_9259(PERMISSION_LEVEL_QUERY))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes(ctx -> showTeam(ctx.getSource(), teamService, class_2186.method_9315(ctx, "player")))))
                    .then(class_2170.method_9247("list")
                        .requires(source -> source.method_9259(PERMISSION_LEVEL_QUERY))
                        .executes(ctx -> listTeams(ctx.getSource(), teamService)))
                    .then(class_2170.method_9247("set")
                        .requires(source -> source.method_9259(PERMISSION_LEVEL_MUTATE))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .then(class_2170.method_9244("team", StringArgumentType.word())
                                .suggests((ctx, builder) -> class_2172.method_9253(
                                    new String[]{"mystic", "valor", "instinct"}, builder))
                                .executes(ctx -> setTeam(
                                    ctx.getSource(),
                                    teamService,
                                    audit,
                                    gymDefenderService,
                                    class_2186.method_9315(ctx, "player"),
                                    StringArgumentType.getString(ctx, "team"))))))
                    .then(class_2170.method_9247("clear")
                        .requires(source -> source.method_9259(PERMISSION_LEVEL_MUTATE))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes(ctx -> clearTeam(
                                ctx.getSource(),
                                teamService,
                                audit,
                                gymDefenderService,
                                class_2186.method_9315(ctx, "player")))))
                    .then(class_2170.method_9247("reset")
                        .requires(source -> source.method_9259(PERMISSION_LEVEL_MUTATE))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes(ctx -> resetTeam(
                                ctx.getSource(),
                                teamService,
                                audit,
                                gymDefenderService,
                                class_2186.method_9315(ctx, "player")))))
                    .then(class_2170.method_9247("give-contract")
                        .requires(source -> source.method_9259(PERMISSION_LEVEL_MUTATE))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes(ctx -> giveContract(ctx.getSource(), class_2186.method_9315(ctx, "player"), 1))
                            .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1, 64))
                                .executes(ctx -> giveContract(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "amount"))))))
                    .then(class_2170.method_9247("lobby")
                        .executes(ctx -> OdysseyLobbyCommands.executeTravelSelf(
                            ctx.getSource(), RenmeRix.lobbies())))
                )
        );
    }

    /**
     * Prints the player's name followed by the team's display name and its enum constant name, for
     * example the display name with the constant in parentheses.
     */
    private static int showTeam(class_2168 source, TeamService teamService, class_3222 player) {
        TeamId team = teamService.currentTeam(source.method_9211(), player.method_5667());
        source.method_9226(() -> class_2561.method_43470(player.method_5477().getString() + ": " + team.displayName() + " (" + team.name() + ")"), false);
        return 1;
    }

    /**
     * Covers only players currently online, not every player who has a team. With nobody online it
     * prints a header count of 0 and still returns 1.
     */
    private static int listTeams(class_2168 source, TeamService teamService) {
        List<class_3222> players = source.method_9211().method_3760().method_14571();
        source.method_9226(() -> class_2561.method_43470("Equipos de jugadores conectados (" + players.size() + "):"), false);
        for (class_3222 player : players) {
            TeamId team = teamService.currentTeam(source.method_9211(), player.method_5667());
            source.method_9226(() -> class_2561.method_43470(" - " + player.method_5477().getString() + ": " + team.displayName()), false);
        }
        return 1;
    }

    private static int setTeam(
        class_2168 source,
        TeamService teamService,
        AuditEventService audit,
        GymDefenderService gymDefenderService,
        class_3222 player,
        String rawTeam
    ) {
        Optional<TeamId> parsed = TeamId.parse(rawTeam);
        // Text that TeamId.parse cannot read is rejected, and so is TeamId.NONE. Removing a team
        // must go through the clear subcommand, which the error message points to.
        if (parsed.isEmpty() || parsed.get() == TeamId.NONE) {
            source.method_9213(class_2561.method_43470("Equipo inválido: '" + rawTeam + "'. Usa mystic, valor o instinct (usa 'team clear' para quitar el equipo)."));
            return 0;
        }

        TeamId newTeam = parsed.get();
        TeamId current = teamService.currentTeam(source.method_9211(), player.method_5667());
        // Assigning the team the player already has is treated as an error and returns 0, before
        // any defenders are released.
        if (current == newTeam) {
            source.method_9213(class_2561.method_43470("§e" + player.method_5477().getString() + " ya pertenece al Equipo " + newTeam.displayName() + "."));
            return 0;
        }

        // Retira los defensores del jugador antes de cambiarle de equipo.
        if (gymDefenderService != null) {
            // releaseAllDefendersOfPlayer returns how many defenders it removed. Both the
            // broadcast and the player message are sent only when that count is positive.
            int evicted = gymDefenderService.releaseAllDefendersOfPlayer(source.method_9211(), player.method_5667());
            if (evicted > 0) {
                source.method_9226(() -> class_2561.method_43470("§eSe retiraron " + evicted + " Pokémon defensores de gimnasios de " + player.method_5477().getString() + " para evitar conflictos territoriales."), true);
                player.method_43496(class_2561.method_43470("§eTus Pokémon defensores en gimnasios han sido retirados de vuelta a tu cuenta debido al cambio de equipo."));
            }
        }

        // An existing real team is cleared first, so assign is always called on a player with no
        // current team. A null or NONE result skips the clear.
        if (current != null && current != TeamId.NONE) {
            teamService.clear(source.method_9211(), player.method_5667());
        }

        TeamAssignmentResult result = teamService.assign(source.method_9211(), player.method_5667(), newTeam);
        // When assignment fails, the reason from TeamService is shown and the command returns 0
        // without writing an audit record.
        if (!result.success()) {
            source.method_9213(class_2561.method_43470("No se pudo asignar el equipo: " + result.reason()));
            return 0;
        }

        // The actor UUID is null when the source has no entity, such as the console, so audit
        // records may carry a null actor.
        UUID actorUuid = source.method_9228() != null ? source.method_9228().method_5667() : null;
        // The audit detail records the player UUID plus the team the player had before the change
        // and the new team from the assignment result.
        audit.record(
            source.method_9211(),
            "team.admin_assigned",
            actorUuid,
            "player=" + player.method_5667() + " from=" + current + " to=" + result.newTeam()
        );
        // The true flag also broadcasts this feedback to other operators. The target player is
        // then told directly.
        source.method_9226(() -> class_2561.method_43470("§a" + player.method_5477().getString() + ": " + current.displayName() + " -> " + result.newTeam().displayName()), true);
        player.method_43496(class_2561.method_43470("§aUn administrador te ha asignado al Equipo " + newTeam.displayName() + "."));
        return 1;
    }

    /**
     * Always returns 1, even if the player had no team to begin with. In that case the audit entry
     * and feedback simply report the previous team from the clear result.
     */
    private static int clearTeam(
        class_2168 source,
        TeamService teamService,
        AuditEventService audit,
        GymDefenderService gymDefenderService,
        class_3222 player
    ) {
        // Libera los defensores del jugador antes de borrar su afiliación.
        if (gymDefenderService != null) {
            int evicted = gymDefenderService.releaseAllDefendersOfPlayer(source.method_9211(), player.method_5667());
            if (evicted > 0) {
                source.method_9226(() -> class_2561.method_43470("§eSe retiraron " + evicted + " Pokémon defensores de gimnasios de " + player.method_5477().getString() + "."), true);
                player.method_43496(class_2561.method_43470("§eTus Pokémon defensores en gimnasios han sido retirados de vuelta a tu cuenta."));
            }
        }

        // The clear result's previousTeam drives both the audit detail and the "was" part of the
        // feedback message.
        TeamAssignmentResult result = teamService.clear(source.method_9211(), player.method_5667());
        UUID actorUuid = source.method_9228() != null ? source.method_9228().method_5667() : null;
        audit.record(
            source.method_9211(),
            "team.cleared",
            actorUuid,
            "player=" + player.method_5667() + " from=" + result.previousTeam()
        );
        source.method_9226(() -> class_2561.method_43470(player.method_5477().getString() + ": equipo limpiado (era " + result.previousTeam().displayName() + ")"), true);
        player.method_43496(class_2561.method_43470("§eUn administrador ha limpiado tu equipo. Ahora estás sin equipo (NONE)."));
        return 1;
    }

    /**
     * Performs the same release and clear as clearTeam but logs a separate audit event type. It
     * then pushes a payload so the target's client opens the team selection screen and they choose
     * a team themselves.
     */
    private static int resetTeam(
        class_2168 source,
        TeamService teamService,
        AuditEventService audit,
        GymDefenderService gymDefenderService,
        class_3222 player
    ) {
        // Libera primero los defensores (ver clearTeam) antes de reabrirle la selección de equipo.
        if (gymDefenderService != null) {
            int evicted = gymDefenderService.releaseAllDefendersOfPlayer(source.method_9211(), player.method_5667());
            if (evicted > 0) {
                source.method_9226(() -> class_2561.method_43470("§eSe retiraron " + evicted + " Pokémon defensores de gimnasios de " + player.method_5477().getString() + "."), true);
                player.method_43496(class_2561.method_43470("§eTus Pokémon defensores en gimnasios han sido retirados de vuelta a tu cuenta."));
            }
        }

        TeamAssignmentResult result = teamService.clear(source.method_9211(), player.method_5667());
        UUID actorUuid = source.method_9228() != null ? source.method_9228().method_5667() : null;
        audit.record(source.method_9211(), "team.reset_to_selection", actorUuid, "player=" + player.method_5667() + " from=" + result.previousTeam());

        // Sent only to the target player over Fabric networking. The opened selection screen is
        // what lets the player pick a new team, since no team is assigned here.
        ServerPlayNetworking.send(player, OpenTeamSelectionPayload.configured());
        source.method_9226(() -> class_2561.method_43470("§aEquipo de " + player.method_5477().getString() + " reiniciado con éxito. Se le ha abierto la pantalla de selección de equipo."), true);
        player.method_43496(class_2561.method_43470("§6§l¡Tu equipo ha sido reiniciado por un administrador! §fPor favor elige tu nuevo equipo en la pantalla."));
        return 1;
    }

    /**
     * The amount is 1 when omitted, or between 1 and 64 as limited by the integer argument.
     */
    private static int giveContract(class_2168 source, class_3222 player, int amount) {
        class_1799 stack = new class_1799(OdysseyItems.TEAM_CONTRACT, amount);
        // Inserting into the inventory shrinks the stack by what fits. For example, with amount 64
        // and room for 10, the stack keeps 54 and is then dropped.
        boolean added = player.method_31548().method_7394(stack);
        // Whatever did not fit in the inventory is dropped at the player's feet.
        if (!added || !stack.method_7960()) {
            player.method_7328(stack, false);
        }
        // The feedback reports the requested amount whether the items went into the inventory or
        // were dropped.
        source.method_9226(() -> class_2561.method_43470("§aEntregado(s) " + amount + "x Contrato de Equipo a " + player.method_5477().getString() + "."), true);
        player.method_43496(class_2561.method_43470("§6Has recibido " + amount + "x Contrato de Equipo Odyssey. Úsalo para elegir o cambiar de equipo."));
        return 1;
    }
}
