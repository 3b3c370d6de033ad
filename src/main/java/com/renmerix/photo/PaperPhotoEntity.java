/*
 * A printed photo hung on a block face, placed from the printed photo item. It keeps the photo's
 * id and size, the face it hangs on and a quarter-turn rotation, all saved with the entity.
 * edit applies the actions PhotoPrintService accepts: ROTATE turns it a quarter, PICK_UP takes it
 * down and gives the printed photo back (dropped at the player's feet when the inventory is full).
 */
package com.renmerix.photo;

import com.renmerix.core.ModIds;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9222;

public final class PaperPhotoEntity extends class_1297 {
    public static final String ROTATE = "ROTATE";
    public static final String PICK_UP = "PICK_UP";
    public static final class_1299<PaperPhotoEntity> TYPE = class_1299.class_1300
            .<PaperPhotoEntity>method_5903(PaperPhotoEntity::new, class_1311.field_17715)
            .method_17687(0.75F, 0.75F)
            .method_5905("paper_photo");

    private UUID photoId = new UUID(0L, 0L);
    private int photoWidth;
    private int photoHeight;
    private class_2350 facing = class_2350.field_11043;
    private int rotation;

    public PaperPhotoEntity(class_1299<? extends PaperPhotoEntity> type, class_1937 world) {
        super(type, world);
    }

    public static void register() {
        class_2378.method_10230(class_7923.field_41177, ModIds.of("paper_photo"), TYPE);
    }

    /** Spawns a photo against the given face of the block at pos, centred half a block out. */
    static void place(class_1937 world, class_2338 pos, class_2350 side, UUID photoId, int width, int height) {
        PaperPhotoEntity photo = new PaperPhotoEntity(TYPE, world);
        photo.photoId = photoId;
        photo.photoWidth = width;
        photo.photoHeight = height;
        photo.facing = side;
        class_2338 at = pos.method_10093(side);
        photo.method_5814(at.method_10263() + 0.5D, at.method_10264() + 0.5D, at.method_10260() + 0.5D);
        world.method_8649(photo);
    }

    public void edit(class_3222 player, String action) {
        if (ROTATE.equals(action)) {
            rotation = (rotation + 1) % 4;
            player.method_7353(class_2561.method_43470("Foto girada a " + rotation * 90 + "°."), true);
        } else if (PICK_UP.equals(action)) {
            class_1799 stack = NativePhotoContent.create(photoId, photoWidth, photoHeight);
            if (!player.method_31548().method_7394(stack)) {
                player.method_7328(stack, false);
            }
            method_31472();
            player.method_7353(class_2561.method_43470("Foto descolgada."), true);
        }
    }

    @Override
    protected void method_5693(class_9222.class_9223 builder) {
    }

    @Override
    protected void method_5749(class_2487 tag) {
        photoId = tag.method_25926("PhotoId");
        photoWidth = tag.method_10550("Width");
        photoHeight = tag.method_10550("Height");
        facing = class_2350.method_10143(tag.method_10550("Facing"));
        rotation = tag.method_10550("Rotation");
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_25927("PhotoId", photoId);
        tag.method_10569("Width", photoWidth);
        tag.method_10569("Height", photoHeight);
        tag.method_10569("Facing", facing.method_10146());
        tag.method_10569("Rotation", rotation);
    }
}
