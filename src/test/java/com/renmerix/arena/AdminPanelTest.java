/* Admin panel and Max stadium studio jobs through the console host, their refusals and the template round trip. */
package com.renmerix.arena;

import static org.junit.jupiter.api.Assertions.*;

import com.renmerix.ConsoleHost;
import com.renmerix.network.AdminPanelActionPayload;
import java.nio.file.Path;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test boots its own host in a fresh temporary folder through open, which sets the host field
 * that stop closes afterwards, so every test here calls open before anything else.
 */
class AdminPanelTest {
    @TempDir Path run;
    ConsoleHost host;

    /**
     * Works only because each test has already called open; without it the host field would still
     * be null here.
     */
    @AfterEach void stop() { host.close(); }

    String open(String... lines) {
        host = new ConsoleHost(run);
        // The shared setup joins P2 as a plain player and Op1 as an operator, gives them the valor
        // and mystic teams, places Op1 at 5,64,5, places gym markers at 0,64,0 and 100,64,100, and
        // gives Op1 the admin panel.
        host.run("join P2", "join Op1 op", "/odyssey team set P2 valor", "/odyssey team set Op1 mystic", "Op1 tp 5 64 5",
                "setblock 0 64 0 cobble_go_odyssey:gym_marker", "setblock 100 64 100 cobble_go_odyssey:gym_marker", "Op1 give cobble_go_odyssey:admin_panel");
        // Only the extra lines' output comes back, because ConsoleHost.run returns only what was
        // printed during that call, so the setup chatter is left out.
        return host.run(lines);
    }

    String tab(int x, String... lines) {
        // Uses the held panel and clicks x on row 70 to pick a tab; the output of those two lines
        // is dropped, and only the output of the lines that follow is returned.
        host.run("Op1 use", "click " + x + " 70");
        return host.run(lines);
    }

    /**
     * Clicks the given point and then 100,125, and returns the output of both clicks together;
     * most actions below check their result through this pair.
     */
    String yes(String xy) { return host.run("click " + xy, "click 100 125"); }

    static void has(String out, String... parts) { for (String p : parts) assertTrue(out.contains(p), p + " in:\n" + out); }

    /**
     * Goes straight through the client networking API with the id of the marker placed at 0,64,0
     * in open, so no screen is involved.
     */
    static void send(String action, String value) { ClientPlayNetworking.send(new AdminPanelActionPayload(action, "gym_overworld_0_64_0", value)); }

    int[] saved() throws Exception {
        host.run("Op1 /odyssey arena save max_stadium", "tick 128");
        // The save runs over 128 ticks, and then the template file it writes is read back as NBT;
        // the test returns that file's "blocks" int array.
        return class_2507.method_30613(run.resolve("world/odyssey_arena_templates/max_stadium.nbt"), class_2505.method_53898()).method_10561("blocks");
    }

    @Test void gymTab() {
        open();
        has(tab(40, "screen"), "AdminPanelScreen", "\"Gimnasio Territorial\"");
        has(host.run("click 367 101"), "C->S cobble_go_odyssey:admin_panel_action", "S->C cobble_go_odyssey:open_admin_panel");
        // Clearing the name field and submitting must show the empty-name error without sending
        // any client-to-server packet; the screen is on the gym at 100,64,100.
        String empty = host.run("click 294 133", "click 150 150", "key CTRL+A", "key BACKSPACE", "click 120 196", "screen");
        has(empty, "Posición: 100, 64, 100", "El nombre no puede estar vacío.");
        assertFalse(empty.contains("C->S"));
        has(host.run("click 150 150", "type Faro Norte", "click 120 196", "screen"), "Gimnasio Territorial -> Faro Norte", "\"Faro Norte\"");
        // This click path sends nothing, while the same first click followed by yes's second click
        // does change the team.
        assertFalse(host.run("click 134 186", "click 280 125").contains("C->S"));
        has(yes("134 186"), "Faro Norte: Sin equipo -> Valor");
        has(host.run("esc", "key I", "tick", "click 68 189", "screen"), "■ Valor · 1 gimnasios");
        // The teleport lands at 100.5 65.0 100.5, one block above the renamed marker at 100,64,100
        // and centred on it.
        has(tab(40, "click 367 101", "click 100 130"), "tp minecraft:overworld 100.5 65.0 100.5", "Teletransportado a Faro Norte.");
    }

    @Test void playersTab() {
        open();
        tab(130);
        // Each confirmed action first echoes the command Op1 runs and then prints that command's
        // own result.
        has(yes("74 137"), "» Op1: /odyssey team set P2 mystic", "[Op1] P2: Valor -> Mystic");
        has(yes("200 167"), "» Op1: /odyssey team reset P2", "Equipo de P2 reiniciado con éxito");
        has(yes("200 193"), "» Op1: /odyssey team give-contract P2", "[P2] Has recibido 1x Contrato");
        has(yes("200 219"), "[Op1] P2 no tiene Pokémon defensores en gimnasios.");
    }

