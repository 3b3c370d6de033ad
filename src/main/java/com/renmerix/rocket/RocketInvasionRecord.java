/*
 * A Team GO Rocket invasion kept in the saved data: its id, the dimension key and position where it
 * stands, the leader the phone's radar names and the time (epoch milliseconds) it ends.
 */
package com.renmerix.rocket;

import java.util.UUID;

import net.minecraft.class_2487;

public record RocketInvasionRecord(UUID invasionId, String dimensionKey, double x, double y, double z,
                                   String leaderName, long expiresAt) {

    /** Still running at the given time. */
    public boolean isActive(long nowMillis) {
        return expiresAt > nowMillis;
    }

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        tag.method_25927("invasionId", invasionId);
        tag.method_10582("dimension", dimensionKey);
        tag.method_10549("x", x);
        tag.method_10549("y", y);
        tag.method_10549("z", z);
        tag.method_10582("leader", leaderName);
        tag.method_10544("expiresAt", expiresAt);
        return tag;
    }

    public static RocketInvasionRecord fromNbt(class_2487 tag) {
        return new RocketInvasionRecord(
            tag.method_25926("invasionId"),
            tag.method_10558("dimension"),
            tag.method_10574("x"),
            tag.method_10574("y"),
            tag.method_10574("z"),
            tag.method_10558("leader"),
            tag.method_10537("expiresAt"));
    }
}
