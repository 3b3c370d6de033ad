/*
 * The phone's camera on the client. activate (the phone screen's Cámara button) closes the screen
 * and raises the phone; while the camera is active the shutter key (default V) takes a photo. The
 * camera ends when a screen opens or the phone leaves the player's hands. A photo is the game's
 * screenshot of its main framebuffer, saved as a PNG in the client's odyssey_photos folder, which
 * holds 30 photos at most.
 */
package com.renmerix.client.camera;

import com.renmerix.catalog.OdysseyPhoneItem;
import com.renmerix.client.OdysseyPhoneMotionController;
import com.renmerix.client.OdysseyServerMenuKey;
import com.renmerix.core.RenmeRix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public final class OdysseyCameraCaptureService {
    public static final String KEY = "key.cobble_go_odyssey.camera_shutter";
    public static final int MAX_PHOTOS = 30;
    private static final DateTimeFormatter NAME = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss_SSS");
    private static class_304 shutter;
    private static boolean active;

    private OdysseyCameraCaptureService() {
    }

    public static void register() {
        // 86 is the V key.
        shutter = KeyBindingHelper.registerKeyBinding(new class_304(KEY, class_3675.class_307.field_1668,
                86, OdysseyServerMenuKey.CATEGORY));
        ClientTickEvents.END_CLIENT_TICK.register(OdysseyCameraCaptureService::onClientTick);
    }

    public static boolean isCameraActive() {
        return active;
    }

    /** Leaves the phone screen for the camera view. */
    public static void activate(class_310 client) {
        active = true;
        client.method_1507(null);
        OdysseyPhoneMotionController.beginCameraRaise();
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("Cámara lista: pulsa V para hacer una foto. Abre el móvil para salir."), true);
        }
    }

    private static void onClientTick(class_310 client) {
        boolean pressed = false;
        while (shutter.method_1436()) {
            pressed = true;
        }
        if (!active) {
            return;
        }
        if (client.field_1724 == null || client.field_1755 != null || !OdysseyPhoneItem.isHoldingPhone(client.field_1724)) {
            active = false;
            return;
        }
        if (pressed) {
            capture(client);
        }
    }

    /** The photo folder in the client's game directory. */
    static Path folder() {
        return FabricLoader.getInstance().getGameDir().resolve("odyssey_photos");
    }

    /** Every .png file in the photo folder, oldest name first; none when the folder is missing. */
    public static List<Path> photos() {
        Path folder = folder();
        if (!Files.isDirectory(folder)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(folder)) {
            return files.filter(file -> Files.isRegularFile(file)
                            && file.getFileName().toString().toLowerCase().endsWith(".png"))
                    .sorted()
                    .toList();
        } catch (IOException error) {
            RenmeRix.LOGGER.warn("No se pudo leer la carpeta de fotos {}", folder, error);
            return List.of();
        }
    }

    public static void deletePhoto(Path photo) throws IOException {
        Files.delete(photo);
    }

    /** Takes one photo, or refuses when the folder already holds MAX_PHOTOS. Returns the file or null. */
    static Path capture(class_310 client) {
        if (photos().size() >= MAX_PHOTOS) {
            client.field_1724.method_7353(class_2561.method_43470("Galería llena (30/30). Borra fotos desde la Galería para hacer más."), false);
            return null;
        }
        OdysseyPhoneMotionController.beginCameraShutter();
        try {
            Path folder = folder();
            Files.createDirectories(folder);
            String base = "odyssey_" + LocalDateTime.now().format(NAME);
            Path file = folder.resolve(base + ".png");
            for (int i = 1; Files.exists(file); i++) {
                file = folder.resolve(base + "_" + i + ".png");
            }
            try (class_1011 image = class_318.method_1663(client.method_1522())) {
                image.method_4314(file);
            }
            client.field_1724.method_7353(class_2561.method_43470("Foto guardada (" + photos().size() + "/30)."), false);
            return file;
        } catch (IOException error) {
            RenmeRix.LOGGER.warn("No se pudo guardar la foto", error);
            client.field_1724.method_7353(class_2561.method_43470("No se pudo guardar la foto."), false);
            return null;
        }
    }
}
