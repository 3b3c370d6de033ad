/* Stand-in for Cobblemon's PokemonStore: numbered slots of Pokémon; iterating gives the filled ones in slot order. */
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.Main;

public abstract class PokemonStore implements Iterable<Pokemon> {
    final Pokemon[] slots;
    private final String label;
    Runnable onChange = () -> {};

    protected PokemonStore(int size, String label) {
        this.slots = new Pokemon[size];
        this.label = label;
    }

    /** add: into the first free slot; false when full. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                Main.print("[cobblemon] " + label + " +" + pokemon + " (hueco " + i + ")");
                onChange.run();
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        List<Pokemon> filled = new ArrayList<>();
        for (Pokemon p : slots) if (p != null) filled.add(p);
        return filled.iterator();
    }
}
