/*
 * Contract for reading the points of interest kept in the saved data: one by id, or all with a
 * given review status.
 */
package com.renmerix.core.api;

import com.renmerix.poi.NominationStatus;
import com.renmerix.poi.PoiRecord;

import java.util.List;
import java.util.Optional;

import net.minecraft.server.MinecraftServer;

public interface PoiRegistryService {
	Optional<PoiRecord> find(MinecraftServer server, String poiId);

	List<PoiRecord> listByStatus(MinecraftServer server, NominationStatus status);
}
