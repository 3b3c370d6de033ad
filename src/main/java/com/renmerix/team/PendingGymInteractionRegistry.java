/*
 * In-memory record of the gym interaction each player has pending (which gym, which action). The
 * area scanner remembers one when it prompts a player and skips players who already have one, so
 * the prompt opens once per server run.
 */
package com.renmerix.team;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PendingGymInteractionRegistry {
    public record Pending(String gymId, PendingGymAction action) {}

    private final Map<UUID, Pending> pending = new ConcurrentHashMap<>();

    public boolean hasPending(UUID playerUuid) {
        return pending.containsKey(playerUuid);
    }

    public void remember(UUID playerUuid, String gymId, PendingGymAction action) {
        pending.put(playerUuid, new Pending(gymId, action));
    }
}
