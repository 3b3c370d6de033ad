/*
 * The mod's config as stored in config/cobble_go_odyssey/config.json: the team, exploration and
 * features sections, plus one lobby position per team keyed by the team's config key (valor,
 * mystic, instinct). A lobby is used only while enabled.
 */
package com.renmerix.core;

import com.renmerix.team.TeamConfig;
import com.renmerix.team.TeamId;

import java.util.LinkedHashMap;
import java.util.Map;

/** Configuración general de Cobble GO Odyssey. */
public final class OdysseyConfig {

    public TeamConfig team = new TeamConfig();

    public ExplorationConfig exploration = new ExplorationConfig();

    public FeatureFlags features = new FeatureFlags();

    /** Lobby de cada equipo, por clave de equipo (valor, mystic, instinct). */
    public Map<String, LobbyPosition> lobbies = defaultLobbies();

    /** Lobby del equipo, o null si no hay ninguno configurado. */
    public LobbyPosition lobby(TeamId team) {
        return team == null || lobbies == null ? null : lobbies.get(team.configKey());
    }

    private static Map<String, LobbyPosition> defaultLobbies() {
        // Written disabled: an operator fills in the real coordinates and sets enabled to true.
        Map<String, LobbyPosition> map = new LinkedHashMap<>();
        for (TeamId team : new TeamId[]{TeamId.VALOR, TeamId.MYSTIC, TeamId.INSTINCT}) {
            map.put(team.configKey(), new LobbyPosition());
        }
        return map;
    }

    /** Posición de un lobby: dimensión, coordenadas y orientación. */
    public static final class LobbyPosition {
        public boolean enabled = false;
        public String dimension = "minecraft:overworld";
        public double x = 0.5;
        public double y = 100.0;
        public double z = 0.5;
        public float yaw = 0.0F;
        public float pitch = 0.0F;
    }
}
