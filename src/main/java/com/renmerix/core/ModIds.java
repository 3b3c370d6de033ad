/*
 * Builds the mod's resource ids: of("team_contract") gives cobble_go_odyssey:team_contract.
 */
package com.renmerix.core;

import net.minecraft.class_2960;

public final class ModIds {
    private ModIds() {}

    public static class_2960 of(String path) {
        return class_2960.method_60655("cobble_go_odyssey", path);
    }
}
