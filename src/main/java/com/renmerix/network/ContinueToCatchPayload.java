/*
 * The player's answer on the max battle result screen: true goes on to the catch, false cancels
 * (also sent when the screen is closed). The server receiver acts on the offer open() remembered:
 * continuing gives the temporary Premier Balls and starts the catch of the boss, sending it out as
 * a wild Pokémon (Gigamax when the offer says so) in front of the player; cancelling drops the
 * offer; either way the player is told.
 */
package com.renmerix.network;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9334;

public record ContinueToCatchPayload(boolean continueCatch) implements class_8710 {
    public static final class_8710.class_9154<ContinueToCatchPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "continue_to_catch")
    );
    public static final class_9139<class_9129, ContinueToCatchPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> buffer.method_52964(payload.continueCatch()),
            buffer -> new ContinueToCatchPayload(buffer.readBoolean())
    );

    /** Capturas ofrecidas y aún sin respuesta, por jugador. */
    static final Map<UUID, OpenMaxBattleResultPayload> PENDING = new HashMap<>();
    /** Nivel con el que sale el jefe para la captura. */
    private static final int CATCH_LEVEL = 20;

    /** Receptor del servidor. */
    public static void handle(ContinueToCatchPayload payload, ServerPlayNetworking.Context context) {
        context.server().execute(() -> answer(context.player(), payload.continueCatch()));
    }

    private static void answer(class_3222 player, boolean continueCatch) {
        OpenMaxBattleResultPayload offer = PENDING.remove(player.method_5667());
        if (offer == null) {
            player.method_43496(class_2561.method_43470("\u00a7cNo tienes ninguna captura pendiente."));
            return;
        }
        String boss = offer.bossSpecies() + (offer.isGmax() ? " Gigamax" : "");
        if (!continueCatch) {
            player.method_43496(class_2561.method_43470("\u00a77Has renunciado a la captura de " + boss + "."));
            return;
        }
        class_1792 ball = class_7923.field_41178.method_17966(class_2960.method_60655("cobblemon", "premier_ball")).orElse(null);
        if (ball == null) {
            player.method_43496(class_2561.method_43470("\u00a7cNo se encontró la Premier Ball: no se puede iniciar la captura."));
            return;
        }
        Species species = PokemonSpecies.INSTANCE.getByName(offer.bossSpecies().toLowerCase(Locale.ROOT));
        if (species == null) {
            player.method_43496(class_2561.method_43470("\u00a7cNo se encontró la especie " + offer.bossSpecies() + ": no se puede iniciar la captura."));
            return;
        }
        int count = offer.premierBallsCount();
        while (count > 0) {
            int n = Math.min(count, ball.method_7882());
            class_1799 stack = new class_1799(ball, n);
            stack.method_57379(class_9334.field_49631, class_2561.method_43470("Premier Ball temporal"));
            if (!player.method_31548().method_7394(stack)) {
                player.method_7328(stack, false);
            }
            count -= n;
        }
        Pokemon pokemon = species.create(CATCH_LEVEL);
        pokemon.setGmaxFactor(offer.isGmax());
        PokemonEntity entity = new PokemonEntity(player.method_37908(), pokemon, CobblemonEntities.POKEMON);
        double yaw = Math.toRadians(player.method_36454());
        entity.method_5808(player.method_23317() - Math.sin(yaw) * 3.0D, player.method_23318(),
                player.method_23321() + Math.cos(yaw) * 3.0D, player.method_36454() + 180.0F, 0.0F);
        player.method_37908().method_8649(entity);
        player.method_43496(class_2561.method_43470("\u00a7a¡Comienza la captura de " + boss + "! Tienes "
                + offer.premierBallsCount() + " Premier Ball temporales."));
    }

    @Override
    public class_8710.class_9154<ContinueToCatchPayload> method_56479() { return TYPE; }
}
