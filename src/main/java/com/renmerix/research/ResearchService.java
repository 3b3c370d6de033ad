/*
 * Professor Willow's research log. snapshot builds the JSON WillowScreen reads: the weekly goals,
 * measured from the player's gym defenders and Power Spot stations in the saved data, and the
 * stories, which are the lore events of LoreEventService and the two legacies kept by
 * RayquazaLegacyService. A weekly goal reached for the first time in a week pays its Pokécoins once
 * and says so in the JSON's message. act runs a story's button as the player through the same
 * /odyssey evento command the player could type. achievements sums the log up as ';'-separated
 * name:value records.
 */
package com.renmerix.research;

import com.renmerix.core.RenmeRix;
import com.renmerix.data.OdysseyProfile;
import com.renmerix.data.OdysseySavedData;
import com.renmerix.events.LoreEventService;
import com.renmerix.events.RayquazaLegacyService;
import com.renmerix.gym.OdysseyGymBlockEntity;
import com.renmerix.powerspot.PowerSpotStationedAssignment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ResearchService {
    private static final long WEEK_MILLIS = 7L * 24L * 60L * 60L * 1000L;
    private static final String RAYQUAZA = "rayquaza";
    private static final String ARMOR = "mewtwo-armadura";

    private ResearchService() {
    }

    /** One weekly goal as measured for a player now. */
    private record Weekly(String title, String description, int current, int goal, int coins) {
        boolean done() { return current >= goal; }
    }

    private static List<Weekly> weekly(OdysseySavedData data, UUID player) {
        List<PowerSpotStationedAssignment> stations = data.powerSpotAssignmentsByPlayer(player);
        int candies = 0;
        for (PowerSpotStationedAssignment station : stations) {
            candies += station.getAvailableCandies();
        }
        return List.of(
            new Weekly("Defensa territorial", "Deja un Pokémon defendiendo un gimnasio.",
                data.defenderAssignmentsByPlayer(player).size(), 1, 100),
            new Weekly("Estación Dynamax", "Deja un Pokémon en un Power Spot.", stations.size(), 1, 100),
            new Weekly("Cosecha Max", "Reúne 5 caramelos en tus Power Spots.", candies, 5, 150));
    }

    public static String snapshot(MinecraftServer server, UUID player) {
        OdysseySavedData data = OdysseySavedData.get(server);
        JsonObject root = new JsonObject();
        JsonArray weeklyArray = new JsonArray();
        long week = System.currentTimeMillis() / WEEK_MILLIS;
        int paid = 0;
        for (Weekly goal : weekly(data, player)) {
            // The reward is paid the first time in a week that the goal is seen reached.
            if (goal.done() && data.claimWeeklyReward(player, week + ":" + goal.title())) {
                OdysseyProfile profile = data.getOrCreateProfile(player);
                data.updateProfile(profile.withPokecoins(profile.pokecoins() + goal.coins(), System.currentTimeMillis()));
                paid += goal.coins();
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", goal.title());
            o.addProperty("description", goal.description());
            o.addProperty("current", Math.min(goal.current(), goal.goal()));
            o.addProperty("goal", goal.goal());
            o.addProperty("done", goal.done());
            o.addProperty("coins", goal.coins());
            weeklyArray.add(o);
        }
        root.add("weekly", weeklyArray);

        JsonArray stories = new JsonArray();
        for (LoreEventService.Event event : LoreEventService.EVENTS) {
            stories.add(loreStory(server, data, event));
        }
        stories.add(legacyStory(RAYQUAZA, "Ecos del meteoro", RayquazaLegacyService.stage(server, player),
            "Completa 3 incursiones, 3 combates Max y 5 victorias Rocket.",
            "Mira un gimnasio libre y convoca a Rayquaza Mega.",
            "Derrota la incursión de Rayquaza Mega.",
            "Un meteoro cruzó el cielo de Litford y algo despertó en la capa de ozono. Sigue su eco."));
        stories.add(legacyStory(ARMOR, "Experimento Armadura", RayquazaLegacyService.armorStage(server, player),
            "Completa el Alto Mando Odyssey una vez.",
            "Mira un gimnasio libre y convoca a Mewtwo con armadura.",
            "Derrota la incursión de Mewtwo con armadura.",
            "Un laboratorio abandonado guarda los planos de una armadura. Su portador aún ronda Litford."));
        root.add("stories", stories);
        if (paid > 0) {
            root.addProperty("message", "¡Semanal completada! +" + paid + " Pokécoins");
        }
        return root.toString();
    }

    /** A lore event is active until its last raid is over, then done; it can be started again unless running. */
    private static JsonObject loreStory(MinecraftServer server, OdysseySavedData data, LoreEventService.Event event) {
        Optional<LoreEventService.Run> run = data.loreEventRun(event.id());
        int raidStage = run.flatMap(r -> RenmeRix.gyms().blockEntity(server, r.gymId())
                .filter(gym -> gym.getRaidEventId().equals(r.raidId()))
                .map(OdysseyGymBlockEntity::getRaidStage))
            .orElse(0);
        boolean running = raidStage != 0;
        boolean over = run.isPresent() && !running;
        JsonObject o = new JsonObject();
        o.addProperty("id", event.id());
        o.addProperty("title", event.title());
        o.addProperty("state", over ? "done" : "active");
        o.addProperty("step", over ? 1 : 0);
        o.addProperty("size", 1);
        o.addProperty("objective", event.needsLookedAtGym()
            ? "Mira un gimnasio libre e inicia el evento."
            : "Inicia el evento mirando un gimnasio o junto al gimnasio libre más cercano.");
        o.addProperty("story", event.description());
        o.addProperty("progress", raidStage == 1 ? "El huevo espera en el gimnasio."
            : raidStage == 2 ? "El jefe está en el gimnasio." : over ? "Terminado. Puedes repetirlo." : "Sin iniciar.");
        o.addProperty("button", running ? "En curso" : over ? "Repetir evento" : "Iniciar evento");
        o.addProperty("enabled", !running);
        return o;
    }

    /** Legacy stages: 0 locked, 1 unlocked (summon), 2 summoned (retry allowed), 3 done. */
    private static JsonObject legacyStory(String id, String title, int stage, String lockedObjective,
                                          String unlockedObjective, String summonedObjective, String story) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("state", stage >= RayquazaLegacyService.DONE ? "done"
            : stage == RayquazaLegacyService.LOCKED ? "locked" : "active");
        o.addProperty("step", stage);
        o.addProperty("size", 3);
        o.addProperty("objective", switch (stage) {
            case RayquazaLegacyService.LOCKED -> lockedObjective;
            case RayquazaLegacyService.UNLOCKED -> unlockedObjective;
            case RayquazaLegacyService.SUMMONED -> summonedObjective;
            default -> "Legado completado.";
        });
        o.addProperty("story", story);
        o.addProperty("progress", "Etapa " + stage + " de 3");
        o.addProperty("button", switch (stage) {
            case RayquazaLegacyService.LOCKED -> "Bloqueada";
            case RayquazaLegacyService.UNLOCKED -> "Convocar legado";
            case RayquazaLegacyService.SUMMONED -> "Reintentar convocatoria";
            default -> "";
        });
        o.addProperty("enabled", stage == RayquazaLegacyService.UNLOCKED || stage == RayquazaLegacyService.SUMMONED);
        return o;
    }

    /**
     * Runs the story's action as the player: /odyssey evento ID iniciar, whose own checks and
     * messages apply. Unknown ids and legacies that are locked or done do nothing.
     */
    public static void act(class_3222 player, String storyId) {
        MinecraftServer server = player.method_5682();
        boolean known = LoreEventService.EVENTS.stream().anyMatch(event -> event.id().equals(storyId));
        if (storyId.equals(RAYQUAZA) || storyId.equals(ARMOR)) {
            int stage = storyId.equals(RAYQUAZA)
                ? RayquazaLegacyService.stage(server, player.method_5667())
                : RayquazaLegacyService.armorStage(server, player.method_5667());
            known = stage == RayquazaLegacyService.UNLOCKED || stage == RayquazaLegacyService.SUMMONED;
        }
        if (known) {
            server.method_3734().method_44252(player.method_5671(), "odyssey evento " + storyId + " iniciar");
        }
    }

    /** For example "Legados completados:1/2;Semanales completadas:2/3;Eventos del servidor iniciados:1". */
    public static String achievements(MinecraftServer server, UUID player) {
        OdysseySavedData data = OdysseySavedData.get(server);
        int legacies = (RayquazaLegacyService.stage(server, player) >= RayquazaLegacyService.DONE ? 1 : 0)
            + (RayquazaLegacyService.armorStage(server, player) >= RayquazaLegacyService.DONE ? 1 : 0);
        List<Weekly> goals = weekly(data, player);
        long weeklyDone = goals.stream().filter(Weekly::done).count();
        long events = LoreEventService.EVENTS.stream().filter(event -> data.loreEventRun(event.id()).isPresent()).count();
        return "Legados completados:" + legacies + "/2"
            + ";Semanales completadas:" + weeklyDone + "/" + goals.size()
            + ";Eventos del servidor iniciados:" + events;
    }
}
