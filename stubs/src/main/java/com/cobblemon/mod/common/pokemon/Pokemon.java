/* Stand-in for Cobblemon's Pokemon: one Pokémon with its species, level, uuid and Gigamax factor. */
package com.cobblemon.mod.common.pokemon;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2960;

public class Pokemon {
    private final Species species;
    private final int level;
    private final UUID uuid;
    private boolean gmaxFactor;

    public Pokemon(Species species, int level, UUID uuid) {
        this.species = species;
        this.level = level;
        this.uuid = uuid;
    }

    public UUID getUuid() { return uuid; }
    public Species getSpecies() { return species; }
    public int getLevel() { return level; }
    public boolean getGmaxFactor() { return gmaxFactor; }
    public void setGmaxFactor(boolean gmaxFactor) { this.gmaxFactor = gmaxFactor; }

    public class_2487 hostToNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Species", species.getResourceIdentifier().toString());
        nbt.method_10569("Level", level);
        nbt.method_25927("UUID", uuid);
        nbt.method_10556("GmaxFactor", gmaxFactor);
        return nbt;
    }

    public static Pokemon hostFromNbt(class_2487 nbt) {
        Pokemon pokemon = new Pokemon(new Species(class_2960.method_60654(nbt.method_10558("Species"))), nbt.method_10550("Level"), nbt.method_25926("UUID"));
        pokemon.gmaxFactor = nbt.method_10577("GmaxFactor");
        return pokemon;
    }

    @Override
    public String toString() { return species.getResourceIdentifier() + " nv. " + level + " (" + uuid + ")"; }
}
