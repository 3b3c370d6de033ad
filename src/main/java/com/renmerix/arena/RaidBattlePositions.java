/*
 * Combat positions of the raid arenas, written by an operator as plain text in the world folder:
 * odyssey_raid_positions/<arena>.txt, one position a line as "GROUP X Y Z" (GROUP is the battle
 * group index, 0 for the first), blank lines and lines starting with # ignored. read gives the
 * positions of one group of one arena; a missing file or group gives none.
 */
package com.renmerix.arena;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RaidBattlePositions {
    private static final Logger LOGGER = LoggerFactory.getLogger("RenmeRix-RaidBattlePositions");

    /** The positions of one battle group; capacity is how many combatants it places. */
    public record Group(List<class_243> positions) {
        public int capacity() {
            return positions.size();
        }
    }

    private RaidBattlePositions() {}

    public static Path file(class_3218 level, String arenaId) {
        return level.method_8503().method_27050(class_5218.field_24188)
                .resolve("odyssey_raid_positions").resolve(arenaId + ".txt");
    }

    public static Group read(class_3218 level, String arenaId, int group) {
        Path path = file(level, arenaId);
        List<class_243> positions = new ArrayList<>();
        if (!Files.isRegularFile(path)) {
            return new Group(positions);
        }
        try {
            for (String line : Files.readAllLines(path)) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                    continue;
                }
                String[] parts = trimmed.split("\\s+");
                try {
                    if (parts.length == 4 && Integer.parseInt(parts[0]) == group) {
                        positions.add(new class_243(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3])));
                    }
                } catch (NumberFormatException e) {
                    LOGGER.warn("Línea de posición inválida en {}: {}", path, line);
                }
            }
        } catch (IOException e) {
            LOGGER.error("Could not read raid positions {}", path, e);
        }
        return new Group(positions);
    }
}
