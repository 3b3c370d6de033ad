/*
 * LobbyService over the lobbies section of the config, read on every call. A team's lobby is ready
 * when it is configured and enabled; the teleport also needs its dimension to exist on the server.
 */
package com.renmerix.core;

import com.renmerix.core.api.LobbyService;
import com.renmerix.team.TeamId;

import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** Lobbies de equipo definidos en config.json. */
public final class ConfigLobbyService implements LobbyService {

    @Override
    public boolean isReadyForTeleport(TeamId team) {
        OdysseyConfig.LobbyPosition lobby = RenmeRix.configService().config().lobby(team);
        return lobby != null && lobby.enabled && lobby.dimension != null;
    }

    @Override
    public boolean teleportToLobby(MinecraftServer server, class_3222 player, TeamId team) {
        OdysseyConfig.LobbyPosition lobby = RenmeRix.configService().config().lobby(team);
        if (lobby == null || !lobby.enabled || lobby.dimension == null) {
            return false;
        }
        class_2960 dimension = class_2960.method_12829(lobby.dimension);
        class_3218 level = dimension == null ? null
                : server.method_3847(class_5321.method_29179(class_7924.field_41223, dimension));
        if (level == null) {
            RenmeRix.LOGGER.warn("[lobby] dimensión desconocida '{}' para el lobby de {}", lobby.dimension, team.configKey());
            player.method_43496(class_2561.method_43470("§cEl lobby del Equipo " + team.displayName() + " no está disponible."));
            return false;
        }
        player.method_14251(level, lobby.x, lobby.y, lobby.z, lobby.yaw, lobby.pitch);
        player.method_43496(class_2561.method_43470("§aTeletransportado al lobby del Equipo " + team.displayName() + "."));
        return true;
    }
}
