/*
 * Names the level that holds the Max battle arenas (the Max stadium box among them). The level is
 * declared by the data files data/cobble_go_odyssey/dimension/max_arena.json and its
 * dimension_type, so the host creates it with the other levels.
 */
package com.renmerix.powerspot;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class MaxBattleArenaManager {
    public static final class_5321<class_1937> ARENA_DIMENSION_KEY =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("cobble_go_odyssey", "max_arena"));

    private MaxBattleArenaManager() {}
}
