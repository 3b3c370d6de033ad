/* Egg jobs through the console host: incubator screen, walking and hatching, infinite and last-use incubators. */
package com.renmerix.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmerix.ConsoleHost;
import com.renmerix.data.OdysseySavedData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test writes a config and boots a host through host(); the host is kept in h for the helpers
 * and closed by the test's try-with-resources.
 */
class EggIncubationTest {
    @TempDir
    Path run;
    private ConsoleHost h;
    /**
     * The fragment is spliced into the exploration object after the eggBlocksToHatch value and
     * gives an empty species list and an empty per-km map.
     */
    private static final String NONE = ",\"eggSpecies\":[],\"eggSpeciesByKm\":{}";

    private ConsoleHost host(Path dir, String config) throws Exception {
        Path f = dir.resolve("config/cobble_go_odyssey/config.json");
        Files.createDirectories(f.getParent());
        // The config text is inserted raw after "eggBlocksToHatch":, so a caller can add keys,
        // close exploration and open other sections, as walkAndHatch does with a team section. The
        // file must exist before the host boots.
        Files.writeString(f, "{\"exploration\":{\"eggBlocksToHatch\":" + config + "}}");
        h = new ConsoleHost(dir);
        // Slot 0 holds the incubator because it is the first item given; the four dormant eggs
        // follow it.
        h.run("join P1 op", "P1 give cobble_go_odyssey:egg_incubator", "P1 give cobble_go_odyssey:dormant_egg 4", "P1 hold 0");
        return h;
    }

    private String start(String... before) {
        h.run("P1 use");
        h.run(before);
        // The lines passed in run while the screen is open, between the use and the fixed clicks;
        // for example, click 130 92 is used to pick the infinite incubator.
        return h.run("click 142 220", "click 196 104", "click 142 220", "esc", "tick 20");
    }

    private String walk(int... xs) {
        StringBuilder out = new StringBuilder();
        // Each step teleports P1 to the block centre x.5 at z 0.5 and then runs 20 ticks; the
        // outputs of all steps are joined.
        for (int x : xs) out.append(h.run("P1 tp " + x + ".5 64 0.5", "tick 20"));
        return out.toString();
    }

    private class_3222 p1() {
        return h.server().method_3760().method_14566("P1");
    }

