/*
 * The infinite incubator keeps its egg out of the inventory, in OdysseySavedData (the egg's
 * custom-data tag by owner). migrateInventoryEgg moves an INFINITE or kindless active egg from the
 * player's inventory into it: a kindless egg is first started there if the player's infinite
 * incubator is free, and an INFINITE egg whose reservation is gone turns back into a dormant egg.
 * tick, hooked on the server's end tick, progresses every online player's stored egg through
 * ActiveEggItem.tickStoredEgg on the same 20-tick samples as an inventory egg, and drops it from
 * the saved data once it has hatched.
 */
package com.renmerix.catalog;

import com.renmerix.data.OdysseySavedData;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class InfiniteIncubationService {
    private InfiniteIncubationService() {
    }

    public static void migrateInventoryEgg(class_3222 player, int inventorySlot, class_1799 stack) {
        if (player.field_13995 == null) return;
        UUID owner = player.method_5667();
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        // Another player's egg stays where it is.
        if (tag.method_25928("EggOwner") && !owner.equals(tag.method_25926("EggOwner"))) return;
        OdysseySavedData saved = OdysseySavedData.get(player.field_13995);
        if (!tag.method_25928("EggInstanceId")) {
            // An egg never started: it takes the infinite incubator only while that is free.
            UUID eggId = UUID.randomUUID();
            if (!saved.reserveInfiniteEgg(owner, eggId)) return;
            tag.method_10582("IncubatorKind", "INFINITE");
            tag.method_25927("EggInstanceId", eggId);
            tag.method_25927("EggOwner", owner);
        } else if (!saved.ownsInfiniteEggReservation(owner, tag.method_25926("EggInstanceId"))) {
            player.method_31548().method_5447(inventorySlot, EggIncubation.createEgg(EggTypes.normalize(tag.method_10550("EggKm"))));
            player.method_43496(class_2561.method_43470("§eLa incubación cancelada volvió a ser un huevo dormido."));
            return;
        }
        saved.storeInfiniteEgg(owner, tag);
        player.method_31548().method_5447(inventorySlot, class_1799.field_8037);
        player.method_43496(class_2561.method_43470("§aEl huevo pasó a tu incubadora infinita y seguirá avanzando mientras caminas."));
    }

    public static void tick(MinecraftServer server) {
        OdysseySavedData saved = OdysseySavedData.get(server);
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_37908().method_8510() % 20L != 0L) continue;
            class_2487 stored = saved.storedInfiniteEgg(player.method_5667());
            if (stored == null) continue;
            class_1799 egg = new class_1799(OdysseyItems.ACTIVE_EGG);
            egg.method_57379(class_9334.field_49628, class_9279.method_57456(stored));
            ActiveEggItem.tickStoredEgg(egg, player);
            if (egg.method_7960()) {
                saved.removeStoredInfiniteEgg(player.method_5667());
            } else {
                saved.storeInfiniteEgg(player.method_5667(),
                        egg.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461());
            }
        }
    }
}
