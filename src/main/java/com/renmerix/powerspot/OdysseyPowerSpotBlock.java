/*
 * The Power Spot Dynamax block. It has no behaviour of its own: the phone lists it among nearby
 * points and stations record its position. register puts it in the block registry as
 * cobble_go_odyssey:power_spot.
 */
package com.renmerix.powerspot;

import com.renmerix.core.ModIds;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class OdysseyPowerSpotBlock extends class_2248 {
    public static final OdysseyPowerSpotBlock BLOCK = new OdysseyPowerSpotBlock(class_4970.class_2251.method_9637());

    public OdysseyPowerSpotBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    public static void register() {
        class_2378.method_10230(class_7923.field_41175, ModIds.of("power_spot"), BLOCK);
    }
}
