/*
 * Receives uploaded photos in chunks, checks them, saves each one once under the world save and
 * swaps a sheet of paper in the player's inventory for a printed photo item. It also sends stored
 * photos back in chunks and applies in-world edit actions to nearby photo entities. All handlers
 * go through receive, so UPLOADS, the per-player partial uploads, is read and written on the
 * server thread. A print starts with chunk index 0, and each later chunk must carry the same
 * request id.
 */
package com.renmerix.photo;

import com.renmerix.catalog.OdysseyPhoneItem;
import com.renmerix.core.RenmeRix;
import com.renmerix.network.PhotoDataPayload;
import com.renmerix.network.PhotoEditPayload;
import com.renmerix.network.PrintPhotoPayload;
import com.renmerix.network.PrintPhotoResultPayload;
import com.renmerix.network.RateLimiter;
import com.renmerix.network.RequestPhotoPayload;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_8710;

/** Server side of photo editing, printing and photo downloads; packets are handled on the server thread. */
public final class PhotoPrintService {
    /**
     * Holds at most one upload per player UUID, because a new index-0 chunk replaces the old
     * entry. Entries leave the map on completion, on any error, on disconnect or once expired.
     */
    private static final Map<UUID, Upload> UPLOADS = new HashMap<>();
    private static final RateLimiter PRINT_LIMITER = new RateLimiter(1_000);
    private static final RateLimiter DOWNLOAD_LIMITER = new RateLimiter(50);

