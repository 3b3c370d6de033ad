/*
 * ProfileService over the profiles kept in OdysseySavedData.
 */
package com.renmerix.data;

import com.renmerix.core.api.ProfileService;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Holds no state of its own: each call looks up the overworld's OdysseySavedData again.
 */
public final class PersistentProfileService implements ProfileService {

    @Override
    public Optional<OdysseyProfile> find(MinecraftServer server, UUID playerUuid) {
        // Never creates a profile; the result is empty when the player has none stored.
        return OdysseySavedData.get(server).findProfile(playerUuid);
    }

    @Override
    public OdysseyProfile getOrCreate(MinecraftServer server, UUID playerUuid) {
        // A missing profile is created with the current time, stored and marked dirty, so later
        // calls for the same UUID get that stored profile.
        return OdysseySavedData.get(server).getOrCreateProfile(playerUuid);
    }
}
