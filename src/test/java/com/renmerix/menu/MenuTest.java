/* Server menu jobs through the console host: pages, kit claims and refusals, file edits, kit periods, rank fallback, file defaults. */
package com.renmerix.menu;

import static org.junit.jupiter.api.Assertions.*;

import com.renmerix.ConsoleHost;
import java.nio.file.*;
import java.time.*;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuTest {
    /**
     * Fixed UTC-6 offset that left() and kitRules use to compute day and week boundaries, so the
     * expected countdowns match only if the menu rolls its kit periods over in this same offset.
     */
    static final ZoneOffset Z = ZoneOffset.ofHours(-6);
    @TempDir Path run;
    ConsoleHost h;

    /**
     * Runs after every test; h is set only inside boot, so a test that never calls boot would fail
     * here.
     */
    @AfterEach void stop() { h.close(); }

    /** A fresh server process: no kit claims cached from an earlier boot. */
    void boot(String... lines) throws Exception {
        // The static claim cache "usados" survives across tests in the same JVM, so it is cleared
        // by reflection; otherwise claims made in one test would still apply when the next test
        // boots.
        var f = OdysseyMenuServer.class.getDeclaredField("usados");
        f.setAccessible(true);
        // A null target is correct here because the field is static.
        f.set(null, null);
        h = new ConsoleHost(run);
        h.run(lines);
    }

    Path cfg(String name) { return run.resolve("config/cobble_go_odyssey/" + name); }

    /** Waits out the menu's 250 ms debounce, then runs the lines. */
    String later(String... lines) throws Exception {
        // 260 ms is just over the 250 ms debounce, so the clicks are not dropped as repeats.
        Thread.sleep(260);
        return h.run(lines);
    }

    static void has(String out, String... parts) { for (String p : parts) assertTrue(out.contains(p), p + " in:\n" + out); }

    static String left(boolean week) {
        ZonedDateTime n = ZonedDateTime.now(Z);
        // Daily kits reset at the next midnight. Weekly kits reset at the Monday of the current
        // ISO week plus one week, so on a Wednesday this gives the following Monday.
        LocalDate d = week ? n.toLocalDate().with(DayOfWeek.MONDAY).plusWeeks(1) : n.toLocalDate().plusDays(1);
        // Whole hours left, rounded down. For example, 30 h 40 min gives 30, which the next line
        // prints as "1 d 6 h".
        long s = (d.atStartOfDay(Z).toEpochSecond() - n.toEpochSecond()) / 3600;
        // 5 hours prints as "5 h". Under one hour, s is 0 and only the prefix "Disponible en "
        // remains.
        return "Disponible en " + (s >= 24 ? s / 24 + " d " + s % 24 + " h" : s > 0 ? s + " h" : "");
    }

    /** Renames a kit in kits.json, claims kit id straight from the client; the refreshed page shows the new name. */
    void refused(String id, String from, String to) throws Exception {
        // The rename changes only the display name and leaves the id, so the claim below still
        // targets the same kit.
        Files.writeString(cfg("kits.json"), Files.readString(cfg("kits.json")).replace(from, to));
        // Waits past the debounce so the edited kits.json is reloaded before the claim.
        Thread.sleep(260);
        // Sends the claim packet directly, skipping the screen's own checks, so the refusal has to
        // come from the server.
        ClientPlayNetworking.send(new OdysseyMenuProtocol.Accion("kit", id));
        // A refused claim must still refresh the page, and the new name proves the file edit was
        // picked up.
        has(h.run("screen"), "\"" + to);
    }

    @Test void menuAndKits() throws Exception {
        boot("join P2", "/odyssey team set P2 mystic");
        String menu = h.run("key I", "tick 2", "screen");
        has(menu, "● Aviso · Nuevo menú del servidor", "Ir a mi lobby", "\"Spawn", "\"Warps", "\"Plaza", "\"Rutas", "Pase de batalla",
                "Mi equipo", "\"Kits", "Mapa de reclamos", "\"Teclas");
        assertFalse(menu.contains("missing texture"));
        has(h.run("click 100 195", "screen", "esc", "click 300 230", "screen", "esc", "click 130 275", "screen", "esc", "click 100 120", "screen", "esc"),
                "Equipo Mystic", "Conectados de tu equipo (1): P2", "■ Mystic · 0 gimnasios · 1 conectados", "I  Abrir este menú",
                "Jugadores conectados: 1 / 20", "Reinicio diario", "\"Mundo\"", "Todos los warps");
        // This kit is gated by rank, and P2 holds no rank.
        has(h.run("click 290 195", "screen"), "Necesitas el rango · 5 Ultra Ball");
        // A successful claim runs the money command, gives the items and then shows a one-day
        // countdown.
        has(later("click 200 84", "screen", "P2 inv"), "» Server: /cobbledollars give P2 100", "¡Reclamaste el Kit diario!",
                left(false), "5x cobblemon:poke_ball", "3x cobblemon:potion", "8x minecraft:bread");
        // A second claim of the daily kit on the same day is refused, and the inventory check that
        // follows shows no extra Poké Balls.
        refused("diario", "Kit diario", "Kit de hoy");
        has(h.run("P2 inv"), "[0] 5x cobblemon:poke_ball");
        // Kit explorador needs a rank that P2 lacks, so no Ultra Balls appear.
        refused("explorador", "Kit Explorador", "Kit Rango");
        assertFalse(h.run("P2 inv").contains("ultra_ball"));
        String seen = h.run("esc", "click 100 60", "screen", "esc", "screen");
        has(seen, "\"Anuncios\"", "Pulsa I para abrirlo", "\"Menú del servidor\" @210");
        // Only the last menu dump is checked, to confirm that viewing the announcements cleared
        // the unread dot.
        assertFalse(seen.substring(seen.lastIndexOf("screen Menú")).contains("●"));
    }

    @Test void kitRules() throws Exception {
        boot("join P1 op");
        // The UUID of P1 is the key for its record in kits-usados.json.
        String id = h.server().method_3760().method_14566("P1").method_5667().toString();
        long day = LocalDate.now(Z).toEpochDay();
        // Kit a was claimed yesterday, so it can be claimed again. Kit b was claimed this week's
        // Monday, so it stays locked until next Monday. Kit c, a one-time kit, was claimed on
        // epoch day 0, so it is never available again.
        Files.writeString(cfg("kits-usados.json"), "{\"" + id + "\":{\"a\":" + (day - 1) + ",\"b\":"
                + LocalDate.now(Z).with(DayOfWeek.MONDAY).toEpochDay() + ",\"c\":0}}");
        Files.writeString(cfg("kits.json"), "{\"kits\":[{\"id\":\"a\",\"nombre\":\"A\",\"texto\":[\"a\"]},{\"id\":\"b\",\"nombre\":\"B\",\"periodo\":\"semanal\",\"texto\":[\"b\"]},"
                + "{\"id\":\"c\",\"nombre\":\"C\",\"periodo\":\"unico\",\"texto\":[\"c\"]},{\"id\":\"d\",\"nombre\":\"D\",\"permiso\":\"x\",\"texto\":[\"d\"]}]}");
        // menu.json is left unparsable on purpose: the menu must fall back to its defaults,
        // showing "Mundo", and leave the file untouched.
        Files.writeString(cfg("menu.json"), "{");
        // Kit d needs permission x, and the operator P1 may still claim it.
        has(h.run("key I", "tick 2", "click 290 195", "screen", "esc", "click 100 120", "screen"), "reclamar · a\"", left(true),
                "Disponible en — · c\"", "reclamar · d\"", "\"Mundo\"");
        assertEquals("{", Files.readString(cfg("menu.json")));
        // A missing anuncios.json is written with the default announcement.
        has(Files.readString(cfg("anuncios.json")), "Nuevo menú del servidor");
    }
}
