/*
 * Block entity of a gym marker. It holds the gym's raid: stage (0 none, 1 egg, 2 boss), the event
 * id of the latest raid (never null; each startRaid makes a new one), the boss and the game time at
 * which the current stage ends. On the server the ticker hatches the egg into the boss and ends the
 * boss stage when its time is up. Rocket occupation is read from the active invasions near it.
 */
package com.renmerix.gym;

import com.renmerix.core.RenmeRix;
import com.renmerix.rocket.RocketInvasionRecord;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public final class OdysseyGymBlockEntity extends class_2586 {
	private static final long TICKS_PER_MINUTE = 1200L;
	/** Players within this many blocks hear the hatch and end announcements. */
	private static final double ANNOUNCE_RADIUS = 64.0D;

	private int raidStage = 0;
	private UUID raidEventId = new UUID(0L, 0L);
	private String raidBoss = "";
	private boolean raidMega = false;
	private int raidTier = 0;
	private int bossMinutes = 0;
	private long stageEndsAt = 0L;

	public OdysseyGymBlockEntity(class_2338 pos, class_2680 state) {
		super(OdysseyGymMarkerBlock.BLOCK_ENTITY, pos, state);
	}

	public String gymId() {
		return OdysseyGymMarkerBlock.gymIdAt(method_10997(), method_11016());
	}

	public int getRaidStage() {
		return raidStage;
	}

	public UUID getRaidEventId() {
		return raidEventId;
	}

	public String getRaidBoss() {
		return raidBoss;
	}

	/** True while an active Rocket invasion stands in this gym's area (same dimension, horizontal distance). */
	public boolean isRocketOccupied() {
		class_1937 level = method_10997();
		if (level == null || level.method_8503() == null) {
			return false;
		}
		String dimension = level.method_27983().method_29177().toString();
		class_2338 pos = method_11016();
		for (RocketInvasionRecord invasion : RenmeRix.rocket().getActiveInvasions(level.method_8503())) {
			double dx = invasion.x() - (pos.method_10263() + 0.5D);
			double dz = invasion.z() - (pos.method_10260() + 0.5D);
			if (invasion.dimensionKey().equals(dimension)
				&& dx * dx + dz * dz <= PersistentGymService.DEFAULT_INTERACTION_RADIUS * PersistentGymService.DEFAULT_INTERACTION_RADIUS) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts a new raid with a fresh event id: as an egg that hatches after eggMinutes, or straight
	 * at the boss stage. The boss stage lasts bossMinutes. Any raid in progress is replaced.
	 */
	public void startRaid(String boss, boolean mega, boolean asEgg, int tier, int eggMinutes, int bossMinutes) {
		long now = method_10997() == null ? 0L : method_10997().method_8510();
		this.raidEventId = UUID.randomUUID();
		this.raidBoss = boss;
		this.raidMega = mega;
		this.raidTier = tier;
		this.bossMinutes = bossMinutes;
		this.raidStage = asEgg ? 1 : 2;
		this.stageEndsAt = now + (asEgg ? eggMinutes : bossMinutes) * TICKS_PER_MINUTE;
		method_5431();
	}

	/** Ends the raid in progress; false when there was none. The event id stays as it was. */
	public boolean endRaid() {
		if (raidStage == 0) {
			return false;
		}
		String boss = RaidBossForm.displayName(raidBoss);
		raidStage = 0;
		raidBoss = "";
		stageEndsAt = 0L;
		method_5431();
		announce("§7La incursión de " + boss + " ha terminado.");
		return true;
	}

	void tick(class_1937 level) {
		if (raidStage == 0 || level.method_8510() < stageEndsAt) {
			return;
		}
		if (raidStage == 1) {
			raidStage = 2;
			stageEndsAt = level.method_8510() + bossMinutes * TICKS_PER_MINUTE;
			method_5431();
			announce("§e¡El huevo de incursión eclosionó! Jefe: " + (raidMega ? "Mega " : "") + RaidBossForm.displayName(raidBoss)
				+ " (nivel " + raidTier + ").");
		} else {
			endRaid();
		}
	}

	private void announce(String message) {
		class_1937 level = method_10997();
		if (level == null) {
			return;
		}
		class_2338 pos = method_11016();
		for (class_1657 player : level.method_18456()) {
			if (player.method_5649(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D) <= ANNOUNCE_RADIUS * ANNOUNCE_RADIUS) {
				player.method_43496(class_2561.method_43470(message));
			}
		}
	}

	@Override
	protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
		super.method_11007(nbt, registries);
		nbt.method_10569("raidStage", raidStage);
		nbt.method_25927("raidEventId", raidEventId);
		nbt.method_10582("raidBoss", raidBoss);
		nbt.method_10556("raidMega", raidMega);
		nbt.method_10569("raidTier", raidTier);
		nbt.method_10569("bossMinutes", bossMinutes);
		nbt.method_10544("stageEndsAt", stageEndsAt);
	}

	@Override
	protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
		super.method_11014(nbt, registries);
		raidStage = nbt.method_10550("raidStage");
		if (nbt.method_25928("raidEventId")) {
			raidEventId = nbt.method_25926("raidEventId");
		}
		raidBoss = nbt.method_10558("raidBoss");
		raidMega = nbt.method_10577("raidMega");
		raidTier = nbt.method_10550("raidTier");
		bossMinutes = nbt.method_10550("bossMinutes");
		stageEndsAt = nbt.method_10537("stageEndsAt");
	}
}
