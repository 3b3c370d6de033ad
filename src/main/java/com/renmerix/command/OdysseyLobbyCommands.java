/*
 * Registers /lobby, which the server menu runs, and holds executeTravelSelf, shared with
 * /odyssey team lobby: a player with a team is sent to that team's lobby when it is ready. The
 * console, players without a team and, when allowPlayerLobbyCommand is off, non-operators are
 * refused.
 */
package com.renmerix.command;

import com.renmerix.core.RenmeRix;
import com.renmerix.core.api.LobbyService;
import com.renmerix.team.TeamId;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** /lobby */
public final class OdysseyLobbyCommands {

    private OdysseyLobbyCommands() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("lobby")
                .executes(ctx -> executeTravelSelf(ctx.getSource(), RenmeRix.lobbies())));
    }

    public static int executeTravelSelf(class_2168 source, LobbyService lobbies) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9213(class_2561.method_43470("Solo un jugador puede viajar a su lobby."));
            return 0;
        }
        if (!RenmeRix.configService().config().team.allowPlayerLobbyCommand && !source.method_9259(2)) {
            source.method_9213(class_2561.method_43470("El comando de lobby está desactivado."));
            return 0;
        }
        TeamId team = RenmeRix.teams().currentTeam(source.method_9211(), player.method_5667());
        if (team == TeamId.NONE) {
            source.method_9213(class_2561.method_43470("No perteneces a ningún equipo: elige uno antes de ir al lobby."));
            return 0;
        }
        if (!lobbies.isReadyForTeleport(team)) {
            source.method_9213(class_2561.method_43470("El lobby del Equipo " + team.displayName() + " aún no está configurado."));
            return 0;
        }
        return lobbies.teleportToLobby(source.method_9211(), player, team) ? 1 : 0;
    }
}
