/*
 * Keeps an editable copy of the Max stadium template inside the arena dimension, covering the box
 * from MIN to MAX. visit prepares that box once by applying either a saved custom template or the
 * bundled resource, then moves the player in. save captures the box back into template storage,
 * and reset reapplies the bundled resource. Applying and capturing finish later through callbacks.
 * PREPARING and WAITING mark work in flight until a callback clears them. A marker file in the
 * world directory records that the box already holds a prepared copy.
 */
package com.renmerix.arena;

import com.renmerix.powerspot.MaxBattleArenaManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Studio editor and save for the Max stadium area. */
public final class MaxStadiumStudio {
    private static final Logger LOGGER = LoggerFactory.getLogger("RenmeRix-MaxStadiumStudio");

    public static final String TEMPLATE_KEY = "max_stadium";
    public static final String ORIGINAL_RESOURCE = "/assets/cobble_go_odyssey/stadium/max_stadium_original.nbt";
    /**
     * MIN and MAX are built around this Z. The box spans 416 blocks in X (-208..207), 128 in Y
     * (96..223) and 352 in Z (BASE_Z-176..BASE_Z+175), all inclusive.
     */
    public static final int BASE_Z = 2_100_000;

    private static final class_2338 MIN = new class_2338(-208, 96, BASE_Z - 176);
    private static final class_2338 MAX = new class_2338(207, 223, BASE_Z + 175);
    /**
     * Keyed by level, so at most one apply or restore runs per level at a time. WAITING holds the
     * ids of players whose entry waits on a visit-started apply, so isPreparing reports them
     * wherever they stand.
     */
    private static final Set<class_3218> PREPARING = new HashSet<>();
    private static final Set<UUID> WAITING = new HashSet<>();

    static {
        // Both sets hold level objects and player ids from one server run. Emptying them on stop
        // keeps a later start from seeing a level stuck as preparing.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> { PREPARING.clear(); WAITING.clear(); });
    }

    private MaxStadiumStudio() {}

    /**
     * The marker's presence is the only thing that decides whether visit reapplies the template.
     * Its content is never read.
     */
    private static Path marker(class_3218 level) {
        return level.method_8503().method_27050(class_5218.field_24188)
                .resolve("odyssey_arena_templates/studios/" + TEMPLATE_KEY + ".ready");
    }

    /**
     * Reports failure as false instead of throwing. Callers then treat a failed write like a
     * failed apply, and the next visit prepares again.
     */
    private static boolean writeMarker(class_3218 level) {
        try {
            Path path = marker(level);
            Files.createDirectories(path.getParent());
            Files.writeString(path, "1");
            return true;
        } catch (Exception e) {
            LOGGER.error("Could not mark Max stadium Studio ready", e);
            return false;
        }
    }

    /**
     * True while the player waits on their own visit, or while they stand in a level that is being
     * prepared or restored.
     */
    public static boolean isPreparing(class_3222 player) {
        return player != null && (WAITING.contains(player.method_5667())
                || player.method_37908() instanceof class_3218 level && PREPARING.contains(level));
    }

    /**
     * Needs the method_5687(2) check, a stored studio return and the arena dimension. The position
     * is then tested with a 32-block margin in X and Z, and Y is not tested at all. Example: X
     * -240 passes (-208-32) but X -241 fails.
     */
    public static boolean isInStudio(class_3222 player) {
        if (player == null || !player.method_5687(2) || !ArenaStudioManager.hasStudioReturn(player)) return false;
        if (!player.method_37908().method_27983().equals(MaxBattleArenaManager.ARENA_DIMENSION_KEY)) return false;
        class_2338 at = player.method_24515();
        return at.method_10263() >= MIN.method_10263() - 32 && at.method_10263() <= MAX.method_10263() + 32
                && at.method_10260() >= MIN.method_10260() - 32 && at.method_10260() <= MAX.method_10260() + 32;
    }

    public static boolean visit(class_3222 player) {
        if (player == null || !player.method_5687(2)) return false;
        class_3218 level = player.field_13995.method_3847(MaxBattleArenaManager.ARENA_DIMENSION_KEY);
        if (level == null) {
            player.method_43496(class_2561.method_43470("§cLa dimensión del estadio no está disponible."));
            return false;
        }
        if (PREPARING.contains(level)) {
            player.method_43496(class_2561.method_43470("§eEl Studio del estadio todavía se está preparando."));
            return false;
        }
        // No marker means the box has never been prepared, or a reset cleared the marker. A saved
        // custom template takes priority over the bundled original.
        if (!Files.isRegularFile(marker(level))) {
            boolean custom = ArenaTemplateStorage.exists(level, TEMPLATE_KEY);
            // Both marks are set before the apply starts, so a second visit or save is refused
            // meanwhile. They are rolled back just below if the apply could not start.
            PREPARING.add(level);
            WAITING.add(player.method_5667());
            player.method_43496(class_2561.method_43470("§ePreparando el Studio del estadio Max por partes; entrarás al terminar..."));
            boolean started = custom
                    ? ArenaTemplateStorage.beginApply(level, TEMPLATE_KEY, MIN, ok -> onPrepared(player, level, ok))
                    : ArenaTemplateStorage.beginApplyResource(level, TEMPLATE_KEY, ORIGINAL_RESOURCE, MIN,
                            ok -> onPrepared(player, level, ok));
            if (!started) {
                PREPARING.remove(level); WAITING.remove(player.method_5667());
                player.method_43496(class_2561.method_43470("§cNo se pudo preparar el Studio del estadio."));
            }
            return started;
        }
        // With the marker present, the player enters directly without reapplying, so edits already
        // made in the world stay in place.
        return enterStudioAndNotify(player, level);
    }

