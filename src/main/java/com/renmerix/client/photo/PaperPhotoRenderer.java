/*
 * Draws a hung photo: the printed picture PrintPhotoClient keeps for the photo's id, as a square
 * against the block face it hangs on, turned by its quarter turns. Nothing is drawn while this
 * client still lacks the photo (PrintPhotoClient asks the server for it once).
 */
package com.renmerix.client.photo;

import com.renmerix.photo.PaperPhotoEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public final class PaperPhotoRenderer extends class_897<PaperPhotoEntity> {
    /** Half the side of the drawn square, the entity's box being 0.75 wide. */
    private static final float HALF = 0.375F;

    public PaperPhotoRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(PaperPhotoEntity photo) {
        return PrintPhotoClient.texture(photo.photoId());
    }

    @Override
    public void method_3936(PaperPhotoEntity photo, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_2960 texture = method_3931(photo);
        if (texture == null) {
            return;
        }
        matrices.method_22903();
        // Up (+Y) turns to the face's outward direction; the square lies just off the wall behind.
        matrices.method_22907(photo.facing().method_23224());
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-90.0F * photo.rotation()));
        class_4587.class_4665 pose = matrices.method_23760();
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23580(texture));
        vertex(buffer, pose, -HALF, -HALF, 0.0F, 0.0F, light);
        vertex(buffer, pose, -HALF, HALF, 0.0F, 1.0F, light);
        vertex(buffer, pose, HALF, HALF, 1.0F, 1.0F, light);
        vertex(buffer, pose, HALF, -HALF, 1.0F, 0.0F, light);
        matrices.method_22909();
    }

    private static void vertex(class_4588 buffer, class_4587.class_4665 pose, float x, float z, float u, float v, int light) {
        buffer.method_56824(pose, x, -0.49F, z).method_39415(0xFFFFFFFF).method_22913(u, v)
                .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0.0F, 1.0F, 0.0F);
    }
}
