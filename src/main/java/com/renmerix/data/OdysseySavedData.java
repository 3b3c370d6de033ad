/*
 * The mod's single saved-data file, kept on the overworld: player profiles (written through
 * OdysseyProfileCodec, which refuses a newer schemaVersion), gyms and POIs by id, gym defender and
 * power spot assignments per player, the egg reservations of infinite incubators (by owner) and
 * physical incubators (by incubator id), each player's legacy event progress and the last run of
 * each lore event. Every change marks the data dirty so the host writes it with the
 * world. Records of other areas are stored through their own toNbt and fromNbt.
 */
package com.renmerix.data;

import com.renmerix.events.LoreEventService;
import com.renmerix.events.RayquazaLegacyService;
import com.renmerix.gym.DefenderAssignment;
import com.renmerix.gym.GymRecord;
import com.renmerix.poi.PoiRecord;
import com.renmerix.powerspot.PowerSpotStationedAssignment;
import com.renmerix.rocket.RocketInvasionRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/** Datos persistentes de Cobble GO Odyssey (un archivo en el overworld). */
public final class OdysseySavedData extends class_18 {
    private static final String ID = "cobble_go_odyssey";
    /** 10 is the compound tag type, for reading lists of compounds. */
    private static final int COMPOUND = 10;

    public static final class_18.class_8645<OdysseySavedData> TYPE =
            new class_18.class_8645<>(OdysseySavedData::new, OdysseySavedData::load, null);

    private final Map<UUID, OdysseyProfile> profiles = new LinkedHashMap<>();
    private final Map<String, GymRecord> gyms = new LinkedHashMap<>();
    private final Map<String, PoiRecord> pois = new LinkedHashMap<>();
    private final Map<UUID, RayquazaLegacyService.Progress> legacyProgress = new LinkedHashMap<>();
    private final Map<String, LoreEventService.Run> loreEventRuns = new LinkedHashMap<>();
    private final Map<UUID, List<DefenderAssignment>> defenderAssignments = new LinkedHashMap<>();
    private final Map<UUID, List<PowerSpotStationedAssignment>> powerSpotAssignments = new LinkedHashMap<>();
    private final Map<UUID, RocketInvasionRecord> rocketInvasions = new LinkedHashMap<>();
    private final Map<UUID, Set<String>> claimedWeeklyRewards = new LinkedHashMap<>();
    /** Owner UUID to the egg reserved in that owner's infinite incubator. */
    private final Map<UUID, UUID> infiniteEggReservations = new LinkedHashMap<>();
    /** Physical incubator id to the egg reserved in it. */
    private final Map<UUID, UUID> physicalEggReservations = new LinkedHashMap<>();
    /** Owner UUID to the custom data of the egg kept in that owner's infinite incubator. */
    private final Map<UUID, class_2487> storedInfiniteEggs = new LinkedHashMap<>();

