/*
 * The server's answer to a print request: the request id, whether the photo was printed and the
 * message the gallery shows.
 */
package com.renmerix.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PrintPhotoResultPayload(long requestId, boolean success, String message) implements class_8710 {
    public static final class_8710.class_9154<PrintPhotoResultPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "print_photo_result")
    );
    public static final class_9139<class_9129, PrintPhotoResultPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> {
                buffer.writeLong(payload.requestId());
                buffer.writeBoolean(payload.success());
                buffer.method_10814(payload.message());
            },
            buffer -> new PrintPhotoResultPayload(buffer.readLong(), buffer.readBoolean(), buffer.method_19772())
    );

    @Override
    public class_8710.class_9154<PrintPhotoResultPayload> method_56479() { return TYPE; }
}
