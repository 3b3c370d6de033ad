/*
 * Creates dormant eggs and starts incubation. createEgg gives a dormant egg of a normalized
 * distance. start turns a dormant egg into an active egg for the selected incubator (slot -1 is the
 * player's infinite incubator): it reserves the incubator in OdysseySavedData (one egg per physical
 * incubator id, one per owner for the infinite one), writes the tags ActiveEggItem reads
 * (IncubatorKind, IncubatorId, EggInstanceId, EggOwner, EggKm, Walked, HatchThreshold) and takes one
 * use from a physical incubator, which is gone after its last. The player is told through an
 * IncubationSnapshotPayload.
 */
package com.renmerix.catalog;

import com.renmerix.core.RenmeRix;
import com.renmerix.data.OdysseySavedData;
import com.renmerix.network.IncubationSnapshotPayload;

import java.util.UUID;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class EggIncubation {
    private EggIncubation() {
    }

    public static class_1799 createEgg(int km) {
        class_1799 egg = new class_1799(OdysseyItems.DORMANT_EGG);
        class_2487 tag = new class_2487();
        tag.method_10569("EggKm", EggTypes.normalize(km));
        egg.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        return egg;
    }

    /**
     * Returns the active egg that replaces the dormant one, or an empty stack when the selected
     * incubator cannot take it (the dormant egg then stays where it was).
     */
    public static class_1799 start(class_3222 player, int incubatorSlot, class_1799 dormant) {
        OdysseySavedData saved = OdysseySavedData.get(player.field_13995);
        int km = EggTypes.normalize(dormant.method_57825(class_9334.field_49628, class_9279.field_49302)
                .method_57461().method_10550("EggKm"));
        UUID eggId = UUID.randomUUID();
        class_2487 tag = new class_2487();
        String kind = "INFINITE";
        int uses = -1;
        if (incubatorSlot < 0) {
            if (!saved.reserveInfiniteEgg(player.method_5667(), eggId)) {
                IncubationSnapshotPayload.send(player, "§cTu incubadora infinita ya está incubando un huevo.");
                return class_1799.field_8037;
            }
        } else {
            class_1661 inventory = player.method_31548();
            class_1799 incubator = inventory.method_5438(incubatorSlot);
            if (!(incubator.method_7909() instanceof EggIncubatorItem)) {
                IncubationSnapshotPayload.send(player, "§cLa incubadora elegida ya no está en tu inventario.");
                return class_1799.field_8037;
            }
            kind = incubator.method_31574(OdysseyItems.SUPER_EGG_INCUBATOR) ? "SUPER" : "NORMAL";
            uses = EggIncubatorItem.usesRemaining(incubator);
            class_2487 incubatorTag = incubator.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            UUID incubatorId = incubatorTag.method_25928("IncubatorId") ? incubatorTag.method_25926("IncubatorId") : UUID.randomUUID();
            if (!saved.reservePhysicalEgg(incubatorId, eggId)) {
                IncubationSnapshotPayload.send(player, "§cEsta incubadora ya está incubando un huevo.");
                return class_1799.field_8037;
            }
            // Only one incubator of a stack is used; the others go back to the inventory untouched,
            // after the used one is marked so they do not stack onto it again.
            class_1799 others = incubator.method_7947() > 1 ? incubator.method_7971(incubator.method_7947() - 1) : class_1799.field_8037;
            uses--;
            if (uses <= 0) {
                inventory.method_5447(incubatorSlot, class_1799.field_8037);
            } else {
                incubatorTag.method_25927("IncubatorId", incubatorId);
                incubatorTag.method_10569("UsesRemaining", uses);
                incubator.method_57379(class_9334.field_49628, class_9279.method_57456(incubatorTag));
            }
            if (!others.method_7960()) inventory.method_7398(others);
            tag.method_10582("IncubatorId", incubatorId.toString());
        }

        double threshold = hatchThreshold();
        tag.method_10582("IncubatorKind", kind);
        tag.method_25927("EggInstanceId", eggId);
        tag.method_25927("EggOwner", player.method_5667());
        tag.method_10569("EggKm", km);
        tag.method_10549("Walked", 0.0);
        tag.method_10549("HatchThreshold", threshold);
        class_1799 egg = new class_1799(OdysseyItems.ACTIVE_EGG);
        egg.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        egg.method_57379(class_9334.field_49631, class_2561.method_43470("§eHuevo en Incubadora (0.0m / " + (int) threshold + "m)"));

        String where = "INFINITE".equals(kind) ? "tu incubadora infinita"
                : uses <= 0 ? "la incubadora (era su último uso)"
                : "la incubadora (" + (uses == 1 ? "le queda 1 uso" : "le quedan " + uses + " usos") + ")";
        IncubationSnapshotPayload.send(player, "§a¡El huevo de " + km + " km empezó a incubarse en " + where
                + "! Camina " + (int) threshold + " m para que eclosione.");
        return egg;
    }

    /**
     * The configured eggBlocksToHatch, with the same fallback as ActiveEggItem: a missing config or
     * a non-finite or non-positive value gives ActiveEggItem.BLOCKS_TO_HATCH.
     */
    private static double hatchThreshold() {
        double threshold = ActiveEggItem.BLOCKS_TO_HATCH;
        try {
            threshold = RenmeRix.configService().config().exploration.eggBlocksToHatch;
        } catch (Exception ignored) {}
        return Double.isFinite(threshold) && threshold > 0.0 ? threshold : ActiveEggItem.BLOCKS_TO_HATCH;
    }
}
