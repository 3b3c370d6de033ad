/*
 * PoiRegistryService over OdysseySavedData: every answer is read from the POIs stored there.
 */
package com.renmerix.poi;

import com.renmerix.core.api.PoiRegistryService;
import com.renmerix.data.OdysseySavedData;

import java.util.List;
import java.util.Optional;

import net.minecraft.server.MinecraftServer;

/**
 * Fetches the server's OdysseySavedData afresh on every call and holds no state of its own, so
 * each answer reflects what is stored at that moment.
 */
public final class PersistentPoiRegistryService implements PoiRegistryService {

    @Override
    public Optional<PoiRecord> find(MinecraftServer server, String poiId) {
        return OdysseySavedData.get(server).poi(poiId);
    }

    @Override
    public List<PoiRecord> listByStatus(MinecraftServer server, NominationStatus status) {
        // Enum values can be compared with ==. The result keeps the saved data's order and, coming
        // from Stream.toList, cannot be modified by callers.
        return OdysseySavedData.get(server).pois().stream().filter(poi -> poi.status() == status).toList();
    }
}
