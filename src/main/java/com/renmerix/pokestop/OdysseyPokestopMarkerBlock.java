/*
 * Marks a Poképarada. register puts it in the block registry as cobble_go_odyssey:pokestop_marker,
 * with a block entity that holds no data but puts the stop in its chunk's block entity set, which
 * the phone scans for nearby points.
 */
package com.renmerix.pokestop;

import com.renmerix.core.ModIds;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class OdysseyPokestopMarkerBlock extends class_2248 implements class_2343 {
    public static final OdysseyPokestopMarkerBlock BLOCK = new OdysseyPokestopMarkerBlock(class_4970.class_2251.method_9637());
    public static class_2591<Marker> BLOCK_ENTITY;

    public OdysseyPokestopMarkerBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    public static void register() {
        class_2378.method_10230(class_7923.field_41175, ModIds.of("pokestop_marker"), BLOCK);
        BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181, ModIds.of("pokestop_marker"),
            class_2591.class_2592.method_20528(Marker::new, BLOCK).method_11034(null));
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new Marker(pos, state);
    }

    public static final class Marker extends class_2586 {
        public Marker(class_2338 pos, class_2680 state) {
            super(BLOCK_ENTITY, pos, state);
        }
    }
}
