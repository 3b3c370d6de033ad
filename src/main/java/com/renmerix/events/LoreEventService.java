/*
 * The story events a player can check and start with /odyssey evento <id> estado|iniciar. Each
 * event summons its boss as a raid at a gym: the looked-at gym, or, for events that allow it, the
 * nearest free gym in the player's dimension. The last run of each event (gym and raid id) is kept
 * in OdysseySavedData, so estado reports whether that raid is still an egg, a boss, or over.
 */
package com.renmerix.events;

import com.renmerix.core.RenmeRix;
import com.renmerix.data.OdysseySavedData;
import com.renmerix.gym.GymRecord;
import com.renmerix.gym.GymState;
import com.renmerix.gym.OdysseyGymBlockEntity;
import com.renmerix.gym.RaidBossForm;
import com.renmerix.poi.PoiRecord;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class LoreEventService {
    /**
     * One story event: its command id, title and description, the boss it summons, the raid tier,
     * mega flag, egg minutes (0 summons the boss at once) and boss minutes, and whether the player
     * must be looking at the gym.
     */
    public record Event(String id, String title, String description, String boss, int tier, boolean mega,
                        int eggMinutes, int bossMinutes, boolean needsLookedAtGym) {}

    /** The last run of an event: the gym it started at and its raid event id. */
    public record Run(String gymId, UUID raidId) {
        public class_2487 toNbt() {
            class_2487 tag = new class_2487();
            tag.method_10582("gymId", gymId);
            tag.method_25927("raidId", raidId);
            return tag;
        }

        public static Run fromNbt(class_2487 tag) {
            return new Run(tag.method_10558("gymId"), tag.method_25926("raidId"));
        }
    }

    public static final List<Event> EVENTS = List.of(
        new Event("lluvia-de-meteoros", "Lluvia de meteoros",
            "Deoxys llega con una lluvia de meteoros: un huevo de nivel 5 cae en el gimnasio que miras y eclosiona en 1 minuto.",
            "deoxys", 5, false, 1, 30, true),
        new Event("eclipse-sombrio", "Eclipse sombrío",
            "Giratina emerge durante el eclipse en el gimnasio que miras o, si no miras ninguno, en el gimnasio libre más cercano.",
            "giratina", 5, false, 0, 30, false));

    private LoreEventService() {}

    public static int status(class_3222 player, Event event) {
        MinecraftServer server = player.method_5682();
        Optional<Run> run = OdysseySavedData.get(server).loreEventRun(event.id());
        String message;
        if (run.isEmpty()) {
            message = "§7" + event.title() + ": sin iniciar. " + event.description();
        } else {
            String gymName = gymName(server, run.get().gymId());
            int stage = RenmeRix.gyms().blockEntity(server, run.get().gymId())
                .filter(gym -> gym.getRaidEventId().equals(run.get().raidId()))
                .map(OdysseyGymBlockEntity::getRaidStage).orElse(0);
            message = switch (stage) {
                case 1 -> "§e" + event.title() + ": el huevo espera en " + gymName + ".";
                case 2 -> "§e" + event.title() + ": " + RaidBossForm.displayName(event.boss()) + " está en " + gymName + ".";
                default -> "§7" + event.title() + ": terminado (última vez en " + gymName + "). Puedes iniciarlo de nuevo.";
            };
        }
        player.method_43496(class_2561.method_43470(message));
        return 1;
    }

    /**
     * Starts the event's raid at the looked-at gym (null when none) or, when the event allows it,
     * at the nearest free gym. Refused, with nothing changed, when there is no such gym or the gym
     * already has an egg, a raid or a Rocket occupation.
     */
    public static int start(class_3222 player, Event event, OdysseyGymBlockEntity lookedAt) {
        MinecraftServer server = player.method_5682();
        OdysseyGymBlockEntity gym = lookedAt != null || event.needsLookedAtGym() ? lookedAt : nearestFreeGym(player);
        if (gym == null) {
            player.method_43496(class_2561.method_43470(event.needsLookedAtGym()
                ? "§cMira un gimnasio para iniciar " + event.title() + "."
                : "§cNo hay ningún gimnasio libre en esta dimensión."));
            return 0;
        }
        if (gym.getRaidStage() != 0 || gym.isRocketOccupied()) {
            player.method_43496(class_2561.method_43470("§cEse gimnasio ya tiene huevo, incursión u ocupación Rocket."));
            return 0;
        }
        gym.startRaid(event.boss(), event.mega(), event.eggMinutes() > 0, event.tier(), event.eggMinutes(), event.bossMinutes());
        OdysseySavedData.get(server).putLoreEventRun(event.id(), new Run(gym.gymId(), gym.getRaidEventId()));
        server.method_3760().method_43514(class_2561.method_43470(
            "§d[Evento] " + event.title() + " en " + gymName(server, gym.gymId()) + ": " + event.description()), false);
        return 1;
    }

    /** The free, enabled gym nearest to the player in the player's dimension, or null. */
    private static OdysseyGymBlockEntity nearestFreeGym(class_3222 player) {
        MinecraftServer server = player.method_5682();
        String dimension = player.method_37908().method_27983().method_29177().toString();
        OdysseyGymBlockEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (GymRecord record : RenmeRix.gyms().all(server)) {
            if (record.state() == GymState.DISABLED) continue;
            Optional<PoiRecord> poi = RenmeRix.pois().find(server, record.poiId());
            if (poi.isEmpty() || !poi.get().dimensionKey().equals(dimension)) continue;
            Optional<OdysseyGymBlockEntity> gym = RenmeRix.gyms().blockEntity(server, record.gymId());
            if (gym.isEmpty() || gym.get().getRaidStage() != 0 || gym.get().isRocketOccupied()) continue;
            double distance = player.method_5649(poi.get().x(), poi.get().y(), poi.get().z());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = gym.get();
            }
        }
        return best;
    }

    private static String gymName(MinecraftServer server, String gymId) {
        return RenmeRix.gyms().find(server, gymId)
            .flatMap(gym -> RenmeRix.pois().find(server, gym.poiId()))
            .map(PoiRecord::name).orElse("Gimnasio Territorial");
    }
}
