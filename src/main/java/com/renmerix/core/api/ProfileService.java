/*
 * Contract for reading player profiles: find only returns a stored profile, getOrCreate stores a
 * new one when there is none.
 */
package com.renmerix.core.api;

import com.renmerix.data.OdysseyProfile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public interface ProfileService {
	Optional<OdysseyProfile> find(MinecraftServer server, UUID playerUuid);

	OdysseyProfile getOrCreate(MinecraftServer server, UUID playerUuid);
}
