/*
 * Tells the client a max battle is over: the boss species, whether it was Gigantamax and how many
 * temporary Premier Balls the catch would give. open() remembers the offer for the player, so the
 * ContinueToCatchPayload answer can act on it, and sends it; the client receiver opens
 * MaxBattleResultScreen.
 */
package com.renmerix.network;

import com.renmerix.client.MaxBattleResultScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenMaxBattleResultPayload(String bossSpecies, boolean isGmax, int premierBallsCount) implements class_8710 {
    public static final class_8710.class_9154<OpenMaxBattleResultPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "open_max_battle_result")
    );
    public static final class_9139<class_9129, OpenMaxBattleResultPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> {
                buffer.method_10788(payload.bossSpecies(), 128);
                buffer.method_52964(payload.isGmax());
                buffer.method_10804(payload.premierBallsCount());
            },
            buffer -> new OpenMaxBattleResultPayload(buffer.method_10800(128), buffer.readBoolean(), buffer.method_10816())
    );

    /** Guarda la captura pendiente del jugador y le abre la pantalla de resultado. */
    public static void open(class_3222 player, String bossSpecies, boolean isGmax, int premierBallsCount) {
        OpenMaxBattleResultPayload payload = new OpenMaxBattleResultPayload(bossSpecies, isGmax, premierBallsCount);
        ContinueToCatchPayload.PENDING.put(player.method_5667(), payload);
        ServerPlayNetworking.send(player, payload);
    }

    /**
     * Receptor del cliente: abre la pantalla de resultado. Fabric ya lo llama en el hilo del
     * cliente; sin lambda, para que el servidor (que quita este método) nunca cargue la pantalla.
     */
    @Environment(EnvType.CLIENT)
    public static void receive(OpenMaxBattleResultPayload payload, ClientPlayNetworking.Context context) {
        context.client().method_1507(new MaxBattleResultScreen(payload));
    }

    @Override
    public class_8710.class_9154<OpenMaxBattleResultPayload> method_56479() { return TYPE; }
}