    public static OdysseySavedData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(TYPE, ID);
    }

    // ---- Profiles ----

    public Optional<OdysseyProfile> findProfile(UUID playerUuid) {
        return Optional.ofNullable(profiles.get(playerUuid));
    }

    public OdysseyProfile getOrCreateProfile(UUID playerUuid) {
        OdysseyProfile profile = profiles.get(playerUuid);
        if (profile == null) {
            profile = OdysseyProfile.createNew(playerUuid, System.currentTimeMillis());
            profiles.put(playerUuid, profile);
            method_80();
        }
        return profile;
    }

    public void updateProfile(OdysseyProfile profile) {
        profiles.put(profile.playerUuid(), profile);
        method_80();
    }

    // ---- Gyms and POIs ----

    public List<GymRecord> gyms() {
        return List.copyOf(gyms.values());
    }

    public Optional<GymRecord> gym(String gymId) {
        return Optional.ofNullable(gyms.get(gymId));
    }

    public void putGym(GymRecord gym) {
        gyms.put(gym.gymId(), gym);
        method_80();
    }

    public List<PoiRecord> pois() {
        return List.copyOf(pois.values());
    }

    public Optional<PoiRecord> poi(String poiId) {
        return Optional.ofNullable(pois.get(poiId));
    }

    public void putPoi(PoiRecord poi) {
        pois.put(poi.poiId(), poi);
        method_80();
    }

    // ---- Events ----

    public Optional<RayquazaLegacyService.Progress> legacyProgress(UUID playerUuid) {
        return Optional.ofNullable(legacyProgress.get(playerUuid));
    }

    public void putLegacyProgress(UUID playerUuid, RayquazaLegacyService.Progress progress) {
        legacyProgress.put(playerUuid, progress);
        method_80();
    }

    public Optional<LoreEventService.Run> loreEventRun(String eventId) {
        return Optional.ofNullable(loreEventRuns.get(eventId));
    }

    public void putLoreEventRun(String eventId, LoreEventService.Run run) {
        loreEventRuns.put(eventId, run);
        method_80();
    }

    // ---- Gym defenders ----

    public List<DefenderAssignment> defenderAssignmentsByPlayer(UUID playerUuid) {
        return List.copyOf(defenderAssignments.getOrDefault(playerUuid, List.of()));
    }

    public List<DefenderAssignment> defenderAssignmentsByGym(String gymId) {
        List<DefenderAssignment> result = new ArrayList<>();
        for (List<DefenderAssignment> list : defenderAssignments.values()) {
            for (DefenderAssignment assignment : list) {
                if (assignment.gymId().equals(gymId)) {
                    result.add(assignment);
                }
            }
        }
        return result;
    }

    public void addDefenderAssignment(UUID playerUuid, DefenderAssignment assignment) {
        defenderAssignments.computeIfAbsent(playerUuid, k -> new ArrayList<>()).add(assignment);
        method_80();
    }

    /** Removes every defender assignment of the player and returns how many there were. */
    public int removeDefenderAssignmentsOfPlayer(UUID playerUuid) {
        List<DefenderAssignment> removed = defenderAssignments.remove(playerUuid);
        if (removed == null) {
            return 0;
        }
        method_80();
        return removed.size();
    }

    /** Removes the defender assignments stationed at the gym, of one player or of all when null; returns the count. */
    public int removeDefenderAssignmentsAtGym(String gymId, UUID playerUuid) {
        int removed = 0;
        for (var it = defenderAssignments.entrySet().iterator(); it.hasNext(); ) {
            var entry = it.next();
            if (playerUuid != null && !playerUuid.equals(entry.getKey())) continue;
            int before = entry.getValue().size();
            entry.getValue().removeIf(assignment -> assignment.gymId().equals(gymId));
            removed += before - entry.getValue().size();
            if (entry.getValue().isEmpty()) it.remove();
        }
        if (removed > 0) method_80();
        return removed;
    }

    /** Sets the motivation of every defender stationed at the gym; returns how many were changed. */
    public int setDefenderMotivationAtGym(String gymId, int motivation) {
        int changed = 0;
        for (List<DefenderAssignment> list : defenderAssignments.values()) {
            for (int i = 0; i < list.size(); i++) {
                DefenderAssignment a = list.get(i);
                if (a.gymId().equals(gymId)) {
                    list.set(i, new DefenderAssignment(a.gymId(), a.playerUuid(), a.pokemonUuid(),
                            a.speciesIdSnapshot(), motivation));
                    changed++;
                }
            }
        }
        if (changed > 0) method_80();
        return changed;
    }

    // ---- Power spots ----

    public List<PowerSpotStationedAssignment> powerSpotAssignmentsByPlayer(UUID playerUuid) {
        return List.copyOf(powerSpotAssignments.getOrDefault(playerUuid, List.of()));
    }

    public void addPowerSpotAssignment(UUID playerUuid, PowerSpotStationedAssignment station) {
        powerSpotAssignments.computeIfAbsent(playerUuid, k -> new ArrayList<>()).add(station);
        method_80();
    }

    // ---- Rocket invasions ----

    public List<RocketInvasionRecord> rocketInvasions() {
        return List.copyOf(rocketInvasions.values());
    }

    public void putRocketInvasion(RocketInvasionRecord invasion) {
        rocketInvasions.put(invasion.invasionId(), invasion);
        method_80();
    }

    // ---- Research ----

    /** Adds the weekly reward key to the player's claimed set; false when it was already claimed. */
    public boolean claimWeeklyReward(UUID playerUuid, String key) {
        if (!claimedWeeklyRewards.computeIfAbsent(playerUuid, k -> new LinkedHashSet<>()).add(key)) {
            return false;
        }
        method_80();
        return true;
    }

    // ---- Egg reservations ----

    /** One egg per owner: true when stored, false when the owner already holds a reservation. */
    public boolean reserveInfiniteEgg(UUID owner, UUID eggId) {
        return reserve(infiniteEggReservations, owner, eggId);
    }

    public boolean ownsInfiniteEggReservation(UUID owner, UUID eggId) {
        return eggId.equals(infiniteEggReservations.get(owner));
    }

    public void releaseInfiniteEgg(UUID owner, UUID eggId) {
        release(infiniteEggReservations, owner, eggId);
    }

    /** One egg per incubator: true when stored, false when the incubator is busy. */
    public boolean reservePhysicalEgg(UUID incubatorId, UUID eggId) {
        return reserve(physicalEggReservations, incubatorId, eggId);
    }

    public boolean ownsPhysicalEggReservation(UUID incubatorId, UUID eggId) {
        return eggId.equals(physicalEggReservations.get(incubatorId));
    }

    public void releasePhysicalEgg(UUID incubatorId, UUID eggId) {
        release(physicalEggReservations, incubatorId, eggId);
    }

    private boolean reserve(Map<UUID, UUID> map, UUID key, UUID eggId) {
        if (map.putIfAbsent(key, eggId) != null) return false;
        method_80();
        return true;
    }

    private void release(Map<UUID, UUID> map, UUID key, UUID eggId) {
        if (map.remove(key, eggId)) method_80();
    }

    /** The egg kept in the owner's infinite incubator, or null. */
    public class_2487 storedInfiniteEgg(UUID owner) {
        return storedInfiniteEggs.get(owner);
    }

    public void storeInfiniteEgg(UUID owner, class_2487 eggData) {
        storedInfiniteEggs.put(owner, eggData);
        method_80();
    }

    public void removeStoredInfiniteEgg(UUID owner) {
        if (storedInfiniteEggs.remove(owner) != null) method_80();
    }

    // ---- NBT ----

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2499 profileList = new class_2499();
        for (OdysseyProfile profile : profiles.values()) {
            profileList.add(OdysseyProfileCodec.write(profile));
        }
        tag.method_10566("profiles", profileList);
        tag.method_10566("gyms", writeMap(gyms, GymRecord::toNbt));
        tag.method_10566("pois", writeMap(pois, PoiRecord::toNbt));
        tag.method_10566("legacyProgress", writeMap(legacyProgress, RayquazaLegacyService.Progress::toNbt));
        tag.method_10566("loreEventRuns", writeMap(loreEventRuns, LoreEventService.Run::toNbt));
        tag.method_10566("defenderAssignments", writeByPlayer(defenderAssignments, DefenderAssignment::toNbt));
        tag.method_10566("powerSpotAssignments", writeByPlayer(powerSpotAssignments, PowerSpotStationedAssignment::toNbt));
        tag.method_10566("rocketInvasions", writeMap(rocketInvasions, RocketInvasionRecord::toNbt));
        tag.method_10566("claimedWeeklyRewards", writeMap(claimedWeeklyRewards, OdysseySavedData::writeKeys));
        tag.method_10566("infiniteEggReservations", writeMap(infiniteEggReservations, OdysseySavedData::writeEgg));
        tag.method_10566("physicalEggReservations", writeMap(physicalEggReservations, OdysseySavedData::writeEgg));
        tag.method_10566("storedInfiniteEggs", writeMap(storedInfiniteEggs, egg -> egg));
        return tag;
    }

    /** A profile with a newer schemaVersion makes the codec throw, which stops the load. */
    public static OdysseySavedData load(class_2487 tag, class_7225.class_7874 registries) {
        OdysseySavedData data = new OdysseySavedData();
        class_2499 profileList = tag.method_10554("profiles", COMPOUND);
        for (int i = 0; i < profileList.size(); i++) {
            OdysseyProfile profile = OdysseyProfileCodec.readWithMigration(profileList.method_10602(i));
            data.profiles.put(profile.playerUuid(), profile);
        }
        readMap(tag.method_10554("gyms", COMPOUND), data.gyms, key -> key, GymRecord::fromNbt);
        readMap(tag.method_10554("pois", COMPOUND), data.pois, key -> key, PoiRecord::fromNbt);
        readMap(tag.method_10554("legacyProgress", COMPOUND), data.legacyProgress, UUID::fromString, RayquazaLegacyService.Progress::fromNbt);
        readMap(tag.method_10554("loreEventRuns", COMPOUND), data.loreEventRuns, key -> key, LoreEventService.Run::fromNbt);
        readByPlayer(tag.method_10554("defenderAssignments", COMPOUND), data.defenderAssignments, DefenderAssignment::fromNbt);
        readByPlayer(tag.method_10554("powerSpotAssignments", COMPOUND), data.powerSpotAssignments, PowerSpotStationedAssignment::fromNbt);
        readMap(tag.method_10554("rocketInvasions", COMPOUND), data.rocketInvasions, UUID::fromString, RocketInvasionRecord::fromNbt);
        readMap(tag.method_10554("claimedWeeklyRewards", COMPOUND), data.claimedWeeklyRewards, UUID::fromString, OdysseySavedData::readKeys);
        readMap(tag.method_10554("infiniteEggReservations", COMPOUND), data.infiniteEggReservations, UUID::fromString, OdysseySavedData::readEgg);
        readMap(tag.method_10554("physicalEggReservations", COMPOUND), data.physicalEggReservations, UUID::fromString, OdysseySavedData::readEgg);
        readMap(tag.method_10554("storedInfiniteEggs", COMPOUND), data.storedInfiniteEggs, UUID::fromString, egg -> egg);
        return data;
    }

    /** One compound per entry: the key as text under "key" and the record under "data". */
    private static <K, V> class_2499 writeMap(Map<K, V> map, Function<V, class_2487> write) {
        class_2499 list = new class_2499();
        map.forEach((key, value) -> {
            class_2487 entry = new class_2487();
            entry.method_10582("key", key.toString());
            entry.method_10566("data", write.apply(value));
            list.add(entry);
        });
        return list;
    }

    private static <K, V> void readMap(class_2499 list, Map<K, V> into, Function<String, K> key, Function<class_2487, V> read) {
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            into.put(key.apply(entry.method_10558("key")), read.apply(entry.method_10562("data")));
        }
    }

    /** One compound per record: the player's UUID under "player" and the record under "data". */
    private static <T> class_2499 writeByPlayer(Map<UUID, List<T>> map, Function<T, class_2487> write) {
        class_2499 list = new class_2499();
        map.forEach((player, records) -> {
            for (T record : records) {
                class_2487 entry = new class_2487();
                entry.method_25927("player", player);
                entry.method_10566("data", write.apply(record));
                list.add(entry);
            }
        });
        return list;
    }

    private static <T> void readByPlayer(class_2499 list, Map<UUID, List<T>> into, Function<class_2487, T> read) {
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            into.computeIfAbsent(entry.method_25926("player"), k -> new ArrayList<>())
                    .add(read.apply(entry.method_10562("data")));
        }
    }

    private static class_2487 writeEgg(UUID egg) {
        class_2487 tag = new class_2487();
        tag.method_25927("egg", egg);
        return tag;
    }

    private static UUID readEgg(class_2487 tag) {
        return tag.method_25926("egg");
    }

    /** A set of text keys as one compound, each key stored as its own name. */
    private static class_2487 writeKeys(Set<String> keys) {
        class_2487 tag = new class_2487();
        for (String key : keys) {
            tag.method_10556(key, true);
        }
        return tag;
    }

    private static Set<String> readKeys(class_2487 tag) {
        return new LinkedHashSet<>(tag.method_10541());
    }
}
