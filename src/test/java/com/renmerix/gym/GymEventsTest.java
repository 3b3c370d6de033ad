/* Gym area prompt, lore and legacy event commands run through the console host. */
package com.renmerix.gym;

import static org.junit.jupiter.api.Assertions.*;

import com.renmerix.ConsoleHost;
import com.renmerix.core.RenmeRix;
import com.renmerix.events.LoreEventService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test boots its own host in a temporary folder and stores it in h for the helpers;
 * try-with-resources closes it.
 */
class GymEventsTest {
    /**
     * This is the server-to-client packet whose appearance counts as one team-selection prompt.
     */
    static final String OPEN = "S->C cobble_go_odyssey:open_team_selection";
    @TempDir
    Path run;
    ConsoleHost h;

    static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), p + " not in:\n" + out);
    }

    int prompts(String... lines) {
        // Splitting with limit -1 makes a packet at the very end of the output count too.
        return h.run(lines).split(OPEN, -1).length - 1;
    }

    OdysseyGymBlockEntity gym(int x) {
        // The id follows the marker position, and every marker in these tests sits at y 64, z 0.
        return RenmeRix.gyms().blockEntity(h.server(), "gym_overworld_" + x + "_64_0").orElseThrow();
    }

    void atGym(int x) {
        // Places P3 3 blocks east of the marker and turns P3 to face it.
        h.run("P3 tp " + (x + 3) + " 64 0", "P3 look " + x + " 64 0");
    }

    @Test
    void gymAreaPromptOpensOnceInside() {
        try (ConsoleHost host = new ConsoleHost(run)) {
            h = host;
            // No prompt opens while P3 stays at spawn away from both markers.
            assertEquals(0, prompts("setblock 200 64 0 cobble_go_odyssey:gym_marker",
                "setblock 300 64 0 cobble_go_odyssey:gym_marker", "join P3 op", "tick 20"));
            String out = h.run("P3 tp 305 64 5", "tick 20");
            has(out, OPEN, "screen open: Elige tu equipo");
            // Entering the area prompts once, and the pending entry keeps the next 60 ticks from
            // prompting again.
            assertEquals(0, prompts("tick 60"));
        }
    }

    @Test
    void radiusIsInclusive3DAndPendingEntryBlocksRepeats() {
        try (ConsoleHost host = new ConsoleHost(run)) {
            h = host;
            h.run("setblock 200 64 0 cobble_go_odyssey:gym_marker", "join A op", "join B", "join C", "join D",
                "A /odyssey team set C mystic");
            // A, standing 12.5 blocks from the marker along x, gets the prompt.
            assertEquals(1, prompts("A tp 212.5 64 0.5", "tick 20"));
            assertEquals(0, prompts("B tp 200.5 76.1 0.5", "C tp 200.5 64 0.5",
                "D tp 200.5 64 0.5 cobble_go_odyssey:max_arena", "tick 20"));
            // Leaving and coming back does not prompt A again within the same server run.
            assertEquals(0, prompts("A tp 0 64 0", "tick 20", "A tp 200.5 64 0.5", "tick 20"));
            // B at y 76 gets the prompt where y 76.1 did not, so height counts toward the area.
            assertEquals(1, prompts("B tp 200.5 76 0.5", "tick 20"));
        }
    }

    @Test
    void gymFeatureOffOpensNothing() throws Exception {
        Path cfg = run.resolve("config/cobble_go_odyssey/config.json");
        Files.createDirectories(cfg.getParent());
        // The config turns the gym feature off before the host boots.
        Files.writeString(cfg, "{\"features\":{\"gymEnabled\":false}}");
        try (ConsoleHost host = new ConsoleHost(run)) {
            h = host;
            assertEquals(0, prompts("setblock 0 64 0 cobble_go_odyssey:gym_marker", "join P3", "tick 60"));
        }
    }

    @Test
    void loreEventsReportAndStart() {
        try (ConsoleHost host = new ConsoleHost(run)) {
            h = host;
            h.run("join P3 op");
            int x = 0;
            for (LoreEventService.Event e : LoreEventService.EVENTS) {
                String cmd = "P3 /odyssey evento " + e.id() + " ";
                // Each event gets its own marker, 100 blocks further along x than the last.
                h.run("setblock " + (x += 100) + " 64 0 cobble_go_odyssey:gym_marker");
                atGym(x);
                has(h.run(cmd + "estado"), "sin iniciar");
                // Looking upward, away from the gym, blocks only the events that need a gym in
                // view; other events start anyway.
                has(h.run("P3 look " + x + " 90 50", cmd + "iniciar"), e.needsLookedAtGym() ? "Mira un gimnasio" : "[Evento] " + e.title());
                if (e.needsLookedAtGym()) has(h.run("P3 look " + x + " 64 0", cmd + "iniciar"), "[Evento] " + e.title());
                has(h.run(cmd + "estado"), e.eggMinutes() > 0 ? "el huevo espera" : "está en");
                // Dropping the "P3 " prefix runs the command from the console, and the console is
                // refused.
                has(h.run(cmd.substring(3) + "estado"), "Ejecuta este comando desde el jugador");
            }
        }
    }

    @Test
    void eggHatchesIntoBossThenRaidEnds() {
        LoreEventService.Event e = LoreEventService.EVENTS.stream().filter(v -> v.eggMinutes() > 0).findFirst().orElseThrow();
        String cmd = "P3 /odyssey evento " + e.id() + " ";
        try (ConsoleHost host = new ConsoleHost(run)) {
            h = host;
            h.run("setblock 0 64 0 cobble_go_odyssey:gym_marker", "join P3 op");
            atGym(0);
            h.run(cmd + "iniciar");
            has(h.run(cmd + "iniciar"), "ya tiene huevo");
            // An egg lasts eggMinutes × 1200 ticks (20 ticks per second), so it must not hatch one
            // tick early.
            assertFalse(h.run("tick " + (e.eggMinutes() * 1200 - 1)).contains("eclosionó"));
            has(h.run("tick 1", cmd + "estado"), "eclosionó", "está en");
            // The boss phase lasts bossMinutes × 1200 ticks, after which the state shows the raid
            // as ended.
            has(h.run("tick " + e.bossMinutes() * 1200, cmd + "estado"), "ha terminado", "terminado (última vez");
        }
    }

    @Test
    void legacyEventsUnlockStartRetryAndReset() throws Exception {
        try (ConsoleHost host = new ConsoleHost(run)) {
            h = host;
            h.run("join P3 op", "join P4");
            Path dir = Files.createDirectories(run.resolve("world/odyssey_raid_positions"));
            int x = 0;
            for (String[] ev : new String[][] {{"rayquaza", "raid_mega"}, {"mewtwo-armadura", "raid_legendary"}}) {
                String cmd = "/odyssey evento " + ev[0] + " ";
                h.run("setblock " + (x += 100) + " 64 0 cobble_go_odyssey:gym_marker");
                has(h.run("P3 " + cmd + "estado"), "Bloqueado");
                has(h.run("P3 " + cmd + "iniciar"), "Completa primero");
                // P4 is not an operator, so the forced unlock must not report success.
                assertFalse(h.run("P4 " + cmd + "forzar-desbloqueo").contains("desbloqueado"));
                has(h.run("P3 " + cmd + "forzar-desbloqueo", "P3 " + cmd + "estado"), "desbloqueado para pruebas", "Desbloqueado:");
                atGym(x);
                has(h.run("P3 look " + x + " 90 50", "P3 " + cmd + "iniciar"), "Mira un gimnasio libre");
                // A positions file with only this content still leaves the start refused for lack
                // of battle positions.
                Files.writeString(dir.resolve(ev[1] + ".txt"), "# grupo 1\n\n1 10.5 64 20.5\n");
                has(h.run("P3 look " + x + " 64 0", "P3 " + cmd + "iniciar", "P3 " + cmd + "estado"), "posiciones de combate", "Desbloqueado:");
                UUID before = gym(x).getRaidEventId();
                // With the appended line, the start succeeds, the raid reaches stage 2 and gets a
                // new event id, and a further start at the same gym is refused while the event is
                // summoned.
                Files.writeString(dir.resolve(ev[1] + ".txt"), "0 10.5 64 20.5\n", StandardOpenOption.APPEND);
                has(h.run("P3 " + cmd + "iniciar", "P3 " + cmd + "estado", "P3 " + cmd + "iniciar"), "Legado convocado", "está convocado", "Mira un gimnasio libre");
                UUID first = gym(x).getRaidEventId();
                assertEquals(2, gym(x).getRaidStage());
                assertNotEquals(before, first);
                // 54000 ticks is 45 minutes; after that the event has ended, and starting again
                // keeps stage 2 with yet another event id.
                has(h.run("tick 54000", "P3 " + cmd + "iniciar", "P3 " + cmd + "estado"), "ha terminado", "Legado convocado", "está convocado");
                assertEquals(2, gym(x).getRaidStage());
                assertNotEquals(first, gym(x).getRaidEventId());
                for (String sub : new String[] {"estado", "iniciar", "forzar-desbloqueo", "reiniciar"})
                    has(h.run(cmd + sub), "Ejecuta este comando desde el jugador");
            }
            String r = "P3 /odyssey evento rayquaza ", m = "P3 /odyssey evento mewtwo-armadura ";
            // Resetting rayquaza locks only it, while mewtwo-armadura stays summoned until it is
            // reset too.
            has(h.run(r + "reiniciar", r + "estado", m + "estado"), "reiniciado", "Bloqueado", "Mewtwo con armadura está convocado");
            has(h.run(m + "reiniciar", m + "estado"), "reiniciado", "Bloqueado");
        }
    }
}
