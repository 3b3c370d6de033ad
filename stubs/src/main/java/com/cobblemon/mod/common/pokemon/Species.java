/* Stand-in for Cobblemon's Species: a species id (cobblemon:<name>) and its display name. */
package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2960;

public final class Species {
    private final class_2960 id;

    public Species(class_2960 id) { this.id = id; }

    public class_2960 getResourceIdentifier() { return id; }

    /** The display name: the id's path with a capital first letter. */
    public String getName() {
        String p = id.method_12832();
        return p.isEmpty() ? p : Character.toUpperCase(p.charAt(0)) + p.substring(1);
    }

    /** A new Pokémon of this species at a level. */
    public Pokemon create(int level) { return new Pokemon(this, level, java.util.UUID.randomUUID()); }

    @Override
    public boolean equals(Object o) { return o instanceof Species s && s.id.equals(id); }

    @Override
    public int hashCode() { return id.hashCode(); }
}
