/* Stand-in for Cobblemon's Species: a species id (cobblemon:<name>) and its display name. */
package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2960;

public final class Species {
    private final class_2960 id;
    public Species(class_2960 id) { this.id = id; }
    public class_2960 getResourceIdentifier() { return id; }

    public String getName() {
        String p = id.method_12832();
        return p.isEmpty() ? p : Character.toUpperCase(p.charAt(0)) + p.substring(1);
    }

    public Pokemon create(int level) { return new Pokemon(this, level, java.util.UUID.randomUUID()); }
}
