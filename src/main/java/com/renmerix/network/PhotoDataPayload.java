/*
 * One chunk of a printed photo's PNG sent from the server: the photo id, the chunk index, the
 * number of chunks and the chunk's bytes.
 */
package com.renmerix.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PhotoDataPayload(UUID id, int index, int total, byte[] bytes) implements class_8710 {
    public static final class_8710.class_9154<PhotoDataPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "photo_data")
    );
    public static final class_9139<class_9129, PhotoDataPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> {
                buffer.method_10797(payload.id());
                buffer.method_10804(payload.index());
                buffer.method_10804(payload.total());
                buffer.method_10813(payload.bytes());
            },
            buffer -> new PhotoDataPayload(buffer.method_10790(), buffer.method_10816(), buffer.method_10816(), buffer.method_10795())
    );

    @Override
    public class_8710.class_9154<PhotoDataPayload> method_56479() { return TYPE; }
}
