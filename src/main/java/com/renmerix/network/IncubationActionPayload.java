/*
 * A client request about incubation under the incubation_action id: an action code and an
 * inventory slot (-1 for none). Action -3 opens the incubator menu, with that slot selected when it
 * holds an incubator and the infinite incubator otherwise. handle is the server receiver.
 */
package com.renmerix.network;

import com.renmerix.catalog.EggIncubatorItem;
import com.renmerix.catalog.IncubatorMenu;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record IncubationActionPayload(int action, int slot) implements class_8710 {
    public static final int OPEN_MENU = -3;

    public static final class_8710.class_9154<IncubationActionPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "incubation_action")
    );
    public static final class_9139<class_9129, IncubationActionPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> {
                buffer.method_10804(payload.action());
                buffer.method_10804(payload.slot());
            },
            buffer -> new IncubationActionPayload(buffer.method_10816(), buffer.method_10816())
    );

    @Override
    public class_8710.class_9154<IncubationActionPayload> method_56479() { return TYPE; }

    public static void handle(IncubationActionPayload payload, ServerPlayNetworking.Context context) {
        class_3222 player = context.player();
        if (payload.action() == OPEN_MENU) {
            int slot = payload.slot();
            boolean incubator = slot >= 0 && slot < 36
                    && player.method_31548().method_5438(slot).method_7909() instanceof EggIncubatorItem;
            IncubatorMenu.open(player, incubator ? slot : -1);
        }
    }
}
