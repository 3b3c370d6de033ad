/*
 * Reads the Team GO Rocket invasions stored in the saved data; only those whose end time has not
 * passed count as active.
 */
package com.renmerix.rocket;

import com.renmerix.data.OdysseySavedData;

import java.util.List;

import net.minecraft.server.MinecraftServer;

public final class RocketInvasionService {

    public List<RocketInvasionRecord> getActiveInvasions(MinecraftServer server) {
        long now = System.currentTimeMillis();
        return OdysseySavedData.get(server).rocketInvasions().stream()
            .filter(invasion -> invasion.isActive(now))
            .toList();
    }
}
