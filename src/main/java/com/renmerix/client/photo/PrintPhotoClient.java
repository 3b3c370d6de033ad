/*
 * Client side of printing: print reads a photo file and uploads it in PhotoTransfer.CHUNK_SIZE
 * chunks under a new request id; the print stays pending until the server's PrintPhotoResultPayload
 * for that request arrives, whose message becomes the feedback the gallery shows. The server also
 * sends the printed photo back as PhotoDataPayload chunks, which are reassembled and kept by id;
 * texture gives a kept photo to PaperPhotoRenderer as a texture and asks the server once with
 * RequestPhotoPayload for one this client lacks. Leaving the server forgets them.
 */
package com.renmerix.client.photo;

import com.renmerix.core.RenmeRix;
import com.renmerix.network.PhotoDataPayload;
import com.renmerix.network.PrintPhotoPayload;
import com.renmerix.network.PrintPhotoResultPayload;
import com.renmerix.network.RequestPhotoPayload;
import com.renmerix.photo.PhotoTransfer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class PrintPhotoClient {
    private static long lastRequest = System.currentTimeMillis();
    private static long pendingRequest;
    private static boolean pending;
    private static String feedback = "";
    private static final Map<UUID, PhotoTransfer> DOWNLOADS = new HashMap<>();
    /** Printed photos received from the server, by photo id. */
    private static final Map<UUID, byte[]> PRINTED = new HashMap<>();
    private static final Map<UUID, class_2960> TEXTURES = new HashMap<>();
    private static final Set<UUID> REQUESTED = new HashSet<>();

    private PrintPhotoClient() {
    }

    public static void register() {
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            TEXTURES.values().forEach(client.method_1531()::method_4615);
            TEXTURES.clear();
            PRINTED.clear();
            DOWNLOADS.clear();
            REQUESTED.clear();
        });
    }

    /** The photo's texture, or null while this client lacks the photo, which is then asked for once. */
    public static class_2960 texture(UUID id) {
        class_2960 texture = TEXTURES.get(id);
        if (texture != null) {
            return texture;
        }
        byte[] png = PRINTED.get(id);
        if (png == null) {
            if (REQUESTED.add(id)) {
                ClientPlayNetworking.send(new RequestPhotoPayload(id));
            }
            return null;
        }
        try {
            texture = class_310.method_1551().method_1531().method_4617("odyssey_print",
                    new class_1043(class_1011.method_4309(new ByteArrayInputStream(png))));
            TEXTURES.put(id, texture);
        } catch (IOException error) {
            // A damaged photo is dropped rather than decoded every frame; it is asked for once at most.
            PRINTED.remove(id);
            RenmeRix.LOGGER.warn("No se pudo leer la foto impresa {}", id, error);
        }
        return texture;
    }

    public static void print(Path photo) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(photo);
        } catch (IOException error) {
            feedback = "No se pudo leer la foto.";
            return;
        }
        int total = (bytes.length + PhotoTransfer.CHUNK_SIZE - 1) / PhotoTransfer.CHUNK_SIZE;
        if (total < 1 || total > PhotoTransfer.MAX_CHUNKS) {
            feedback = "La foto es demasiado grande para imprimirla.";
            return;
        }
        pendingRequest = ++lastRequest;
        pending = true;
        feedback = "Enviando la foto a la impresora…";
        for (int i = 0; i < total; i++) {
            int from = i * PhotoTransfer.CHUNK_SIZE;
            int to = Math.min(bytes.length, from + PhotoTransfer.CHUNK_SIZE);
            ClientPlayNetworking.send(new PrintPhotoPayload(pendingRequest, i, total, Arrays.copyOfRange(bytes, from, to)));
        }
    }

    public static boolean isPending() {
        return pending;
    }

    public static String feedback() {
        return feedback;
    }

    /** Client receiver for PrintPhotoResultPayload. */
    public static void onResult(PrintPhotoResultPayload payload, ClientPlayNetworking.Context context) {
        context.client().execute(() -> {
            if (payload.requestId() == pendingRequest) {
                pending = false;
            }
            feedback = payload.message();
        });
    }

    /** Client receiver for PhotoDataPayload: a chunk 0 starts a new download of that photo. */
    public static void onPhotoData(PhotoDataPayload payload, ClientPlayNetworking.Context context) {
        context.client().execute(() -> {
            try {
                if (payload.index() == 0) {
                    DOWNLOADS.put(payload.id(), new PhotoTransfer(payload.total()));
                }
                PhotoTransfer transfer = DOWNLOADS.get(payload.id());
                if (transfer != null && transfer.append(payload.index(), payload.total(), payload.bytes())) {
                    DOWNLOADS.remove(payload.id());
                    PRINTED.put(payload.id(), transfer.bytes());
                }
            } catch (IOException error) {
                DOWNLOADS.remove(payload.id());
            }
        });
    }
}
