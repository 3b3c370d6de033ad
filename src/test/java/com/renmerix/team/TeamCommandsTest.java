/* Team jobs through the console host: inspection, admin change, contracts, lobby, self-selection, persistence. */
package com.renmerix.team;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmerix.ConsoleHost;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TeamCommandsTest {
    @TempDir
    Path run;

    private static ConsoleHost host(Path dir, String config) throws Exception {
        // The config is written before the host is built so that it is read at boot; null keeps
        // the built-in settings.
        if (config != null) {
            Path f = dir.resolve("config/cobble_go_odyssey/config.json");
            Files.createDirectories(f.getParent());
            Files.writeString(f, config);
        }
        ConsoleHost h = new ConsoleHost(dir);
        // Op1 joins as an operator and P2 as a plain player.
        h.run("join Op1 op", "join P2");
        return h;
    }

    private static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), p + " missing in:\n" + out);
    }

    /** P2 opens the selection from the server menu, picks the tab at x, "Elegir", "Confirmar". */
    private static String choose(ConsoleHost h, int x) {
        // esc closes any open screen, then the clicks open the menu, its team page and the
        // selection, pick the tab at x, and press "Elegir" and "Confirmar". The output ends with
        // P2's team as an operator sees it.
        return h.run("esc", "key I", "tick 2", "click 100 195", "tick 2", "click 100 190",
                "click " + x + " 35", "click 200 280", "click 300 280", "Op1 /odyssey team get P2");
    }

    @Test
    void inspection() throws Exception {
        try (ConsoleHost h = host(run, null)) {
            has(h.run("Op1 /odyssey team list", "Op1 /odyssey team get P2"), "Op1: Sin equipo", "P2: Sin equipo", "P2: Sin equipo (NONE)");
            // P2 is not an operator, so the set command is refused.
            assertFalse(h.run("P2 /odyssey team set Op1 valor").contains("-> Valor"));
        }
    }

    @Test
    void adminChange() throws Exception {
        try (ConsoleHost h = host(run, null)) {
            has(h.run("Op1 /odyssey team set P2 valor"), "[Op1] P2: Sin equipo -> Valor",
                    "[P2] Un administrador te ha asignado al Equipo Valor", "» Server: /lp user P2 parent add valor");
            has(h.run("Op1 /odyssey team set P2 mystic", "Op1 /odyssey team list", "Op1 /odyssey team get P2"),
                    "[Op1] P2: Valor -> Mystic", " - P2: Mystic", "P2: Mystic (MYSTIC)");
            // The audit log records the admin change from Valor to Mystic.
            has(Files.readString(run.resolve("world/odyssey_audit.log")), "team.admin_assigned", "from=VALOR to=MYSTIC");
        }
    }

    @Test
    void adminChangeRules() throws Exception {
        try (ConsoleHost h = host(run, "{\"team\":{\"valor\":{\"raidBossDamageMultiplier\":2.5}}}")) {
            h.run("Op1 /odyssey team set P2 valor");
            // Setting the team P2 already has is refused.
            has(h.run("Op1 /odyssey team set P2 valor"), "ya pertenece al Equipo Valor");
            // "none" and unknown names are both rejected as invalid teams.
            has(h.run("Op1 /odyssey team set P2 none", "Op1 /odyssey team set P2 foo"), "inválido: 'none'", "inválido: 'foo'");
            has(h.run("Op1 /odyssey team set P2 mystic", "Op1 /odyssey team get P2"),
                    "parent remove valor", "parent add mystic", "P2: Mystic (MYSTIC)");
            has(h.run("Op1 /odyssey team clear P2", "Op1 /odyssey team get P2"),
                    "parent remove mystic", "(era Mystic)", "P2: Sin equipo (NONE)");
            // A reset sends P2 the selection screen, where the configured multiplier of 2.5
            // replaces x0.85.
            String screen = h.run("Op1 /odyssey team reset P2", "screen");
            has(screen, "S->C cobble_go_odyssey:open_team_selection", "Daño en incursiones: x2.5");
            assertFalse(screen.contains("x0.85"), screen);
        }
    }

    @Test
    void contracts() throws Exception {
        try (ConsoleHost h = host(run, null)) {
            has(h.run("Op1 /odyssey team give-contract P2 3", "P2 inv"), "[P2] Has recibido 3x", "3x cobble_go_odyssey:team_contract");
            // 2240 paper is 35 stacks of 64, which fills every other slot of the 36-slot
            // inventory.
            h.run("P2 give minecraft:paper 2240");
            // The contract stack tops out at 16, so 3 + 13 fit and 51 are dropped. The next 64 are
            // all dropped, and the inventory still holds 16.
            has(h.run("Op1 /odyssey team give-contract P2 64"), "drop 51x cobble_go_odyssey:team_contract");
            has(h.run("Op1 /odyssey team give-contract P2 64", "P2 inv"), "drop 64x cobble_go_odyssey:team_contract", "16x cobble_go_odyssey:team_contract");
        }
    }

    @Test
    void lobby() throws Exception {
        try (ConsoleHost h = host(run, "{\"lobbies\":{\"valor\":{\"enabled\":true,\"x\":100.5,\"y\":70,\"z\":-20.5}}}")) {
            String tp = "[P2] tp minecraft:overworld 100.5 70.0 -20.5";
            // replaceFirst removes one hit, so the check proves that both commands were refused.
            has(h.run("P2 /lobby", "P2 /odyssey team lobby").replaceFirst("No perteneces", ""), "No perteneces");
            // The lobby teleport after an assignment is delayed: it does not appear within 9 ticks
            // and shows up on the next one.
            assertFalse(h.run("Op1 /odyssey team set P2 valor", "tick 9").contains(tp));
            has(h.run("tick"), tp);
            has(h.run("P2 tp 0 64 0", "P2 /lobby"), tp + "\n[P2] Teletransportado al lobby del Equipo Valor");
            has(h.run("P2 tp 0 64 0", "P2 /odyssey team lobby"), tp + "\n");
            // Mystic has no lobby in this config, so /lobby is refused.
            has(h.run("Op1 /odyssey team set P2 mystic", "P2 /lobby"), "El lobby del Equipo Mystic aún no está configurado");
        }
    }

    @Test
    void selfSelection() throws Exception {
        try (ConsoleHost h = host(run, null)) {
            // The tab at x=150 is Mystic and the tab at 30 is Valor.
            has(choose(h, 150), "C->S cobble_go_odyssey:choose_team", "¡Ahora perteneces al Equipo Mystic!", "P2: Mystic (MYSTIC)");
        }
    }

    /** Free pick, a switch without a contract, a paid switch, then the output of one more switch. */
    private static String thirdSwitch(Path dir, int days) throws Exception {
        // The cooldown in days comes from the config. The first pick is free, a switch needs a
        // contract, and a paid switch uses one up.
        try (ConsoleHost h = host(dir, "{\"team\":{\"changeCooldownDays\":" + days + "}}")) {
            choose(h, 150);
            has(choose(h, 30), "Necesitas un Contrato de Equipo en tu inventario", "P2: Mystic");
            h.run("Op1 /odyssey team give-contract P2 1");
            has(choose(h, 30), "Has usado 1 Contrato de Equipo.", "P2: Valor");
            return choose(h, 290);
        }
    }

    @Test
    void switchRules() throws Exception {
        has(thirdSwitch(run.resolve("a"), 30), "Podrás cambiar de equipo de nuevo en 30 días.", "P2: Valor");
        // A cooldown of 1 shows the singular "día".
        has(thirdSwitch(run.resolve("b"), 1), "de nuevo en 1 día.", "P2: Valor");
        // With a cooldown of 0, the switch is blocked only because no contract is left.
        has(thirdSwitch(run.resolve("c"), 0), "Necesitas un Contrato de Equipo en tu inventario", "P2: Valor");
    }

    @Test
    void persistence() throws Exception {
        thirdSwitch(run, 30);
        try (ConsoleHost h = host(run, null)) {
            // After a restart, the cooldown still holds, read from the saved data.
            has(choose(h, 290), "de nuevo en 30 días.", "P2: Valor");
        }
        Path dat = run.resolve("world/data/cobble_go_odyssey.dat");
        class_2487 root = class_2507.method_30613(dat, class_2505.method_53898());
        // Sets schemaVersion of the first stored profile to 99 and writes the file back, so the
        // next boot must fail with IllegalStateException naming that version.
        root.method_10562("data").method_10554("profiles", 10).method_10602(0).method_10569("schemaVersion", 99);
        class_2507.method_30614(root, dat);
        has(assertThrows(IllegalStateException.class, () -> new ConsoleHost(run)).getMessage(), "schemaVersion=99");
    }
}
