/*
 * Chooses the arena a raid is fought in from its boss, tier and mega flag: megas in raid_mega,
 * tier 5 and above in raid_legendary, the rest in raid_standard. The combat positions of each arena
 * are read by RaidBattlePositions.
 */
package com.renmerix.arena;

public final class RaidArenaManager {
    public static final String MEGA_ARENA = "raid_mega";
    public static final String LEGENDARY_ARENA = "raid_legendary";
    public static final String STANDARD_ARENA = "raid_standard";

    private RaidArenaManager() {}

    public static String resolveArenaForBoss(String bossKey, int tier, boolean mega) {
        if (mega) {
            return MEGA_ARENA;
        }
        return tier >= 5 ? LEGENDARY_ARENA : STANDARD_ARENA;
    }
}
