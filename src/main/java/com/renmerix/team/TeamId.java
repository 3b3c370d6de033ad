/*
 * Lists the teams, NONE included, and turns each into three forms: the lowercase id used for
 * serialization and config keys, a translation key for the player-facing name, and a fixed Spanish
 * display name. parse goes the other way, from text to a team.
 */
package com.renmerix.team;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_3542;

/**
 * Equipos disponibles del servidor, inspirados en las facciones de Pokémon GO:
 *
 * <ul>
 *   <li>{@link #NONE}: jugador aún sin equipo asignado.</li>
 *   <li>{@link #MYSTIC}</li>
 *   <li>{@link #VALOR}</li>
 *   <li>{@link #INSTINCT}</li>
 * </ul>
 *
 * <p>El id interno (minúsculas) se usa para serialización y configuración
 * (ver {@link com.renmerix.data.OdysseyProfile#teamId()}); el nombre
 * mostrado al jugador sale del catálogo de traducciones bajo
 * {@code cobble_go_odyssey.team.<id>.name}, calculado por {@link #translatedName()}.
 */
public enum TeamId implements class_3542 {
    NONE,
    MYSTIC,
    VALOR,
    INSTINCT;

    /**
     * Id serializable del equipo (siempre en minúsculas).
     */
    @Override
    public String method_15434() {
        // Returns the same string as configKey. Locale.ROOT keeps lowercasing independent of the
        // server locale, so "INSTINCT" always becomes "instinct".
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Clave de configuración del equipo (siempre en minúsculas).
     */
    public String configKey() {
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Nombre traducible según el idioma del jugador, vía clave
     * {@code cobble_go_odyssey.team.<id>.name}.
     */
    public class_2561 translatedName() {
        // For MYSTIC the key is cobble_go_odyssey.team.mystic.name, and the returned text carries
        // only that key.
        return class_2561.method_43471("cobble_go_odyssey.team." + configKey() + ".name");
    }

    /**
     * Nombre por defecto en español.
     */
    public String displayName() {
        return switch (this) {
            case NONE -> "Sin equipo";
            case MYSTIC -> "Mystic";
            case VALOR -> "Valor";
            case INSTINCT -> "Instinct";
        };
    }

    /**
     * Parsea un string ignorando mayúsculas/minúsculas. Devuelve
     * {@link Optional#empty()} si no coincide con ningún {@code TeamId}.
     */
    public static Optional<TeamId> parse(String value) {
        if (value == null) {
            return Optional.empty();
        }
        for (TeamId candidate : values()) {
            // Input is trimmed and compared with enum names ignoring case, so " Valor " gives
            // VALOR and "none" gives NONE. Display names such as "Sin equipo" do not match.
            if (candidate.name().equalsIgnoreCase(value.trim())) {
                return Optional.of(candidate);
            }
        }
        return Optional.empty();
    }
}
