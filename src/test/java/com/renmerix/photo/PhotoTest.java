/* Camera, gallery, printing, hung photos (edits and their renderer) in the console host; transfer and rate rules. */
package com.renmerix.photo;

import static com.renmerix.photo.PhoneTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renmerix.ConsoleHost;
import com.renmerix.network.RateLimiter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PhotoTest {
    /**
     * Screen coordinates of the gallery button, the first thumbnail and the print button.
     */
    static final String GALLERY = "click 140 280", FIRST = "click 155 81", PRINT = "click 161 253";
    @TempDir
    Path run;

    /**
     * Joins P1, opens the phone, switches to the camera, then returns the output of a single V
     * shot.
     */
    String shoot(ConsoleHost h) {
        h.run("join P1", PHONE, "P1 use", "click 210 280");
        return h.run("key V", "tick");
    }

    /**
     * Counts the files in the photo folder, whether or not they are valid images.
     */
    int photos() throws Exception {
        return run.resolve("odyssey_photos").toFile().list().length;
    }

    @Test
    void cameraAndGallery() throws Exception {
        try (ConsoleHost h = new ConsoleHost(run)) {
            has(shoot(h), "Foto guardada (1/30).");
            Path dir = run.resolve("odyssey_photos"), shot = Files.list(dir).findFirst().get();
            // An unreadable file plus six copies gives 8 files in total, which spans two gallery
            // pages.
            Files.writeString(dir.resolve("a.png"), "no png");
            for (int i = 0; i < 6; i++) Files.copy(shot, dir.resolve("b" + i + ".png"));
            has(h.run("P1 use", GALLERY, "screen"), "8 / 30 fotos", "1 / 2", "No se pudo leer", "Foto 6");
            String bad = h.run(FIRST, PRINT, "screen");
            // The first thumbnail is the broken file, so the print button is drawn greyed out and
            // pressing it sends no packet.
            has(bad, "No se pudo leer", "IMPRIMIR\" @144,251 #FF99B0BF");
            assertFalse(bad.contains("C->S"), bad);
            has(h.run("click 238 253", "screen"), "¿Eliminar esta foto?");
            // Deleting asks for confirmation first and then removes the file from disk, as the
            // count check shows.
            has(h.run("click 236 175", "screen"), "Foto eliminada", "7 / 30 fotos");
            assertEquals(7, photos());
            // Filling the folder to 30 makes the next shot refused, and the count stays at 30.
            for (int i = 7; i < 30; i++) Files.copy(shot, dir.resolve("c" + i + ".png"));
            has(h.run("esc", "click 210 280", "key V", "tick"), "Galería llena (30/30)");
            assertEquals(30, photos());
        }
    }

    String printed(ConsoleHost h) throws Exception {
        shoot(h);
        // Each 1.1 s sleep clears the one-second print limit, so the refusals that follow come
        // from missing paper, not from that limit.
        Thread.sleep(1100);
        has(h.run("P1 use", GALLERY, FIRST, PRINT, "screen"), "Necesitas una hoja de papel");
        Thread.sleep(1100);
        // Two sheets are given and printing uses one, which leaves 1x paper.
        return h.run("P1 give minecraft:paper 2", PRINT, "screen", "P1 inv");
    }

    @Test
    void printing() throws Exception {
        try (ConsoleHost h = new ConsoleHost(run)) {
            has(printed(h), "S->C cobble_go_odyssey:photo_data", "Foto impresa en papel", "1x cobble_go_odyssey:printed_photo",
                    "1x minecraft:paper");
            // An immediate reprint hits the rate limit, and the paper count stays the same.
            has(h.run(PRINT, "screen", "P1 inv"), "Espera un segundo", "1x minecraft:paper");
            // A valid PNG of 1921 by 1 pixels is refused as an invalid format, and no paper is
            // used.
            ImageIO.write(new BufferedImage(1921, 1, 1), "png", run.resolve("odyssey_photos/z.png").toFile());
            Thread.sleep(1100);
            has(h.run("esc", GALLERY, "click 240 81", PRINT, "screen", "P1 inv"), "Formato de foto inválido", "1x minecraft:paper");
        }
    }

    @Test
    void cameraFrames() throws Exception {
        try (ConsoleHost h = new ConsoleHost(run)) {
            shoot(h);
            has(h.run("key V", "tick"), "Foto guardada (2/30).");
            for (File f : run.resolve("odyssey_photos").toFile().listFiles()) {
                BufferedImage frame = ImageIO.read(f);
                // Every saved shot is 400 by 300 pixels.
                assertEquals(400 * 300, frame.getWidth() * frame.getHeight(), f.getName());
                // getRGB returns ARGB, so 0 means a fully transparent pixel, not opaque black.
                assertEquals(0, frame.getRGB(200, 150), f.getName());
            }
        }
    }

    /** Prints a photo and hangs it on a block at 3 64 0; returns what hanging printed. */
    String hung(ConsoleHost h) throws Exception {
        printed(h);
        // Slot 2 holds the printed photo. Using it on the block places the entity, which renders
        // as one quad.
        String placed = h.run("esc", "setblock 3 64 0 cobble_go_odyssey:power_spot", "P1 hold 2", "P1 useon 3 64 0", "tick");
        has(placed, "entidad cobble_go_odyssey:paper_photo #", "render cobble_go_odyssey:paper_photo #", "(4 vértices)");
        return placed;
    }

    @Test
    void photoEdits() throws Exception {
        try (ConsoleHost h = new ConsoleHost(run)) {
            hung(h);
            // Each use turns the photo a further 90 degrees.
            has(h.run("P1 look 2 64 0", "P1 use", "P1 use"), "C->S cobble_go_odyssey:photo_edit", "Foto girada a 90°.", "Foto girada a 180°.");
            // From 30 blocks away, sneak-use must neither send an edit nor return the photo.
            String far = h.run("P1 tp 30.5 64 0.5", "P1 look 2 64 0", "P1 sneak on", "P1 use", "P1 inv");
            assertFalse(far.contains("photo_edit") || far.contains("printed_photo"), far);
            // Sneak is still on, so using the photo up close takes it down and gives the item
            // back.
            has(h.run("P1 tp 0.5 64 0.5", "P1 look 2 64 0", "P1 use", "P1 inv"), "Foto descolgada.", "1x cobble_go_odyssey:printed_photo");
        }
    }

    @Test
    void hungPhotoShownToOthers() throws Exception {
        try (ConsoleHost h = new ConsoleHost(run)) {
            hung(h);
        }
        // A new host on the same folder boots from the saved world, so P2 sees the photo only
        // through what was persisted.
        try (ConsoleHost h = new ConsoleHost(run)) {
            String seen = h.run("join P2", "P2 tp 1.5 64 0.5", "tick", "tick");
            // The first frame renders with no texture; then one request and reply load the printed
            // image, and later frames use the dynamic texture.
            assertTrue(seen.matches("(?s).*C->S cobble_go_odyssey:request_photo\nS->C cobble_go_odyssey:photo_data\nrender cobble_go_odyssey:paper_photo #\\d+: nada\n"
                    + ".*render cobble_go_odyssey:paper_photo #\\d+: minecraft:dynamic/odyssey_print_1 \\(4 vértices\\).*"), seen);
            // Splitting on the marker yields one piece more than there are matches, so this
            // asserts exactly one request across both ticks.
            assertEquals(1, seen.split("request_photo").length - 1, seen);
        }
    }

    @Test
    void transferAndRateRules() throws Exception {
        long before = System.currentTimeMillis();
        // A transfer of 2 chunks. Chunks must arrive in order, with the declared total and the
        // size limits.
        PhotoTransfer t = new PhotoTransfer(2);
        // Chunk 1 before chunk 0, a total of 3 instead of 2, an oversized chunk and too many
        // chunks are each rejected.
        assertThrows(Exception.class, () -> t.append(1, 2, new byte[1]));
        assertThrows(Exception.class, () -> t.append(0, 3, new byte[1]));
        assertThrows(Exception.class, () -> t.append(0, 2, new byte[PhotoTransfer.CHUNK_SIZE + 1]));
        assertThrows(Exception.class, () -> new PhotoTransfer(PhotoTransfer.MAX_CHUNKS + 1));
        // append returns true only once the last chunk is in, and bytes() joins the chunks in
        // index order.
        assertFalse(t.append(0, 2, new byte[]{1}));
        assertTrue(t.append(1, 2, new byte[]{2, 3}));
        assertArrayEquals(new byte[]{1, 2, 3}, t.bytes());
        // The transfer was created after before, so it is not yet expired exactly EXPIRY_MILLIS
        // past that mark.
        assertFalse(t.expired(before + PhotoTransfer.EXPIRY_MILLIS));
        assertTrue(t.expired(System.currentTimeMillis() + PhotoTransfer.EXPIRY_MILLIS + 1));
        RateLimiter r = new RateLimiter(1000);
        UUID a = UUID.randomUUID();
        // With a 1000 ms window per UUID: 0 passes and 999 is refused for the same player, another
        // player passes at 999, and 1000 passes again.
        assertTrue(r.tryAcquire(a, 0));
        assertFalse(r.tryAcquire(a, 999));
        assertTrue(r.tryAcquire(UUID.randomUUID(), 999));
        assertTrue(r.tryAcquire(a, 1000));
    }
}
