/*
 * One chunk of a photo the client uploads to be printed: the client's request id, the chunk index,
 * the number of chunks and the chunk's bytes.
 */
package com.renmerix.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PrintPhotoPayload(long requestId, int index, int total, byte[] bytes) implements class_8710 {
    public static final class_8710.class_9154<PrintPhotoPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "print_photo")
    );
    public static final class_9139<class_9129, PrintPhotoPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> {
                buffer.writeLong(payload.requestId());
                buffer.method_10804(payload.index());
                buffer.method_10804(payload.total());
                buffer.method_10813(payload.bytes());
            },
            buffer -> new PrintPhotoPayload(buffer.readLong(), buffer.method_10816(), buffer.method_10816(), buffer.method_10795())
    );

    @Override
    public class_8710.class_9154<PrintPhotoPayload> method_56479() { return TYPE; }
}
