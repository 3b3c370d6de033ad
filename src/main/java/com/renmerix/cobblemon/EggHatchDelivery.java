/*
 * Hands a hatched Pokémon to Cobblemon: the species is looked up by name and created at the given
 * level, then added to the player's party, or to the PC when the party is full. Returns false when
 * the species is unknown or neither store takes it, so the egg is kept.
 */
package com.renmerix.cobblemon;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import net.minecraft.class_3222;

public final class EggHatchDelivery {
    private EggHatchDelivery() {
    }

    public static boolean deliver(class_3222 player, String speciesName, int level) {
        Species species = PokemonSpecies.INSTANCE.getByName(speciesName);
        if (species == null) return false;
        Pokemon pokemon = species.create(level);
        PokemonStoreManager storage = Cobblemon.INSTANCE.getStorage();
        return storage.getParty(player).add(pokemon) || storage.getPC(player).add(pokemon);
    }
}
