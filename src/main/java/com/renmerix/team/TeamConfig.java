/*
 * Holds the team settings: the LuckPerms sync switch and group names, the lobby options, the
 * self-change cooldown, and one Balance of multipliers per team. balance and getGroup map a TeamId
 * to these fields, falling back to neutral or null for NONE and null. PersistentTeamService reads
 * changeCooldownDays, the group names, and the sync and teleport switches.
 */
package com.renmerix.team;

/**
 * Configuración de equipos, balance y sincronización con LuckPerms.
 */
public final class TeamConfig {

    /** Habilita o deshabilita el envío de comandos a la consola para asignar rangos de LuckPerms. */
    public boolean luckPermsSyncEnabled = true;

    /** Nombre del rango de LuckPerms para el equipo Mystic. */
    public String luckPermsGroupMystic = "mystic";

    /** Nombre del rango de LuckPerms para el equipo Valor. */
    public String luckPermsGroupValor = "valor";

    /** Nombre del rango de LuckPerms para el equipo Instinct. */
    public String luckPermsGroupInstinct = "instinct";

    /** Si es true, teletransporta al jugador al lobby cuando se le asigna un equipo y éste está listo. */
    public boolean teleportToLobbyOnJoin = true;

    /** Permite a los jugadores usar el comando de lobby. */
    public boolean allowPlayerLobbyCommand = true;

    /**
     * Días mínimos entre cambios de equipo auto-servicio.
     * Las selecciones gratuitas (sin equipo previo) NO aplican este cooldown.
     */
    public int changeCooldownDays = 30;

    /**
     * Values map in order to the Balance components. Valor keeps Pokéstop rewards at 1.0, needs
     * 0.85 of the egg distance, deals 1.25 raid damage and gets 3 extra premier balls against Team
     * Rocket.
     */
    public Balance valor = new Balance(1.0, 0.85, 1.0, 1.25, 1.0, /* bolas premier */ 3, /* rare candy */ 0);

    /**
     * Mystic gets 1.33 on egg distance, 0.67 on buddy thresholds, 0.90 on raid damage and one
     * extra Rare Candy.
     */
    public Balance mystic = new Balance(1.0, 1.33, 0.67, 0.90, 1.0, 0, 1);

    /**
     * Instinct gets 1.5 on Pokéstop rewards and on Rocket Pokécoins, 1.2 on buddy thresholds, and
     * no bonus items.
     */
    public Balance instinct = new Balance(1.5, 1.0, 1.2, 1.0, 1.5, 0, 0);

    /**
     * Private, all multipliers 1.0 and no bonuses, so config cannot edit it and anything it stands
     * in for behaves unmodified.
     */
    private static final Balance NEUTRAL = new Balance(1.0, 1.0, 1.0, 1.0, 1.0, 0, 0);

    /**
     * Devuelve el balance del equipo solicitado. {@link TeamId#NONE} y nulls devuelven el balance neutro.
     */
    public Balance balance(TeamId team) {
        if (team == null) {
            return NEUTRAL;
        }
        Balance selected = switch (team) {
            case VALOR -> valor;
            case MYSTIC -> mystic;
            case INSTINCT -> instinct;
            case NONE -> NEUTRAL;
        };
        // A team field set to null also falls back to NEUTRAL, so this method never returns null.
        return selected == null ? NEUTRAL : selected;
    }

    /** Devuelve el nombre del grupo/rango de LuckPerms asociado a un equipo, o null si no aplica. */
    public String getGroup(TeamId team) {
        // Returns the raw field, which may be null or blank. The LuckPerms sync skips both.
        if (team == null) return null;
        return switch (team) {
            case VALOR -> luckPermsGroupValor;
            case MYSTIC -> luckPermsGroupMystic;
            case INSTINCT -> luckPermsGroupInstinct;
            case NONE -> null;
        };
    }

    /**
     * Multiplicadores de mecánicas afectables por el equipo. Los multiplicadores no finitos o no
     * positivos se normalizan a 1.0 y los bonos negativos a 0.
     *
     * @param pokestopRewardMultiplier multiplicador sobre las recompensas de Pokéstop;
     * @param eggDistanceMultiplier    multiplicador sobre la distancia para empollar huevos;
     * @param buddyThresholdMultiplier multiplicador sobre los umbrales de mejora de amigo;
     * @param raidBossDamageMultiplier multiplicador sobre el daño que el jugador causa al boss de raid;
     * @param rocketPokecoinMultiplier multiplicador sobre el botín de Pokécoins en victorias contra Team Rocket;
     * @param rocketBonusPremierBalls bolas premier extra al derrotar a Team Rocket;
     * @param rocketBonusRareCandy  Rare Candy extra al derrotar a Team Rocket.
     */
    public record Balance(
            double pokestopRewardMultiplier,
            double eggDistanceMultiplier,
            double buddyThresholdMultiplier,
            double raidBossDamageMultiplier,
            double rocketPokecoinMultiplier,
            int rocketBonusPremierBalls,
            int rocketBonusRareCandy
    ) {
        public Balance {
            // Normalization runs on every construction. For example, Balance(0, NaN, -2, 1.1, 1,
            // -3, 2) becomes (1.0, 1.0, 1.0, 1.1, 1.0, 0, 2).
            pokestopRewardMultiplier = positiveMultiplier(pokestopRewardMultiplier);
            eggDistanceMultiplier = positiveMultiplier(eggDistanceMultiplier);
            buddyThresholdMultiplier = positiveMultiplier(buddyThresholdMultiplier);
            raidBossDamageMultiplier = positiveMultiplier(raidBossDamageMultiplier);
            rocketPokecoinMultiplier = positiveMultiplier(rocketPokecoinMultiplier);
            rocketBonusPremierBalls = Math.max(0, rocketBonusPremierBalls);
            rocketBonusRareCandy = Math.max(0, rocketBonusRareCandy);
        }

        private static double positiveMultiplier(double value) {
            // Zero, negatives, NaN and infinities all map to 1.0, the neutral value, never to 0.
            return Double.isFinite(value) && value > 0.0D ? value : 1.0D;
        }
    }
}
