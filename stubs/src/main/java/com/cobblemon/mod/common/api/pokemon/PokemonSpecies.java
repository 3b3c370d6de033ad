/* Stand-in for Cobblemon's PokemonSpecies registry; the stand-in has no Pokédex, so any lowercase id is a species. */
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import net.minecraft.class_2960;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();
    private PokemonSpecies() {}

    public Species getByName(String name) {
        if (name == null || !name.matches("[a-z0-9_]+")) return null;
        return new Species(class_2960.method_60655("cobblemon", name));
    }
}
