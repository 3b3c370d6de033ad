/*
 * The printed photo item, cobble_go_odyssey:printed_photo. create builds a stack that names the
 * stored photo (its id under the world's odyssey_photos folder) and its size in its custom data.
 * Using the stack on a block face places a PaperPhotoEntity there and uses up one photo.
 */
package com.renmerix.photo;

import com.renmerix.core.ModIds;

import java.util.UUID;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class NativePhotoContent {
    public static final class_1792 PRINTED_PHOTO = new PrintedPhotoItem(new class_1792.class_1793().method_7889(16));

    private NativePhotoContent() {
    }

    public static void register() {
        class_2378.method_10230(class_7923.field_41178, ModIds.of("printed_photo"), PRINTED_PHOTO);
    }

    public static class_1799 create(UUID id, int width, int height) {
        class_1799 stack = new class_1799(PRINTED_PHOTO);
        class_2487 tag = new class_2487();
        tag.method_25927("PhotoId", id);
        tag.method_10569("Width", width);
        tag.method_10569("Height", height);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        return stack;
    }

    /** The custom data of a printed photo, or null when the stack names no photo. */
    static class_2487 data(class_1799 stack) {
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        return tag.method_25928("PhotoId") ? tag : null;
    }

    private static final class PrintedPhotoItem extends class_1792 {
        PrintedPhotoItem(class_1792.class_1793 settings) {
            super(settings);
        }

        @Override
        public class_1269 method_7884(class_1838 context) {
            class_2487 tag = data(context.method_8041());
            if (tag == null || context.method_8036() == null) {
                return class_1269.field_5811;
            }
            if (!context.method_8045().method_8608()) {
                PaperPhotoEntity.place(context.method_8045(), context.method_8037(), context.method_8038(),
                    tag.method_25926("PhotoId"), tag.method_10550("Width"), tag.method_10550("Height"));
                context.method_8041().method_7934(1);
            }
            return class_1269.field_5812;
        }
    }
}
