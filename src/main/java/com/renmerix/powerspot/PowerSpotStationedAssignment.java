/*
 * A Pokémon a player stationed at a Power Spot: the spot's position, the Pokémon (UUID, species id,
 * shown name, level) and when it was stationed (epoch milliseconds). It earns one candy every 30
 * minutes, up to 10. Kept per player in the saved data.
 */
package com.renmerix.powerspot;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;

public record PowerSpotStationedAssignment(UUID playerUuid, class_2338 spotPos, UUID pokemonUuid, String speciesId,
                                           String displayName, int level, long stationedAt) {
    private static final long MILLIS_PER_CANDY = 30L * 60_000L;
    private static final int MAX_CANDIES = 10;

    /** Candies earned so far: 65 minutes stationed gives 2; a future stationedAt gives 0. */
    public int getAvailableCandies() {
        long elapsed = Math.max(0L, System.currentTimeMillis() - stationedAt);
        return (int) Math.min(MAX_CANDIES, elapsed / MILLIS_PER_CANDY);
    }

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        tag.method_25927("playerUuid", playerUuid);
        tag.method_10569("x", spotPos.method_10263());
        tag.method_10569("y", spotPos.method_10264());
        tag.method_10569("z", spotPos.method_10260());
        tag.method_25927("pokemonUuid", pokemonUuid);
        tag.method_10582("species", speciesId);
        tag.method_10582("displayName", displayName);
        tag.method_10569("level", level);
        tag.method_10544("stationedAt", stationedAt);
        return tag;
    }

    public static PowerSpotStationedAssignment fromNbt(class_2487 tag) {
        return new PowerSpotStationedAssignment(
            tag.method_25926("playerUuid"),
            new class_2338(tag.method_10550("x"), tag.method_10550("y"), tag.method_10550("z")),
            tag.method_25926("pokemonUuid"),
            tag.method_10558("species"),
            tag.method_10558("displayName"),
            tag.method_10550("level"),
            tag.method_10537("stationedAt"));
    }
}
