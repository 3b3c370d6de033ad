/*
 * The server's incubation reply under the incubation_snapshot id: one JSON object as a string. Its
 * "message" is what the player is told (IncubationScreen shows it in chat).
 */
package com.renmerix.network;

import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record IncubationSnapshotPayload(String json) implements class_8710 {
    public static final class_8710.class_9154<IncubationSnapshotPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "incubation_snapshot")
    );
    public static final class_9139<class_9129, IncubationSnapshotPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> buffer.method_10814(payload.json()),
            buffer -> new IncubationSnapshotPayload(buffer.method_19772())
    );

    @Override
    public class_8710.class_9154<IncubationSnapshotPayload> method_56479() { return TYPE; }

    public static void send(class_3222 player, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("message", message);
        ServerPlayNetworking.send(player, new IncubationSnapshotPayload(json.toString()));
    }
}
