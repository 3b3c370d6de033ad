/* Stand-in for Cobblemon's Pokemon: one Pokémon with its species, level and uuid. */
package com.cobblemon.mod.common.pokemon;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2960;

public class Pokemon {
    private final Species species;
    private final int level;
    private final UUID uuid;

    public Pokemon(Species species, int level, UUID uuid) {
        this.species = species;
        this.level = level;
        this.uuid = uuid;
    }

    public UUID getUuid() { return uuid; }
    public Species getSpecies() { return species; }
    public int getLevel() { return level; }

    public class_2487 hostToNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Species", species.getResourceIdentifier().toString());
        nbt.method_10569("Level", level);
        nbt.method_25927("UUID", uuid);
        return nbt;
    }

    public static Pokemon hostFromNbt(class_2487 nbt) {
        return new Pokemon(new Species(class_2960.method_60654(nbt.method_10558("Species"))), nbt.method_10550("Level"), nbt.method_25926("UUID"));
    }

    @Override
    public String toString() { return species.getResourceIdentifier() + " nv. " + level + " (" + uuid + ")"; }
}
