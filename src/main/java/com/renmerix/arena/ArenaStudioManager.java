/*
 * Catalog of the arenas an operator can edit as a "studio" from the admin panel, and the return
 * points of operators inside one. enterStudio remembers where the player stood before the first
 * entry and moves them into the studio; returnFromStudio (panel "Volver", /odyssey leave) moves
 * them back and forgets it. visit and save route an arena id to its studio.
 */
package com.renmerix.arena;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public final class ArenaStudioManager {
    public record ArenaDefinition(String id, String displayName) {}

    public static final List<ArenaDefinition> ARENAS = List.of(
            new ArenaDefinition(MaxStadiumStudio.TEMPLATE_KEY, "Estadio Max (Power Spot)"));

    private record ReturnPoint(class_5321<class_1937> dimension, double x, double y, double z, float yaw, float pitch) {}

    /** Keyed by player id; one server run only, like the studio's own marks. */
    private static final Map<UUID, ReturnPoint> RETURNS = new HashMap<>();

    static {
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> RETURNS.clear());
    }

    private ArenaStudioManager() {}

    public static boolean hasStudioReturn(class_3222 player) {
        return player != null && RETURNS.containsKey(player.method_5667());
    }

    /**
     * The return point is kept from the first entry, so moving between studios still brings the
     * player back to where they were before any of them.
     */
    public static boolean enterStudio(class_3222 player, class_3218 level, double x, double y, double z, float yaw, float pitch) {
        if (player == null || level == null) return false;
        RETURNS.putIfAbsent(player.method_5667(), new ReturnPoint(player.method_37908().method_27983(),
                player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455()));
        player.method_14251(level, x, y, z, yaw, pitch);
        return true;
    }

    public static boolean visit(class_3222 player, String arenaId) {
        if (MaxStadiumStudio.TEMPLATE_KEY.equals(arenaId)) return MaxStadiumStudio.visit(player);
        player.method_43496(class_2561.method_43470("§cArena desconocida: " + arenaId));
        return false;
    }

    public static boolean save(class_3222 player, String arenaId) {
        if (MaxStadiumStudio.TEMPLATE_KEY.equals(arenaId)) return MaxStadiumStudio.save(player);
        player.method_43496(class_2561.method_43470("§cArena desconocida: " + arenaId));
        return false;
    }

    public static boolean reset(class_3222 player, String arenaId) {
        if (MaxStadiumStudio.TEMPLATE_KEY.equals(arenaId)) return MaxStadiumStudio.reset(player);
        player.method_43496(class_2561.method_43470("§cArena desconocida: " + arenaId));
        return false;
    }

    public static boolean returnFromStudio(class_3222 player) {
        ReturnPoint point = player == null ? null : RETURNS.get(player.method_5667());
        if (point == null) {
            if (player != null) player.method_43496(class_2561.method_43470("§cNo estás en ningún Studio."));
            return false;
        }
        class_3218 level = player.field_13995.method_3847(point.dimension());
        if (level == null) {
            player.method_43496(class_2561.method_43470("§cEl mundo de regreso ya no está disponible."));
            return false;
        }
        RETURNS.remove(player.method_5667());
        player.method_14251(level, point.x(), point.y(), point.z(), point.yaw(), point.pitch());
        player.method_43496(class_2561.method_43470("§aHas salido del Studio."));
        return true;
    }
}
