/*
 * Stand-in for Cobblemon's PokemonEntity: a Pokémon out in a level. Its name is the species (with
 * "Gigamax" when it has the Gigamax factor), and it keeps its Pokémon when the level is saved.
 */
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

public class PokemonEntity extends class_1297 {
    private Pokemon pokemon;

    public PokemonEntity(class_1937 world, Pokemon pokemon, class_1299<? extends PokemonEntity> type) {
        super(type, world);
        this.pokemon = pokemon;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(pokemon.getSpecies().getName() + (pokemon.getGmaxFactor() ? " Gigamax" : ""));
    }

    @Override
    protected void method_5652(class_2487 nbt) { nbt.method_10566("Pokemon", pokemon.hostToNbt()); }

    @Override
    protected void method_5749(class_2487 nbt) { pokemon = Pokemon.hostFromNbt(nbt.method_10562("Pokemon")); }
}
