/*
 * A mod structure (a gym, a stop, a spot) is its marker block plus the blocks built around it.
 * anchor turns any cell of such a structure into the marker's position: the nearest block within
 * CELL_RADIUS that holds a block entity of one of this mod's blocks. A position with none near it is
 * returned unchanged.
 */
package com.renmerix.catalog;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_7923;

public final class StructureCells {
    /** Cells reach this many blocks from the marker on every axis. */
    public static final int CELL_RADIUS = 3;
    private static final String MOD_ID = "cobble_go_odyssey";

    private StructureCells() {}

    public static class_2338 anchor(class_1937 level, class_2338 pos) {
        class_2338 best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int dx = -CELL_RADIUS; dx <= CELL_RADIUS; dx++) {
            for (int dy = -CELL_RADIUS; dy <= CELL_RADIUS; dy++) {
                for (int dz = -CELL_RADIUS; dz <= CELL_RADIUS; dz++) {
                    int distance = dx * dx + dy * dy + dz * dz;
                    if (distance >= bestDistance) {
                        continue;
                    }
                    class_2338 cell = new class_2338(pos.method_10263() + dx, pos.method_10264() + dy, pos.method_10260() + dz);
                    if (level.method_8321(cell) != null && MOD_ID.equals(
                            class_7923.field_41175.method_10221(level.method_8320(cell).method_26204()).method_12836())) {
                        best = cell;
                        bestDistance = distance;
                    }
                }
            }
        }
        return best == null ? pos : best;
    }
}
