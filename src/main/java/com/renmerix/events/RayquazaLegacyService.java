/*
 * Per-player progress of the two legacy events, kept in OdysseySavedData: the Rayquaza track and
 * the armoured Mewtwo track, each a stage (0 locked, 1 unlocked, 2 summoned, 3 done) and the id of
 * the raid last summoned for it. begin moves 1 to 2; bindRaid ties the track to the raid just
 * started, so a retry after that raid ended rebinds while the stage stays 2.
 */
package com.renmerix.events;

import com.renmerix.data.OdysseySavedData;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.server.MinecraftServer;

public final class RayquazaLegacyService {
    public static final int LOCKED = 0;
    public static final int UNLOCKED = 1;
    public static final int SUMMONED = 2;
    public static final int DONE = 3;

    /** Both tracks of one player; a raid id is null until a raid is bound. */
    public record Progress(int stage, UUID raidId, int armorStage, UUID armorRaidId) {
        public static final Progress EMPTY = new Progress(LOCKED, null, LOCKED, null);

        public class_2487 toNbt() {
            class_2487 tag = new class_2487();
            tag.method_10569("stage", stage);
            if (raidId != null) tag.method_25927("raidId", raidId);
            tag.method_10569("armorStage", armorStage);
            if (armorRaidId != null) tag.method_25927("armorRaidId", armorRaidId);
            return tag;
        }

        public static Progress fromNbt(class_2487 tag) {
            return new Progress(
                tag.method_10550("stage"),
                tag.method_25928("raidId") ? tag.method_25926("raidId") : null,
                tag.method_10550("armorStage"),
                tag.method_25928("armorRaidId") ? tag.method_25926("armorRaidId") : null);
        }
    }

    private RayquazaLegacyService() {}

    private static Progress progress(MinecraftServer server, UUID player) {
        return OdysseySavedData.get(server).legacyProgress(player).orElse(Progress.EMPTY);
    }

    private static void save(MinecraftServer server, UUID player, Progress progress) {
        OdysseySavedData.get(server).putLegacyProgress(player, progress);
    }

    public static int stage(MinecraftServer server, UUID player) {
        return progress(server, player).stage();
    }

    public static int armorStage(MinecraftServer server, UUID player) {
        return progress(server, player).armorStage();
    }

    /** Unlocked to summoned on the first summon; other stages are left alone. */
    public static void begin(MinecraftServer server, UUID player) {
        Progress p = progress(server, player);
        if (p.stage() == UNLOCKED) save(server, player, new Progress(SUMMONED, p.raidId(), p.armorStage(), p.armorRaidId()));
    }

    public static void beginArmor(MinecraftServer server, UUID player) {
        Progress p = progress(server, player);
        if (p.armorStage() == UNLOCKED) save(server, player, new Progress(p.stage(), p.raidId(), SUMMONED, p.armorRaidId()));
    }

    /** Ties one track to the raid just started for it. */
    public static void bindRaid(MinecraftServer server, UUID player, boolean armor, UUID raidId) {
        Progress p = progress(server, player);
        save(server, player, armor
            ? new Progress(p.stage(), p.raidId(), p.armorStage(), raidId)
            : new Progress(p.stage(), raidId, p.armorStage(), p.armorRaidId()));
    }

    /** Skips the Rayquaza requirements: a locked track becomes unlocked. */
    public static void forceReady(MinecraftServer server, UUID player) {
        Progress p = progress(server, player);
        save(server, player, new Progress(Math.max(p.stage(), UNLOCKED), p.raidId(), p.armorStage(), p.armorRaidId()));
    }

    public static void forceArmorReady(MinecraftServer server, UUID player) {
        Progress p = progress(server, player);
        save(server, player, new Progress(p.stage(), p.raidId(), Math.max(p.armorStage(), UNLOCKED), p.armorRaidId()));
    }

    /** Back to locked with no bound raid; the armour track is kept. */
    public static void reset(MinecraftServer server, UUID player) {
        Progress p = progress(server, player);
        save(server, player, new Progress(LOCKED, null, p.armorStage(), p.armorRaidId()));
    }

    public static void resetArmor(MinecraftServer server, UUID player) {
        Progress p = progress(server, player);
        save(server, player, new Progress(p.stage(), p.raidId(), LOCKED, null));
    }
}
