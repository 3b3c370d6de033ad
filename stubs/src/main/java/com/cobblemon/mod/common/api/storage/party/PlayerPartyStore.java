/* Stand-in for Cobblemon's PlayerPartyStore: six party slots; iterating gives the filled ones in slot order. */
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.Main;

public class PlayerPartyStore implements Iterable<Pokemon> {
    private final UUID owner;
    private final String ownerName;
    private final Pokemon[] slots = new Pokemon[6];
    private final Runnable onChange;

    public PlayerPartyStore(UUID owner, String ownerName, Runnable onChange) {
        this.owner = owner;
        this.ownerName = ownerName;
        this.onChange = onChange;
    }

    public UUID getUuid() { return owner; }

    /** add: into the first free slot; false when all six are taken. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                Main.print("[cobblemon] equipo de " + ownerName + " +" + pokemon + " (hueco " + i + ")");
                onChange.run();
                return true;
            }
        }
        return false;
    }

    public Pokemon get(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : null; }

    public void set(int slot, Pokemon pokemon) { slots[slot] = pokemon; onChange.run(); }

    public int size() { return slots.length; }

    /** Puts a stored Pokémon back into its slot without saving (stand-in load). */
    public void hostLoad(int slot, Pokemon pokemon) { slots[slot] = pokemon; }

    public int occupied() {
        int n = 0;
        for (Pokemon p : slots) if (p != null) n++;
        return n;
    }

    public Pokemon get(UUID uuid) {
        for (Pokemon p : slots) if (p != null && p.getUuid().equals(uuid)) return p;
        return null;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        List<Pokemon> filled = new ArrayList<>();
        for (Pokemon p : slots) if (p != null) filled.add(p);
        return filled.iterator();
    }
}