    @Test void raidView() {
        open();
        has(tab(40, "click 290 214", "click 341 125", "click 341 166", "screen"), "Ultraentes", "2 / 6 jefes");
        has(yes("109 217"), "Incursión de buzzwole (nivel 5) activa");
        has(yes("109 217"), "ya tiene un huevo, una incursión");
        has(yes("200 240"), "Incursión finalizada");
        has(yes("286 217"), "Huevo de incursión (nivel 5) creado", "eclosiona en 1 min");
        // The new egg says it hatches in 1 min, which is 1200 ticks at 20 ticks per second, so it
        // must not hatch after 1199 ticks and must hatch on the next tick.
        assertFalse(host.run("tick 1199").contains("eclosionó"));
        has(host.run("tick"), "¡El huevo de incursión eclosionó! Jefe: Buzzwole (nivel 5).");
    }

    @Test void serverTab() {
        open();
        tab(220);
        has(yes("200 123"), "No tenías Pokémon atascados");
        has(host.run("click 200 151"), "screen open: Resultado Combate Max");
        has(host.run("esc") + tab(220, "click 200 179"), "S->C cobble_go_odyssey:open_team_selection", "screen open: Elige tu equipo");
    }

    @Test void refusals() {
        String denied = open("leave P2", "join P2", "P2 give cobble_go_odyssey:admin_panel", "P2 use");
        has(denied, "Solo los operadores pueden usar el Panel Administrativo.");
        // The non-operator is refused before the server sends anything back to the client.
        assertFalse(denied.contains("S->C"));
        send("RENAME_GYM", "Robado");
        send("SET_GYM_TEAM", "VALOR");
        host.run("leave Op1", "join Op1 op");
        send("RENAME_GYM", " Faro ");
        send("RENAME_GYM", "  ");
        send("SET_GYM_TEAM", "ROJO");
        // The payloads take no effect except the operator's " Faro ", which is stored trimmed; the
        // blank name, the unknown team ROJO and the earlier Robado and VALOR sends all leave no
        // trace.
        has(tab(40, "screen", "click 220 70", "screen"), "\"Faro\"", "(0 con equipo)");
    }

    @Test void studio() {
        open();
        // Preparation runs in parts: 127 ticks after the click Op1 is still not in max_arena, a
        // second click reports that it is still preparing, and the next tick teleports Op1 there.
        String prep = tab(320, "click 158 262", "tick 127");
        has(prep, "Preparando el Studio del estadio Max por partes");
        assertFalse(prep.contains("max_arena"));
        has(tab(320, "click 158 262"), "todavía se está preparando");
        has(host.run("tick"), "tp cobble_go_odyssey:max_arena 18.2 125.0 2100000.5", "Studio: Estadio Max | /odyssey arena save max_stadium", "Área guardada");
        has(tab(320, "click 308 262", "tick 128"), "Guardando el estadio Max", "Estadio Max guardado.");
        has(host.run("Op1 /odyssey arena save max_stadium", "tick 128"), "Estadio Max guardado.");
        // Leaving returns Op1 to 5,64,5, the position set in open.
        has(host.run("Op1 /odyssey leave"), "tp minecraft:overworld 5.0 64.0 5.0", "Has salido del Studio.");
        String again = tab(320, "click 158 262");
        has(again, "tp cobble_go_odyssey:max_arena");
        // Once prepared, entering again teleports Op1 at once and does not prepare again.
        assertFalse(again.contains("Preparando"));
        has(tab(320, "click 51 262"), "tp minecraft:overworld 5.0 64.0 5.0");
    }

    @Test void templateRoundTrip() throws Exception {
        open("setblock 0 100 2100000 minecraft:grass_block cobble_go_odyssey:max_arena");
        String out = host.run("Op1 /odyssey arena save max_stadium", "P2 /odyssey arena save max_stadium");
        has(out, "Entra al Studio del estadio Max antes de guardar.");
        assertFalse(out.contains("Guardando"));
        tab(320, "click 158 262", "tick 128");
        // The grass block placed in max_arena before preparation does not appear; the saved
        // template holds no blocks.
        assertEquals(0, saved().length);
        host.run("setblock 0 100 2100000 minecraft:grass_block cobble_go_odyssey:max_arena");
        // Placing the block again after preparation makes the save non-empty; the expected array
        // is compared as it stands.
        assertArrayEquals(new int[] {208, 4, 176, 0}, saved());
        has(host.run("Op1 /odyssey arena reset max_stadium", "tick 128"), "Estadio Max restaurado");
        // After the reset, a save is empty again.
        assertEquals(0, saved().length);
    }
}
