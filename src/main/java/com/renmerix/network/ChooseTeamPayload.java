/*
 * Sent by the team selection screen with the chosen team's enum name under the choose_team id.
 * handle runs the choice on the server thread through the team service's select, which applies
 * the cooldown, the contract and the defender release; an unknown name is ignored.
 */
package com.renmerix.network;

import com.renmerix.core.RenmeRix;
import com.renmerix.team.TeamId;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ChooseTeamPayload(String team) implements class_8710 {
    public static final class_8710.class_9154<ChooseTeamPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "choose_team")
    );
    public static final class_9139<class_9129, ChooseTeamPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> buffer.method_10788(payload.team(), 16),
            buffer -> new ChooseTeamPayload(buffer.method_10800(16))
    );

    public static void handle(ChooseTeamPayload payload, ServerPlayNetworking.Context context) {
        context.server().execute(() -> TeamId.parse(payload.team()).ifPresent(team ->
                RenmeRix.teams().select(context.player(), team, RenmeRix.gymDefenders())
                        .ifPresent(result -> context.player().method_43496(class_2561.method_43469(
                                "cobble_go_odyssey.team.joined", result.newTeam().translatedName())
                                .method_27692(class_124.field_1060)))));
    }

    @Override
    public class_8710.class_9154<ChooseTeamPayload> method_56479() { return TYPE; }
}
