/*
 * Exploration settings from the config: the blocks an egg needs to hatch, the general species pool
 * for hatching and the per-distance pools keyed by the egg's km. ActiveEggItem reads them directly.
 */
package com.renmerix.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Configuración de exploración y huevos. */
public final class ExplorationConfig {

    /** Bloques que hay que caminar para que eclosione un huevo sin umbral propio. */
    public double eggBlocksToHatch = 2000.0;

    /** Especies posibles (sin espacio de nombres) cuando el huevo no tiene lista por km. */
    public List<String> eggSpecies = List.of("pichu", "cleffa", "igglybuff", "togepi", "magikarp", "eevee");

    /** Especies por distancia del huevo (km). */
    public Map<Integer, List<String>> eggSpeciesByKm = defaultSpeciesByKm();

    private static Map<Integer, List<String>> defaultSpeciesByKm() {
        Map<Integer, List<String>> byKm = new LinkedHashMap<>();
        byKm.put(2, List.of("pichu", "cleffa", "igglybuff", "magikarp"));
        byKm.put(5, List.of("eevee", "togepi", "growlithe", "riolu"));
        byKm.put(10, List.of("larvitar", "beldum", "dratini", "gible"));
        return byKm;
    }
}
