/*
 * The Ultraumbral block's block entity: it only holds whether the block is open, which the block
 * sets from its redstone power. register() puts the block (cobble_go_odyssey:ultraumbral) and this
 * block entity type into their registries.
 */
package com.renmerix.ultraumbral;

import com.renmerix.core.ModIds;

import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class OdysseyUltraumbralBlockEntity extends class_2586 {
    public static final OdysseyUltraumbralBlock BLOCK = new OdysseyUltraumbralBlock(class_4970.class_2251.method_9637());
    public static final class_2591<OdysseyUltraumbralBlockEntity> TYPE =
            class_2591.class_2592.method_20528(OdysseyUltraumbralBlockEntity::new, BLOCK).method_11034(null);

    private boolean open;

    public OdysseyUltraumbralBlockEntity(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state);
    }

    public static void register() {
        class_2378.method_10230(class_7923.field_41175, ModIds.of("ultraumbral"), BLOCK);
        class_2378.method_10230(class_7923.field_41181, ModIds.of("ultraumbral"), TYPE);
    }

    public void setOpen(boolean open) {
        if (this.open != open) {
            this.open = open;
            method_5431();
        }
    }

    public boolean isOpen() {
        return open;
    }
}
