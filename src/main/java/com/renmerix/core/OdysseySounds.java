/*
 * The mod's own sound events (phone open and tap, Max Battle victory) under cobble_go_odyssey ids,
 * put in the sound event registry by register().
 */
package com.renmerix.core;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/** Sonidos registrados del mod. */
public final class OdysseySounds {
    public static final class_3414 PHONE_OPEN = event("phone_open");
    public static final class_3414 PHONE_TAP = event("phone_tap");
    public static final class_3414 MAX_BATTLE_VICTORY = event("max_battle_victory");

    private OdysseySounds() {}

    private static class_3414 event(String path) {
        return class_3414.method_47908(ModIds.of(path));
    }

    public static void register() {
        for (class_3414 sound : new class_3414[]{PHONE_OPEN, PHONE_TAP, MAX_BATTLE_VICTORY}) {
            class_2378.method_10230(class_7923.field_41172, sound.method_14833(), sound);
        }
    }
}
