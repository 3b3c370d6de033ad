/*
 * Stand-in for Cobblemon's PCStore: boxes of 30 slots (30 boxes, or the count in the system property
 * cobblemon.pcBoxes so a full PC can be tried).
 */
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.Main;

public class PCStore implements Iterable<Pokemon> {
    public static final int BOX_SIZE = 30;
    private final UUID owner;
    private final String ownerName;
    private final Pokemon[] slots = new Pokemon[Integer.getInteger("cobblemon.pcBoxes", 30) * BOX_SIZE];
    private final Runnable onChange;

    public PCStore(UUID owner, String ownerName, Runnable onChange) {
        this.owner = owner;
        this.ownerName = ownerName;
        this.onChange = onChange;
    }

    public UUID getUuid() { return owner; }

    /** add: into the first free slot; false when every box is full. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                Main.print("[cobblemon] PC de " + ownerName + " +" + pokemon + " (caja " + (i / BOX_SIZE + 1) + ", hueco " + (i % BOX_SIZE) + ")");
                onChange.run();
                return true;
            }
        }
        return false;
    }

    public Pokemon get(UUID uuid) {
        for (Pokemon p : slots) if (p != null && p.getUuid().equals(uuid)) return p;
        return null;
    }

    /** Slots in order, nulls for free ones (stand-in view for saving). */
    public Pokemon[] hostSlots() { return slots; }

    @Override
    public Iterator<Pokemon> iterator() {
        List<Pokemon> filled = new ArrayList<>();
        for (Pokemon p : slots) if (p != null) filled.add(p);
        return filled.iterator();
    }
}
