/* Stand-in for Cobblemon's CobblemonEntities: the Pokémon entity type, registered as cobblemon:pokemon. */
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonEntities {
    public static final class_1299<PokemonEntity> POKEMON = class_1299.class_1300
            .<PokemonEntity>method_5903((type, world) -> new PokemonEntity(world, null, type), class_1311.field_17715)
            .method_5905("pokemon");

    private CobblemonEntities() {}

    public static void hostRegister() {
        class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("cobblemon", "pokemon"), POKEMON);
    }
}
