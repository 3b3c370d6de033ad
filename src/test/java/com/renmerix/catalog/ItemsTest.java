/* Item, Max battle result and Ultraumbral jobs through the console host. */
package com.renmerix.catalog;

import static org.junit.jupiter.api.Assertions.*;

import com.renmerix.ConsoleHost;
import com.renmerix.network.*;
import com.renmerix.ultraumbral.*;
import java.nio.file.Path;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test creates its host through boot, and the host is closed after the test.
 */
class ItemsTest {
    @TempDir Path run;
    ConsoleHost h;

    @AfterEach void stop() { h.close(); }

    String boot(String... lines) {
        h = new ConsoleHost(run);
        return h.run(lines);
    }

    static void has(String out, String... parts) { for (String p : parts) assertTrue(out.contains(p), p + " in:\n" + out); }

    @Test void itemsAndTooltips() {
        boot("join P1 op");
        // Each of the 31 catalog entries must be the same object that the registry holds under its
        // id, and each id must be in the cobble_go_odyssey namespace.
        assertEquals(31, OdysseyCatalog.all().size());
        OdysseyCatalog.all().forEach((id, item) -> assertSame(item, class_7923.field_41178.method_10223(id), id::toString));
        assertTrue(OdysseyCatalog.all().keySet().stream().allMatch(id -> id.method_12836().equals("cobble_go_odyssey")));
        has(h.run("P1 give cobble_go_odyssey:egg_incubator", "P1 give cobble_go_odyssey:odyssey_phone", "P1 give cobble_go_odyssey:active_egg",
                "P1 give cobble_go_odyssey:lure_neofuture 3", "P1 inv"), "[2] 1x cobble_go_odyssey:active_egg", "[3] 3x cobble_go_odyssey:lure_neofuture");
        String out = h.run("P1 hold 0", "P1 use", "click 142 220", "click 142 220", "screen", "click 160 220", "click 160 220", "screen");
        has(out, "tooltip \"Móvil Pokémon Odyssey\" @142,220", "tooltip \"Terminal interactivo de entrenador (Companion UI).\"",
                "tooltip \"▶ Clic derecho al aire: Abrir interfaz del Móvil\"", "tooltip \"Huevo en Incubación\" @160,220",
                "tooltip \"Distancia recorrida: 0.0m / 2000m\"", "tooltip \"Sigue caminando para que eclosione.\"");
    }

    /** Opens the admin panel's catch test and answers it with the last line. */
    String result(String answer) {
        String out = h.run("Op1 use", "click 220 70", "click 200 150", "screen", answer, "screen");
        // Each answer must close the screen and send exactly one continue_to_catch packet.
        has(out, "screen open: Resultado Combate Max", "Premier Ball temporal x10", "no screen open");
        assertEquals(1, out.split("C->S cobble_go_odyssey:continue_to_catch").length - 1, out);
        return out;
    }

    @Test void maxBattleResult() {
        boot("join Op1 op", "Op1 give cobble_go_odyssey:admin_panel");
        // Op1 stands at 10.5,64,10.5, and the caught Pokémon below is expected at 10.50 64.00
        // 13.50, 3 blocks further along z.
        h.run("Op1 tp 10.5 64 10.5");
        String caught = result("click 327 263") + h.run("Op1 inv");
        has(caught, "Tienes 10 Premier Ball temporales", "10x cobblemon:premier_ball «Premier Ball temporal»");
        // The backreference makes the catch message name the same species as the spawned entity,
        // ignoring case.
        assertTrue(caught.matches("(?s).*entidad cobblemon:pokemon «(\\w+)» #\\d+ en 10.50 64.00 13.50 .*¡Comienza la captura de (?i:\\1)!.*"), caught);
        for (String cancel : new String[]{"click 50 263", "esc"}) {
            String out = result(cancel);
            has(out, "Has renunciado a la captura de");
            assertFalse(out.contains("entidad"), out);
        }
        String inv = h.run("Op1 inv");
        ClientPlayNetworking.send(new ContinueToCatchPayload(true));
        // A continue payload sent when no result is pending leaves the inventory exactly as it
        // was.
        assertEquals(inv, h.run("Op1 inv"));
    }

    @Test void ultraumbral() {
        // The redstone block sits right next to the Ultraumbral block, so it powers it from the
        // start.
        boot("setblock 0 64 0 cobble_go_odyssey:ultraumbral", "setblock 1 64 0 minecraft:redstone_block");
        class_3218 w = h.server().method_30002();
        class_2338 pos = new class_2338(0, 64, 0);
        for (boolean on : new boolean[]{true, false}) {
            h.run("tick 5");
            // After 5 ticks the block state's POWERED value and the block entity's open flag both
            // follow the power; the second pass checks them after the redstone block has been
            // replaced with air.
            assertEquals(on, w.method_8320(pos).method_11654(OdysseyUltraumbralBlock.POWERED));
            assertEquals(on, ((OdysseyUltraumbralBlockEntity) w.method_8321(pos)).isOpen());
            h.run("setblock 1 64 0 minecraft:air");
        }
    }
}
