/*
 * The Power Spot Dynamax block. It has no behaviour of its own: its block entity holds no data but
 * puts the spot in its chunk's block entity set, so the phone lists it among nearby points, and
 * stations record its position. register puts it in the block registry as
 * cobble_go_odyssey:power_spot.
 */
package com.renmerix.powerspot;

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

public final class OdysseyPowerSpotBlock extends class_2248 implements class_2343 {
    public static final OdysseyPowerSpotBlock BLOCK = new OdysseyPowerSpotBlock(class_4970.class_2251.method_9637());
    public static class_2591<Spot> BLOCK_ENTITY;

    public OdysseyPowerSpotBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    public static void register() {
        class_2378.method_10230(class_7923.field_41175, ModIds.of("power_spot"), BLOCK);
        BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181, ModIds.of("power_spot"),
            class_2591.class_2592.method_20528(Spot::new, BLOCK).method_11034(null));
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new Spot(pos, state);
    }

    public static final class Spot extends class_2586 {
        public Spot(class_2338 pos, class_2680 state) {
            super(BLOCK_ENTITY, pos, state);
        }
    }
}