    /**
     * The sets are cleared whatever the outcome. The player enters only if the apply succeeded and
     * the marker was written, so a failed marker write makes the next visit prepare again. The
     * player object was captured at visit time and may have left since.
     */
    private static void onPrepared(class_3222 player, class_3218 level, boolean ok) {
        PREPARING.remove(level); WAITING.remove(player.method_5667());
        if (ok && writeMarker(level)) {
            if (isStillConnected(player)) enterStudioAndNotify(player, level);
        } else if (isStillConnected(player)) {
            player.method_43496(class_2561.method_43470("§cFalló la preparación del Studio del estadio."));
        }
    }

    /**
     * Compares by identity against the list entry for the same id. A player who left and rejoined
     * under a new object therefore gets no message through the old one.
     */
    private static boolean isStillConnected(class_3222 player) {
        return !player.method_31481()
                && player.field_13995.method_3760().method_14602(player.method_5667()) == player;
    }

    private static boolean enterStudioAndNotify(class_3222 player, class_3218 level) {
        // The fixed entry point lies inside the box: 18.2 is within -208..207, 125 within 96..223,
        // and the Z is the centre at BASE_Z+0.5.
        if (!ArenaStudioManager.enterStudio(player, level, 18.2, 125, BASE_Z + 0.5, 90f, 0f)) return false;
        player.method_43496(class_2561.method_43470("§eStudio: Estadio Max §7| §f/odyssey arena save max_stadium §7| §f/odyssey leave"));
        // X and Y are written as literal text, while Z comes from MIN and MAX. Changing MIN or MAX
        // means updating this text as well.
        player.method_43496(class_2561.method_43470("§7Área guardada: X -208..207, Y 96..223, Z " + MIN.method_10260() + ".." + MAX.method_10260()));
        return true;
    }

    /**
     * Allowed only from inside the studio and never while a preparation runs. The result message
     * arrives later through the callback, which checks the player is still connected.
     */
    public static boolean save(class_3222 player) {
        if (!isInStudio(player)) {
            if (player != null) player.method_43496(class_2561.method_43470("§cEntra al Studio del estadio Max antes de guardar."));
            return false;
        }
        class_3218 level = (class_3218)player.method_37908();
        if (PREPARING.contains(level)) {
            player.method_43496(class_2561.method_43470("§eEspera a que termine la preparación.")); return false;
        }
        boolean started = ArenaTemplateStorage.beginCapture(level, TEMPLATE_KEY, MIN, MAX, ok -> {
            if (isStillConnected(player)) player.method_43496(class_2561.method_43470(ok
                    ? "§aEstadio Max guardado. Las próximas incursiones usarán esta versión."
                    : "§cNo se pudo guardar el estadio Max; la versión anterior sigue disponible."));
        });
        // A false start covers both an already active capture and rejected bounds. The immediate
        // message names both cases.
        player.method_43496(class_2561.method_43470(started
                ? "§eGuardando el estadio Max por partes..."
                : "§cYa hay un guardado activo o los límites no son válidos."));
        return started;
    }

    /**
     * Also refused while a capture is active, so a restore never overwrites the box while it is
     * being saved.
     */
    public static boolean reset(class_3222 player) {
        if (!isInStudio(player)) {
            if (player != null) player.method_43496(class_2561.method_43470("§cEntra al Studio del estadio Max antes de restaurar."));
            return false;
        }
        class_3218 level = (class_3218)player.method_37908();
        if (PREPARING.contains(level) || ArenaTemplateStorage.isCaptureActive(level, TEMPLATE_KEY)) {
            player.method_43496(class_2561.method_43470("§eEspera a que termine la preparación o el guardado.")); return false;
        }
        // Marked as preparing before the marker is deleted, so visit and save are blocked for the
        // whole restore.
        PREPARING.add(level);
        player.method_43496(class_2561.method_43470("§eRestaurando el estadio original por partes..."));
        // The marker is removed before applying. If the restore fails partway, the next visit
        // prepares again instead of entering a partly restored box.
        try { Files.deleteIfExists(marker(level)); }
        catch (Exception e) {
            PREPARING.remove(level); LOGGER.error("Could not clear Max stadium Studio ready marker", e);
            player.method_43496(class_2561.method_43470("§cNo se pudo iniciar la restauración.")); return false;
        }
        // The callback clears PREPARING first. Publishing and then the marker write run only while
        // each earlier step succeeded, so any failure leaves the marker absent.
        boolean started = ArenaTemplateStorage.beginApplyResource(level, TEMPLATE_KEY, ORIGINAL_RESOURCE, MIN, ok -> {
            PREPARING.remove(level);
            if (ok) ok = ArenaTemplateStorage.publishResource(level, TEMPLATE_KEY, ORIGINAL_RESOURCE);
            if (ok) ok = writeMarker(level);
            if (isStillConnected(player)) player.method_43496(class_2561.method_43470(ok
                    ? "§aEstadio Max restaurado desde los archivos originales."
                    : "§cNo se pudo completar la restauración del estadio Max."));
        });
        // If the apply never started, no callback will clear the mark, so it is removed here.
        if (!started) {
            PREPARING.remove(level);
            player.method_43496(class_2561.method_43470("§cNo se pudo iniciar la restauración."));
        }
        return started;
    }
}
