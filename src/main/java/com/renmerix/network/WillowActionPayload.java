/*
 * Sent by WillowScreen when a story's action button is clicked, carrying only the story id. The
 * server receiver acts on that story for the sender and then refreshes the sender's phone, which
 * also updates an open research log.
 */
package com.renmerix.network;

import com.renmerix.catalog.OdysseyPhoneItem;
import com.renmerix.research.ResearchService;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record WillowActionPayload(String storyId) implements class_8710 {
    public static final class_8710.class_9154<WillowActionPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "willow_action")
    );
    public static final class_9139<class_9129, WillowActionPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> buffer.method_10814(payload.storyId()),
            buffer -> new WillowActionPayload(buffer.method_19772())
    );

    /** Server receiver: runs on the server thread. */
    public static void handle(WillowActionPayload payload, ServerPlayNetworking.Context context) {
        context.server().execute(() -> {
            ResearchService.act(context.player(), payload.storyId());
            OdysseyPhoneItem.openOrUpdate(context.player());
        });
    }

    @Override
    public class_8710.class_9154<WillowActionPayload> method_56479() { return TYPE; }
}
