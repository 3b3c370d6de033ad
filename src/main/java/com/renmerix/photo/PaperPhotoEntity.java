/*
 * A printed photo hung on a block face, placed from the printed photo item. It keeps the photo's
 * id and size, the face it hangs on and a quarter-turn rotation, all saved with the entity; the id,
 * face and rotation are synced to clients, whose renderer draws the photo. A right-click on the
 * client asks the server for an edit through PhotoEditPayload: ROTATE, or PICK_UP when sneaking.
 * edit applies the actions PhotoPrintService accepts: ROTATE turns it a quarter, PICK_UP takes it
 * down and gives the printed photo back (dropped at the player's feet when the inventory is full).
 */
package com.renmerix.photo;

import com.renmerix.core.ModIds;
import com.renmerix.network.PhotoEditPayload;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class PaperPhotoEntity extends class_1297 {
    public static final String ROTATE = "ROTATE";
    public static final String PICK_UP = "PICK_UP";
    public static final class_1299<PaperPhotoEntity> TYPE = class_1299.class_1300
            .<PaperPhotoEntity>method_5903(PaperPhotoEntity::new, class_1311.field_17715)
            .method_17687(0.75F, 0.75F)
            .method_5905("paper_photo");
    private static final class_2940<Optional<UUID>> PHOTO_ID = class_2945.method_12791(PaperPhotoEntity.class, class_2943.field_13313);
    private static final class_2940<class_2350> FACING = class_2945.method_12791(PaperPhotoEntity.class, class_2943.field_13321);
    private static final class_2940<Integer> ROTATION = class_2945.method_12791(PaperPhotoEntity.class, class_2943.field_13327);

    private int photoWidth;
    private int photoHeight;

    public PaperPhotoEntity(class_1299<? extends PaperPhotoEntity> type, class_1937 world) {
        super(type, world);
    }

    public static void register() {
        class_2378.method_10230(class_7923.field_41177, ModIds.of("paper_photo"), TYPE);
    }

    /** Spawns a photo against the given face of the block at pos, centred half a block out. */
    static void place(class_1937 world, class_2338 pos, class_2350 side, UUID photoId, int width, int height) {
        PaperPhotoEntity photo = new PaperPhotoEntity(TYPE, world);
        photo.field_6011.method_12778(PHOTO_ID, Optional.of(photoId));
        photo.photoWidth = width;
        photo.photoHeight = height;
        photo.field_6011.method_12778(FACING, side);
        class_2338 at = pos.method_10093(side);
        photo.method_5814(at.method_10263() + 0.5D, at.method_10264() + 0.5D, at.method_10260() + 0.5D);
        world.method_8649(photo);
    }

    public UUID photoId() {
        return field_6011.method_12789(PHOTO_ID).orElse(new UUID(0L, 0L));
    }

    public class_2350 facing() {
        return field_6011.method_12789(FACING);
    }

    public int rotation() {
        return field_6011.method_12789(ROTATION);
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // The client only asks; the server checks reach and permission before it edits.
        if (player.method_37908().method_8608()) {
            ClientPlayNetworking.send(new PhotoEditPayload(method_5628(), player.method_5715() ? PICK_UP : ROTATE));
        }
        return class_1269.field_5812;
    }

    public void edit(class_3222 player, String action) {
        if (ROTATE.equals(action)) {
            int rotation = (rotation() + 1) % 4;
            field_6011.method_12778(ROTATION, rotation);
            player.method_7353(class_2561.method_43470("Foto girada a " + rotation * 90 + "°."), true);
        } else if (PICK_UP.equals(action)) {
            class_1799 stack = NativePhotoContent.create(photoId(), photoWidth, photoHeight);
            if (!player.method_31548().method_7394(stack)) {
                player.method_7328(stack, false);
            }
            method_31472();
            player.method_7353(class_2561.method_43470("Foto descolgada."), true);
        }
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(PHOTO_ID, Optional.empty());
        builder.method_56912(FACING, class_2350.field_11043);
        builder.method_56912(ROTATION, 0);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        field_6011.method_12778(PHOTO_ID, Optional.of(tag.method_25926("PhotoId")));
        photoWidth = tag.method_10550("Width");
        photoHeight = tag.method_10550("Height");
        field_6011.method_12778(FACING, class_2350.method_10143(tag.method_10550("Facing")));
        field_6011.method_12778(ROTATION, tag.method_10550("Rotation"));
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_25927("PhotoId", photoId());
        tag.method_10569("Width", photoWidth);
        tag.method_10569("Height", photoHeight);
        tag.method_10569("Facing", facing().method_10146());
        tag.method_10569("Rotation", rotation());
    }
}
