/*
 * Advances an incubating egg item by the horizontal distance its holder covers. The inventory tick
 * runs only on the server and only when method_8510 is a multiple of 20. It locates this exact
 * stack in the player's inventory and hands INFINITE or kindless eggs to
 * InfiniteIncubationService. Eggs whose reservation is gone become dormant again, and the rest go
 * to progress. progress keeps all its state in the stack's custom-data tag (last position and
 * dimension, walker, walked total, threshold) and calls hatchEgg once the total reaches the
 * threshold. hatchEgg rolls a species once and consumes the egg only after delivery succeeds.
 */
package com.renmerix.catalog;

import com.renmerix.cobblemon.EggHatchDelivery;
import com.renmerix.core.RenmeRix;
import com.renmerix.core.ExplorationConfig;
import com.renmerix.data.OdysseySavedData;
import com.renmerix.team.TeamId;

import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class ActiveEggItem extends class_1792 {
    // Default walking distance needed to hatch when no threshold is configured.
    public static final double BLOCKS_TO_HATCH = 2000.0;

    public ActiveEggItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slotId, boolean isSelected) {
        if (!level.method_8608() && entity instanceof class_3222 player) {
            // progress relies on this step. Its continuity check expects consecutive samples
            // exactly 20 apart.
            if (level.method_8510() % 20L != 0L) return;
            class_9279 customData = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
            class_2487 tag = customData.method_57461();

            // The search compares by identity, not equality, so it finds the slot holding this
            // very stack. If no slot in 0..method_5439()-1 holds it, nothing happens.
            int inventorySlot = -1;
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                if (player.method_31548().method_5438(i) == stack) { inventorySlot = i; break; }
            }
            if (inventorySlot < 0) return;

            String kind = tag.method_10558("IncubatorKind");
            // A missing kind is treated like INFINITE. Migration handles those eggs, so they never
            // progress here.
            if ("INFINITE".equals(kind) || kind.isEmpty()) {
                InfiniteIncubationService.migrateInventoryEgg(player, inventorySlot, stack);
                return;
            } else if (tag.method_25928("EggOwner") && !player.method_5667().equals(tag.method_25926("EggOwner"))) {
                return;
            }
            // The replacement keeps only the normalized EggKm. Walked distance and every other tag
            // value are dropped.
            if (!hasValidReservation(player, tag)) {
                class_1799 dormant = EggIncubation.createEgg(EggTypes.normalize(tag.method_10550("EggKm")));
                player.method_31548().method_5447(inventorySlot, dormant);
                player.method_43496(class_2561.method_43470("§eLa incubación cancelada volvió a ser un huevo dormido."));
                return;
            }

            progress(stack, player);
        }
    }

    /**
     * Progresses only INFINITE-kind eggs with a valid reservation. It skips the slot lookup and
     * owner check done by the inventory tick.
     */
    public static void tickStoredEgg(class_1799 stack, class_3222 player) {
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        if ("INFINITE".equals(tag.method_10558("IncubatorKind")) && hasValidReservation(player, tag)) progress(stack, player);
    }

    private static void progress(class_1799 stack, class_3222 player) {
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        class_1937 level = player.method_37908();
        class_243 currentPos = player.method_19538();
        String dimension = level.method_27983().method_29177().toString();
        long sampleTime = level.method_8510();
        boolean eligible = player.method_24828() && !player.method_31549().field_7479
                && !player.method_5765() && !player.method_6128();
        // Holds only when the same player produced the previous sample exactly 20 earlier and that
        // sample was eligible. Samples at 100 and 120 count as continuous. If the 140 sample is
        // missing, 160 against 120 gives 40 and is not continuous.
        boolean continuous = tag.method_25928("LastWalker")
                && player.method_5667().equals(tag.method_25926("LastWalker"))
                && sampleTime - tag.method_10537("LastWalkTick") == 20L
                && tag.method_10577("LastWalkEligible");
        // The walker bookkeeping is written before the distance check, so the next sample always
        // compares against this one, accepted or not.
        tag.method_25927("LastWalker", player.method_5667());
        tag.method_10544("LastWalkTick", sampleTime);
        tag.method_10556("LastWalkEligible", eligible);

        // The first sample, or a dimension change, takes the else branch. There only the position
        // and dimension are recorded, so no distance spans two dimensions.
        if (tag.method_10545("LastX") && dimension.equals(tag.method_10558("LastDimension"))) {
            double lastX = tag.method_10574("LastX");
            double lastY = tag.method_10574("LastY");
            double lastZ = tag.method_10574("LastZ");
            double walked = EggWalkProgress.clean(tag.method_10574("Walked"));

            class_243 lastPos = new class_243(lastX, lastY, lastZ);
            double dist = Math.hypot(currentPos.field_1352 - lastPos.field_1352, currentPos.field_1350 - lastPos.field_1350); // Horizontal distance

            if (EggWalkProgress.accepts(dist, continuous, eligible)) {
                double effectiveDist = dist;
                // The team multiplier scales the accepted distance: 4.0 blocks at 1.5 adds 6.0.
                // Any exception leaves the raw distance.
                try {
                    if (player.field_13995 != null) {
                        TeamId t = RenmeRix.teams().currentTeam(player.field_13995, player.method_5667());
                        effectiveDist *= RenmeRix.configService().config().team.balance(t).eggDistanceMultiplier();
                    }
                } catch (Exception ignored) {}
                walked += effectiveDist;
                tag.method_10549("Walked", walked);
            }

            // The position is updated even when the distance was rejected, so a rejected jump is
            // not counted on the next sample either.
            tag.method_10549("LastX", currentPos.field_1352);
            tag.method_10549("LastY", currentPos.field_1351);
            tag.method_10549("LastZ", currentPos.field_1350);

            stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));

            // A stored threshold always wins. Otherwise the configured value is used, and a
            // non-finite or non-positive result falls back to 2000. Because the threshold is then
            // stored, later config edits leave eggs already in progress unchanged.
            double hatchThreshold = tag.method_10545("HatchThreshold") ? tag.method_10574("HatchThreshold") : BLOCKS_TO_HATCH;
            if (!tag.method_10545("HatchThreshold")) {
                try {
                    if (player.field_13995 != null && RenmeRix.configService() != null && RenmeRix.configService().config() != null) {
                        hatchThreshold = RenmeRix.configService().config().exploration.eggBlocksToHatch;
                    }
                } catch (Exception ignored) {}
            }
            if (!Double.isFinite(hatchThreshold) || hatchThreshold <= 0.0) hatchThreshold = BLOCKS_TO_HATCH;
            tag.method_10549("HatchThreshold", hatchThreshold);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
            // Rounds to one decimal: 123.456 becomes 1234.56, rounds to 1235 and shows as 123.5.
            double displayMeters = Math.round(walked * 10.0) / 10.0;
            stack.method_57379(class_9334.field_49631,
                    class_2561.method_43470("§eHuevo en Incubadora (" + displayMeters + "m / " + (int) hatchThreshold + "m)"));

            if (walked >= hatchThreshold) {
                hatchEgg(stack, player);
            }
        } else {
            tag.method_10549("LastX", currentPos.field_1352);
            tag.method_10549("LastY", currentPos.field_1351);
            tag.method_10549("LastZ", currentPos.field_1350);
            tag.method_10582("LastDimension", dimension);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        }
    }

    /**
     * An egg without EggInstanceId counts as valid. With an id, it also needs an owner and a
     * server. INFINITE eggs are checked by owner, NORMAL and SUPER by incubator id, and any other
     * kind or a malformed incubator id is invalid.
     */
    private static boolean hasValidReservation(class_3222 player, class_2487 tag) {
        if (!tag.method_25928("EggInstanceId")) return true;
        if (player.field_13995 == null || !tag.method_25928("EggOwner")) return false;

        OdysseySavedData saved = OdysseySavedData.get(player.field_13995);
        UUID egg = tag.method_25926("EggInstanceId");
        String kind = tag.method_10558("IncubatorKind");
        if ("INFINITE".equals(kind)) return saved.ownsInfiniteEggReservation(tag.method_25926("EggOwner"), egg);
        if (!"NORMAL".equals(kind) && !"SUPER".equals(kind)) return false;
        try {
            return saved.ownsPhysicalEggReservation(UUID.fromString(tag.method_10558("IncubatorId")), egg);
        } catch (IllegalArgumentException invalid) {
            return false;
        }
    }

    private static void hatchEgg(class_1799 stack, class_3222 player) {
        // Determine and store what Pokémon the egg will hatch into
        class_2487 data = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        // After a failure, retries wait 1,200 of method_8510. The now >= check keeps a stored time
        // later than now from blocking retries indefinitely.
        long now = player.method_37908().method_8510();
        if (data.method_10545("LastHatchFailureTime")
                && now >= data.method_10537("LastHatchFailureTime")
                && now - data.method_10537("LastHatchFailureTime") < 1_200L) return;

        // The species is rolled once and stored so repeated attempts never roll again.
        if (!data.method_10545("HatchSpecies")) {
            // Uses the per-km list when EggKm is present and the map has an entry, else the
            // general list. Names outside [a-z0-9_]+ are dropped, and any config error leaves the
            // list empty.
            List<String> species = List.of();
            try {
                ExplorationConfig config = RenmeRix.configService().config().exploration;
                int km = EggTypes.normalize(data.method_10550("EggKm"));
                List<String> pool = data.method_10545("EggKm") && config.eggSpeciesByKm != null
                        ? config.eggSpeciesByKm.get(km) : null;
                if (pool == null) pool = config.eggSpecies;
                if (pool != null) {
                    species = pool.stream()
                            .filter(name -> name != null && name.matches("[a-z0-9_]+"))
                            .toList();
                }
            } catch (Exception ignored) {}
            if (species.isEmpty()) {
                // Do not burn the egg because of a bad config edit.
                data.method_10544("LastHatchFailureTime", now);
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
                player.method_43496(class_2561.method_43470("§cNo hay especies configuradas para huevos. Conserva el huevo hasta corregir la configuración."));
                return;
            }
            data.method_10582("HatchSpecies", species.get(player.method_59922().method_43048(species.size())));
            data.method_10569("HatchLevel", 1 + player.method_59922().method_43048(5)); // 1-5
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
        }

        // Without cobblemon loaded, delivery counts as failed and the egg stays, waiting again.
        boolean delivered = FabricLoader.getInstance().isModLoaded("cobblemon")
                && EggHatchDelivery.deliver(player, data.method_10558("HatchSpecies"), data.method_10550("HatchLevel"));
        if (delivered) {
            stack.method_7934(1); // Consume the egg only after a successful delivery
            // An INFINITE reservation is released by owner and a physical one by incubator id. A
            // malformed incubator id is ignored, because the egg is already consumed by then.
            if (data.method_25928("EggOwner") && data.method_25928("EggInstanceId")
                    && "INFINITE".equals(data.method_10558("IncubatorKind")) && player.field_13995 != null) {
                OdysseySavedData.get(player.field_13995).releaseInfiniteEgg(
                        data.method_25926("EggOwner"), data.method_25926("EggInstanceId"));
            }
            if (data.method_25928("EggInstanceId") && player.field_13995 != null && !data.method_10558("IncubatorId").isEmpty()) {
                try {
                    OdysseySavedData.get(player.field_13995).releasePhysicalEgg(
                            UUID.fromString(data.method_10558("IncubatorId")),
                            data.method_25926("EggInstanceId"));
                } catch (IllegalArgumentException ignored) {}
            }
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15195, class_3419.field_15248, 1.0F, 1.0F);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14709, class_3419.field_15248, 1.0F, 1.5F);
            player.method_43496(class_2561.method_43470("§a✨ ¡Oh? ¡Tu Huevo Pokémon ha eclosionado!"));
        } else {
            player.method_43496(class_2561.method_43470(
                    "§cNo se pudo entregar el Pokémon. Conserva el huevo y vuelve a intentarlo cuando haya espacio en tu equipo o PC."));
            // Recording the failure time makes progress's later calls wait 1,200 before trying
            // delivery again.
            data.method_10544("LastHatchFailureTime", now);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltipComponents, class_1836 tooltipFlag) {
        // Only reads the tag, defaulting walked to 0. It applies the same threshold fallback as
        // progress but never consults the config.
        class_9279 customData = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = customData.method_57461();
        double walked = tag.method_10545("Walked") ? tag.method_10574("Walked") : 0.0;
        double displayMeters = Math.round(walked * 10.0) / 10.0;
        
        tooltipComponents.add(class_2561.method_43470("§e§lHuevo en Incubación"));
        double threshold = tag.method_10545("HatchThreshold") ? tag.method_10574("HatchThreshold") : BLOCKS_TO_HATCH;
        if (!Double.isFinite(threshold) || threshold <= 0.0) threshold = BLOCKS_TO_HATCH;
        tooltipComponents.add(class_2561.method_43470("§7Distancia recorrida: §a" + displayMeters + "m §7/ §f" + (int)threshold + "m"));
        tooltipComponents.add(class_2561.method_43470("§7Sigue caminando para que eclosione."));
        super.method_7851(stack, context, tooltipComponents, tooltipFlag);
    }
}
