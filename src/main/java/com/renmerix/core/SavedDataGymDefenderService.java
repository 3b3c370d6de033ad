/*
 * GymDefenderService over OdysseySavedData: releases remove the matching defender assignments from
 * the saved data and return how many there were, and restoring motivation sets every defender of a
 * gym back to full motivation.
 */
package com.renmerix.core;

import com.renmerix.core.api.GymDefenderService;
import com.renmerix.data.OdysseySavedData;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public final class SavedDataGymDefenderService implements GymDefenderService {
    /** Full motivation of a defender. */
    private static final int FULL_MOTIVATION = 100;

    @Override
    public int releaseAllDefendersOfPlayer(MinecraftServer server, UUID playerUuid) {
        return OdysseySavedData.get(server).removeDefenderAssignmentsOfPlayer(playerUuid);
    }

    @Override
    public int releaseDefender(MinecraftServer server, String gymId, UUID playerUuid) {
        return OdysseySavedData.get(server).removeDefenderAssignmentsAtGym(gymId, playerUuid);
    }

    @Override
    public int releaseAllDefendersOfGym(MinecraftServer server, String gymId) {
        return OdysseySavedData.get(server).removeDefenderAssignmentsAtGym(gymId, null);
    }

    @Override
    public int restoreMotivation(MinecraftServer server, String gymId) {
        return OdysseySavedData.get(server).setDefenderMotivationAtGym(gymId, FULL_MOTIVATION);
    }
}