    private static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), p + " missing in:\n" + out);
    }

    private static void once(String out, String part) {
        // Counts occurrences by splitting with limit -1 so a match at the end still counts: "aXbX"
        // split on X gives 3 pieces, which is 2 matches. The part is used as a regex.
        assertEquals(1, out.split(part, -1).length - 1, out);
    }

    @Test
    void incubatorScreen() throws Exception {
        try (ConsoleHost h = host(run, "20")) {
            h.run("P1 give cobble_go_odyssey:super_egg_incubator", "P1 use");
            String cycle = h.run("screen", "click 270 92", "screen", "click 270 92", "screen", "click 270 92", "screen");
            // Each click on 270,92 moves to the next incubator choice in the order Normal, Super,
            // Infinita, and then back to Normal.
            assertTrue(cycle.matches("(?s).*Normal · 3 usos.*Super · 3 usos.*Infinita · ∞.*Normal · 3 usos.*"), cycle);
            has(h.run("click 142 220", "click 196 104", "screen"), "incubarse en la incubadora (le quedan 2 usos)! Camina 20 m",
                    "Normal · 2 usos", "0 / 20 m", "active_egg x1 @192,100");
        }
    }

    @Test
    void walkAndHatch() throws Exception {
        // The walking goal is 20, eevee is the only egg species, and the mystic team has an egg
        // distance multiplier of 2.0.
        try (ConsoleHost h = host(run, "20,\"eggSpecies\":[\"eevee\"],\"eggSpeciesByKm\":{}},\"team\":{\"mystic\":{\"eggDistanceMultiplier\":2.0}")) {
            h.run("P1 /odyssey team set P1 mystic");
            start();
            walk(4, 40, 44);
            // After the steps to 4, 40 and 44, the egg shows 16.0m of 20m, both in the inventory
            // listing and as a tooltip.
            has(h.run("P1 inv", "P1 use", "click 160 220", "click 160 220", "screen", "esc"),
                    "«Huevo en Incubadora (16.0m / 20m)»", "tooltip \"Huevo en Incubadora (16.0m / 20m)\"");
            has(walk(48), "+cobblemon:eevee", "¡Tu Huevo Pokémon ha eclosionado!");
            assertFalse(h.run("P1 inv").contains("active_egg"));
        }
    }

    @Test
    void infiniteAndLastUse() throws Exception {
        try (ConsoleHost h = host(run, "4")) {
            // With the infinite incubator picked, the egg leaves the inventory and is incubated in
            // the infinite incubator.
            has(start("click 130 92"), "en tu incubadora infinita!", "El huevo pasó a tu incubadora infinita");
            assertFalse(h.run("P1 inv").contains("active_egg"));
            has(walk(4), "eclosionado");
            start();
            has(walk(8), "eclosionado");
            // The third start on the normal incubator leaves it one use.
            has(start(), "(le queda 1 uso)");
            walk(12);
            has(h.run("P1 use", "click 142 220", "click 196 104", "screen", "click 142 220", "esc"), "(era su último uso)", "Último uso · en curso");
            class_2487 t = p1().method_31548().method_5438(0).method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            // Reads IncubatorId and EggInstanceId from the custom NBT of the item in P1's slot 0
            // and releases that egg through saved data directly; the next 20 ticks turn it back
            // into a dormant egg.
            OdysseySavedData.get(h.server()).releasePhysicalEgg(UUID.fromString(t.method_10558("IncubatorId")), t.method_25926("EggInstanceId"));
            has(h.run("tick 20", "P1 inv"), "volvió a ser un huevo dormido", "[0] 1x cobble_go_odyssey:dormant_egg");
        }
    }

    @Test
    void stepRules() throws Exception {
        try (ConsoleHost h = host(run, "100")) {
            start();
            walk(8, 17);
            p1().method_31549().field_7479 = true;
            walk(21);
            p1().method_31549().field_7479 = false;
            // With a goal of 100, the steps to 8 and 17, the step to 21 taken while abilities flag
            // field_7479 is set, and the steps to 25 and 29 add up to 12.0m in total.
            walk(25, 29);
            has(h.run("P1 inv"), "(12.0m / 100m)");
        }
    }

    @Test
    void reservationsAndFallback() throws Exception {
        try (ConsoleHost h = host(run, "-5" + NONE)) {
            // A goal of -5 is shown as a 2000 m walk.
            has(start(), "Camina 2000 m");
            // Starting again on the busy incubator is refused, and the refusal is printed exactly
            // once.
            once(start(), "Esta incubadora ya está incubando un huevo.");
            start("click 130 92");
            once(start("click 130 92"), "Tu incubadora infinita ya está incubando un huevo.");
        }
        // The second host uses its own subfolder "b", so it starts from a fresh world and config.
        try (ConsoleHost h = host(run.resolve("b"), "4" + NONE)) {
            start();
            // With no species configured, hatching reports that none is set, and the egg stays
            // active.
            has(walk(4) + h.run("P1 inv"), "No hay especies configuradas", "active_egg");
        }
    }

    private String fullParty() {
        // Six Pokémon fill the party, so the egg hatched by a walk of 4 has to go somewhere else.
        for (int i = 0; i < 6; i++) h.run("/givepokemonother P1 eevee");
        start();
        return walk(4);
    }

    @Test
    void deliveryAndRetryWait() throws Exception {
        try (ConsoleHost h = host(run, "4")) {
            has(fullParty(), "PC de P1 +cobblemon:", "eclosionado");
        }
        // The property is set before the second host boots and is cleared in finally so that later
        // tests do not see it.
        System.setProperty("cobblemon.pcBoxes", "0");
        try (ConsoleHost h = host(run.resolve("b"), "4")) {
            String fail = "No se pudo entregar el Pokémon";
            has(fullParty(), fail);
            // After a failed delivery the failure is not repeated for 1180 ticks, but it shows
            // again within the next 20 ticks, and the egg stays active.
            assertFalse(h.run("tick 1180").contains(fail));
            has(h.run("tick 20", "P1 inv"), fail, "active_egg");
        } finally {
            System.clearProperty("cobblemon.pcBoxes");
        }
    }
}
