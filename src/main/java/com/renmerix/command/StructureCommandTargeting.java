/*
 * Finds the mod structure a player is looking at for commands: a block hit within reach, moved to
 * its structure's marker by StructureCells.anchor, whose block entity is of the asked type.
 */
package com.renmerix.command;

import com.renmerix.catalog.StructureCells;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_239;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

public final class StructureCommandTargeting {
    /** Same reach as the phone's structure aiming. */
    private static final double REACH = 6.0D;

    private StructureCommandTargeting() {}

    public static <T extends class_2586> Optional<T> lookedAt(class_3222 player, Class<T> type) {
        class_239 hit = player.method_5745(REACH, 1.0F, false);
        if (!(hit instanceof class_3965 blockHit) || hit.method_17783() != class_239.class_240.field_1332) {
            return Optional.empty();
        }
        class_2338 anchor = StructureCells.anchor(player.method_37908(), blockHit.method_17777());
        class_2586 blockEntity = player.method_37908().method_8321(anchor);
        return type.isInstance(blockEntity) ? Optional.of(type.cast(blockEntity)) : Optional.empty();
    }
}
