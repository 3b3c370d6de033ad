/*
 * Asks the server for the stored printed photo with this id; the answer comes as PhotoDataPayload
 * chunks.
 */
package com.renmerix.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RequestPhotoPayload(UUID id) implements class_8710 {
    public static final class_8710.class_9154<RequestPhotoPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "request_photo")
    );
    public static final class_9139<class_9129, RequestPhotoPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> buffer.method_10797(payload.id()),
            buffer -> new RequestPhotoPayload(buffer.method_10790())
    );

    @Override
    public class_8710.class_9154<RequestPhotoPayload> method_56479() { return TYPE; }
}