    public static void registerTypes() {
        PayloadTypeRegistry.playC2S().register(PhotoEditPayload.TYPE, PhotoEditPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PhotoEditPayload.TYPE, PhotoEditPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(PrintPhotoPayload.TYPE, PrintPhotoPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PrintPhotoResultPayload.TYPE, PrintPhotoResultPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RequestPhotoPayload.TYPE, RequestPhotoPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PhotoDataPayload.TYPE, PhotoDataPayload.CODEC);
    }

    /**
     * Each receiver is registered globally, so every packet is handled, whatever its sender.
     */
    public static void registerServerHandlers() {
        receive(PhotoEditPayload.TYPE, (payload, context) -> {
            var entity = context.player().method_37908().method_8469(payload.entityId());
            // Only edit a live photo within reach that the player is allowed to modify.
            if (entity instanceof PaperPhotoEntity photo && photo.method_5805()
                    && photo.method_5829().method_1014(6.0D).method_1006(context.player().method_33571())
                    && context.player().method_7294()
                    && context.player().method_37908().method_8505(context.player(), photo.method_24515())) {
                photo.edit(context.player(), payload.action());
            }
        });

        receive(PrintPhotoPayload.TYPE, (payload, context) -> handlePrint(context.player(), payload));
        receive(RequestPhotoPayload.TYPE, (payload, context) -> sendSavedPhoto(context.player(), payload.id()));
        // Drops the upload of a player who leaves, so a half-sent photo doesn't linger until it
        // expires.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> UPLOADS.remove(handler.field_14140.method_5667()));
    }

    private static <T extends class_8710> void receive(
            class_8710.class_9154<T> type,
            ServerPlayNetworking.PlayPayloadHandler<T> handler) {
        // Moves the handler from the network thread onto the server thread before it touches
        // entities, inventories or UPLOADS.
        ServerPlayNetworking.registerGlobalReceiver(type, (payload, context) -> context.server().execute(() ->
                handler.receive(payload, context)));
    }

    /**
     * The id is a UUID, whose text holds only hex digits and dashes, so the resolved file always
     * stays inside odyssey_photos.
     */
    private static Path photoPath(class_3222 player, UUID id) {
        return player.field_13995.method_27050(class_5218.field_24188)
                .resolve("odyssey_photos")
                .resolve(id + ".png");
    }

    /**
     * Any failure, whether a check below or a later exception, removes the player's upload and
     * sends a failed result. IOException messages are shown to the player as they stand, and other
     * errors are replaced with a generic message.
     */
    private static void handlePrint(class_3222 player, PrintPhotoPayload payload) {
        try {
            // Purges stale transfers from every player whenever any print chunk arrives.
            UPLOADS.entrySet().removeIf(entry -> entry.getValue().transfer().expired());
            if (!OdysseyPhoneItem.isHoldingPhone(player)) throw new IOException("Sujeta el teléfono para imprimir.");
            // Only the first chunk is rate-limited, and it opens a fresh upload for this request,
            // replacing any earlier one.
            if (payload.index() == 0) {
                if (!PRINT_LIMITER.tryAcquire(player.method_5667(), System.currentTimeMillis())) {
                    throw new IOException("Espera un segundo antes de imprimir otra foto.");
                }
                UPLOADS.put(player.method_5667(), new Upload(payload.requestId(), new PhotoTransfer(payload.total())));
            }
            Upload upload = UPLOADS.get(player.method_5667());
            // A chunk whose request id differs from the stored upload is rejected, for example a
            // chunk left over from a print that was replaced by a newer index-0 chunk.
            if (upload == null || upload.request() != payload.requestId()) {
                throw new IOException("La transferencia de la foto ha caducado.");
            }
            // The player gets no reply while append returns false, and the upload stays in the map
            // for the next chunk.
            if (!upload.transfer().append(payload.index(), payload.total(), payload.bytes())) return;

            UPLOADS.remove(player.method_5667());
            printPhoto(player, payload.requestId(), upload.transfer().bytes());
        } catch (Exception error) {
            UPLOADS.remove(player.method_5667());
            sendPrintResult(player, payload.requestId(), false,
                    error instanceof IOException ? error.getMessage() : "No se pudo imprimir la foto.");
            RenmeRix.LOGGER.warn("Photo print rejected: {}", error.toString());
        }
    }

    private static void printPhoto(class_3222 player, long request, byte[] png) throws IOException {
        // Accept only a readable PNG within the allowed dimensions.
        try (ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(png))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
            if (!readers.hasNext()) throw new IOException("La foto no es una imagen válida.");
            ImageReader reader = readers.next();
            try {
                reader.setInput(input);
                int width = reader.getWidth(0);
                int height = reader.getHeight(0);
                // The image is accepted when the first available reader reports PNG and both sides
                // fall from 1 to 1920, so 1920x1080 passes and 1921x10 fails. read(0) then decodes
                // the whole image, which catches damaged data past the header.
                if (!reader.getFormatName().equalsIgnoreCase("png") || width < 1 || height < 1
                        || width > 1920 || height > 1920) throw new IOException("Formato de foto inválido.");
                if (reader.read(0) == null) throw new IOException("La foto está dañada.");

                class_1661 inventory = player.method_31548();
                int paperSlot = -1;
                // Takes the first main-inventory stack that holds paper. All checks run before any
                // file is written or item changed, so a rejected print consumes nothing.
                for (int i = 0; i < inventory.field_7547.size(); i++) {
                    if (inventory.field_7547.get(i).method_31574(class_1802.field_8407)) { paperSlot = i; break; }
                }
                if (paperSlot < 0) throw new IOException("Necesitas una hoja de papel para imprimir.");
                class_1799 paper = inventory.field_7547.get(paperSlot);
                // A stack of exactly one sheet becomes empty after shrinking, so the photo takes
                // its slot. Otherwise method_7376 picks the slot, and a negative result means
                // there is none.
                int outputSlot = paper.method_7947() == 1 ? paperSlot : inventory.method_7376();
                if (outputSlot < 0) throw new IOException("Deja un espacio libre en el inventario.");

                // A name-based UUID from the PNG bytes, so identical images map to the same file,
                // which is written only the first time.
                UUID id = UUID.nameUUIDFromBytes(png);
                Path target = photoPath(player, id);
                Files.createDirectories(target.getParent());
                if (!Files.exists(target)) {
                    // Writing to a temporary file in the same folder and then moving it means the
                    // target never shows a partly written image.
                    Path temporary = Files.createTempFile(target.getParent(), "photo_", ".tmp");
                    try {
                        Files.write(temporary, png);
                        Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING);
                    } finally {
                        // After a successful move the temporary file is gone and this does
                        // nothing. It only cleans up when the write or move failed.
                        Files.deleteIfExists(temporary);
                    }
                }
                class_1799 photo = NativePhotoContent.create(id, width, height);
                paper.method_7934(1);
                inventory.method_5447(outputSlot, photo);
                inventory.method_5431();
                player.field_7512.method_7623();
                sendPhotoData(player, id, png);
                RenmeRix.LOGGER.info("Native paper photo printed: {} ({}x{})", id, width, height);
                sendPrintResult(player, request, true, "Foto impresa en papel. Original conservado.");
            } finally {
                reader.dispose();
            }
        }
    }

    private static void sendSavedPhoto(class_3222 player, UUID id) {
        // Requests over the limit are dropped with no reply.
        if (!DOWNLOAD_LIMITER.tryAcquire(player.method_5667(), System.currentTimeMillis())) return;
        try {
            Path file = photoPath(player, id);
            // Files over 12,000,000 bytes are not sent, which caps a download at 500 chunks of
            // 24,000 bytes.
            if (Files.isRegularFile(file) && Files.size(file) <= 12_000_000L) {
                sendPhotoData(player, id, Files.readAllBytes(file));
            }
        } catch (IOException error) {
            RenmeRix.LOGGER.warn("Could not read photograph {}", id, error);
        }
    }

    private static void sendPhotoData(class_3222 player, UUID id, byte[] bytes) {
        // Ceiling division. 50,000 bytes gives (50,000 + 23,999) / 24,000 = 3 chunks covering
        // 0–24,000, 24,000–48,000 and 48,000–50,000. An empty array gives 0 chunks and sends
        // nothing.
        int total = (bytes.length + PhotoTransfer.CHUNK_SIZE - 1) / PhotoTransfer.CHUNK_SIZE;
        for (int i = 0; i < total; i++) {
            int from = i * PhotoTransfer.CHUNK_SIZE;
            int to = Math.min(bytes.length, from + PhotoTransfer.CHUNK_SIZE);
            ServerPlayNetworking.send(player, new PhotoDataPayload(id, i, total, Arrays.copyOfRange(bytes, from, to)));
        }
    }

    private static void sendPrintResult(class_3222 player, long request, boolean success, String message) {
        ServerPlayNetworking.send(player, new PrintPhotoResultPayload(request, success, message));
    }

    /**
     * Ties the assembled transfer to the client's request id, so chunks can be matched to the
     * print they belong to.
     */
    private record Upload(long request, PhotoTransfer transfer) {
    }
}
