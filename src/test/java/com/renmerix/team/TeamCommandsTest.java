package com.renmerix.team;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmerix.ConsoleHost;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TeamCommandsTest {
    @TempDir
    Path run;

    @Test
    void listAndGetShowPlayersWithoutTeam() {
        try (ConsoleHost host = new ConsoleHost(run)) {
            host.run("join Op1 op", "join P2");
            String list = host.run("Op1 /odyssey team list");
            assertTrue(list.contains("Op1: Sin equipo"), list);
            assertTrue(list.contains("P2: Sin equipo"), list);
            assertTrue(host.run("Op1 /odyssey team get P2").contains("Sin equipo"));
            String refused = host.run("P2 /odyssey team set Op1 valor");
            assertFalse(refused.contains("-> Valor"), refused);
        }
    }
}
