/*
 * Stand-in for Cobblemon's Fabric entrypoint: registers its items, its Pokémon entity and its give commands
 * (/givepokemon <species> [level=N] as a player, /givepokemonother <player> <species> [level=N]) that add a Pokémon
 * to the party, or the PC when the party is full.
 */
package com.cobblemon.mod.fabric;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class CobblemonFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        CobblemonItems.hostRegister();
        CobblemonEntities.hostRegister();
        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) -> {
            dispatcher.register(class_2170.method_9247("givepokemon").requires(s -> s.method_9259(2) && s.method_44023() != null)
                .then(class_2170.method_9244("properties", StringArgumentType.greedyString())
                    .executes(ctx -> give(ctx.getSource(), ctx.getSource().method_44023(), StringArgumentType.getString(ctx, "properties")))));
            dispatcher.register(class_2170.method_9247("givepokemonother").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .then(class_2170.method_9244("properties", StringArgumentType.greedyString())
                        .executes(ctx -> give(ctx.getSource(), class_2186.method_9315(ctx, "player"), StringArgumentType.getString(ctx, "properties"))))));
        });
    }

    private static int give(class_2168 source, class_3222 player, String properties) {
        String[] parts = properties.trim().split("\\s+");
        Species species = PokemonSpecies.INSTANCE.getByName(parts[0].toLowerCase());
        if (species == null) {
            source.method_9213(class_2561.method_43470("Invalid Pokémon properties: " + properties));
            return 0;
        }
        int level = 10;
        // Only the first word (as species) and level= are read; Cobblemon's own command accepts
        // further properties such as shiny, which this stub ignores.
        for (String p : parts) if (p.startsWith("level=")) level = Integer.parseInt(p.substring(6));
        Pokemon pokemon = species.create(level);
        boolean added = Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon)
                || Cobblemon.INSTANCE.getStorage().getPC(player).add(pokemon);
        if (!added) {
            source.method_9213(class_2561.method_43470(player.method_7334().getName() + " has no room for " + species.getName()));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43470("Gave " + species.getName() + " to " + player.method_7334().getName()), true);
        return 1;
    }
}
