/*
 * An edit action on a placed photo entity: the entity's network id and the action name
 * (PaperPhotoEntity.ROTATE or PaperPhotoEntity.PICK_UP).
 */
package com.renmerix.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PhotoEditPayload(int entityId, String action) implements class_8710 {
    public static final class_8710.class_9154<PhotoEditPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "photo_edit")
    );
    public static final class_9139<class_9129, PhotoEditPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> {
                buffer.method_10804(payload.entityId());
                buffer.method_10814(payload.action());
            },
            buffer -> new PhotoEditPayload(buffer.method_10816(), buffer.method_19772())
    );

    @Override
    public class_8710.class_9154<PhotoEditPayload> method_56479() { return TYPE; }
}
