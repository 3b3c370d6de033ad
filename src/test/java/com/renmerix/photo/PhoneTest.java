/* Phone screen, compass, research log and motion clips in the console host. */
package com.renmerix.photo;

import static org.junit.jupiter.api.Assertions.*;

import com.renmerix.ConsoleHost;
import com.renmerix.client.OdysseyPhoneMotionController;
import com.renmerix.data.OdysseySavedData;
import com.renmerix.gym.DefenderAssignment;
import com.renmerix.rocket.RocketInvasionRecord;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.class_4587;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PhoneTest {
    /**
     * Console line that gives P1 the phone item; PhotoTest reuses it.
     */
    static final String PHONE = "P1 give cobble_go_odyssey:odyssey_phone";
    @TempDir
    Path run;

    static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), p + " in\n" + out);
    }

    @Test
    void phoneScreen() {
        try (ConsoleHost h = new ConsoleHost(run)) {
            // With P1 at the origin, the gym marker sits 10 blocks east and the PokéStop 20 blocks
            // north, because negative z is north. The next check expects exactly these distances.
            h.run("join P1 op", "/odyssey team set P1 valor", "/givepokemonother P1 pikachu level=25", "/givepokemonother P1 eevee",
                    "setblock 10 64 0 cobble_go_odyssey:gym_marker", "setblock 0 64 -20 cobble_go_odyssey:pokestop_marker",
                    PHONE);
            has(h.run("P1 use", "screen"), "sonido minecraft:entity.experience_orb.pickup", "OdysseyPhoneScreen",
                    "Equipo: Valor", "Partículas Max: 0 · Pokécoins: 0", "Radar: ESTABLE", "Gimnasio Territorial · 10 m E",
                    "Poképarada Odyssey · 20 m N", "Pikachu Nv. 25", "Eevee Nv. 10");
            UUID p1 = h.server().method_3760().method_14566("P1").method_5667();
            OdysseySavedData data = OdysseySavedData.get(h.server());
            String ow = "minecraft:overworld";
            // Arlo's expiry of Long.MAX_VALUE keeps the invasion active.
            data.putRocketInvasion(new RocketInvasionRecord(UUID.randomUUID(), ow, 30.5, 64, 0.5, "Arlo", Long.MAX_VALUE));
            // Sierra is nearer, but its expiry of 1 is long past, so the phone must skip her and
            // report Arlo.
            data.putRocketInvasion(new RocketInvasionRecord(UUID.randomUUID(), ow, 5.5, 64, 0.5, "Sierra", 1));
            data.addDefenderAssignment(p1, new DefenderAssignment("g1", p1, UUID.randomUUID(), "cobblemon:snorlax", 80));
            has(h.run("P1 use", "screen"), "Invasión activa: Arlo a 30m.", "snorlax Nv. 50 · motivación 80%");
            // An operator who sneak-uses the phone while looking at a gym opens the admin panel
            // instead of the phone.
            has(h.run("P1 tp 6.5 64 0.5", "P1 look 10 64 0", "P1 sneak on", "P1 use"), "AdminPanelScreen");
            // In the max_arena dimension, none of the overworld markers count as nearby.
            has(h.run("P1 sneak off", "P1 tp 0.5 64 0.5 cobble_go_odyssey:max_arena", "P1 use", "screen"), "CERCA\" @50,54 #FFFFD470\n  text \"Nada cerca.");
        }
    }

    /**
     * Turns four x,z pairs into setblock lines for power spots, so eight values are needed; fewer
     * values throw an index error.
     */
    static String[] spots(int... xz) {
        String[] l = new String[4];
        for (int i = 0; i < 4; i++) l[i] = "setblock " + xz[2 * i] + " 64 " + xz[2 * i + 1] + " cobble_go_odyssey:power_spot";
        return l;
    }

    @Test
    void compass() {
        try (ConsoleHost h = new ConsoleHost(run)) {
            h.run("join P1", PHONE);
            // Seen from the origin: (0,-10) is N, (8,8) is SE, (-12,12) is SO and (-20,0) is O.
            h.run(spots(0, -10, 8, 8, -12, 12, -20, 0));
            has(h.run("P1 use", "screen"), "m N ", "m SE ", "m SO ", "m O ");
            // Seen from x=1000: (1000,10) is S, (1010,-10) is NE, (1015,0) is E and (990,-11) is
            // NO. These pairs mirror the first set, so each direction label is checked from both
            // sides.
            h.run(spots(1000, 10, 1010, -10, 1015, 0, 990, -11));
            has(h.run("P1 tp 1000.5 64 0.5", "P1 use", "screen"), "m S ", "m NE ", "m E ", "m NO ");
        }
    }

    @Test
    void researchLog() {
        try (ConsoleHost h = new ConsoleHost(run)) {
            h.run("join P1 op", "setblock 4 64 0 cobble_go_odyssey:gym_marker", PHONE,
                    "P1 look 4 64 0", "P1 use");
            has(h.run("click 60 280", "screen"), "WillowScreen", "SEMANALES", "Defensa terri", "0/1", "Cosecha Max", "0/5",
                    "HISTORIAS", "Lluvia de met", "Sin iniciar.", "Iniciar evento");
            // Three scroll steps down bring the locked section into view.
            has(h.run("scroll 100 150 -1", "scroll 100 150 -1", "scroll 100 150 -1", "screen"), "BLOQUEADAS", "Ecos del mete", "Experimento");
            String acted = h.run("click 200 235", "screen");
            has(acted, "C->S cobble_go_odyssey:willow_action", "WillowScreen", "El huevo espera", "En curso");
            // The action updates the open WillowScreen in place rather than opening it again.
            assertFalse(acted.contains("screen open"), acted);
        }
    }

    static Vector3f pose(boolean scale) {
        class_4587 s = new class_4587();
        // Applies the phone motion to a fresh class_4587, then reads either the scale or the
        // translation of its host pose.
        OdysseyPhoneMotionController.apply(s, false);
        return scale ? s.hostPose().getScale(new Vector3f()) : s.hostPose().getTranslation(new Vector3f());
    }

    @Test
    void phoneMotion() throws Exception {
        try (ConsoleHost h = new ConsoleHost(run)) {
            // The paper fills slot 0, so "hold 1" selects the phone. The equip animation starts
            // with the phone lowered below y = -0.3.
            h.run("join P1", "P1 give minecraft:paper", PHONE, "tick", "P1 hold 1", "tick");
            assertTrue(pose(false).y < -0.3F, "equip");
            h.run("P1 use");
            // The sleeps let each animation settle before its end pose is read.
            Thread.sleep(350);
            assertEquals(-0.15F, pose(false).x, 1e-3, "open");
            h.run("click 210 280");
            Thread.sleep(400);
            assertEquals(-0.3F, pose(false).x, 1e-3, "camera raise");
            h.run("key V", "tick");
            Thread.sleep(250);
            // The shutter dip is brief, so the scale is read only 60 ms after the second V press,
            // while it is still below 1.
            h.run("key V", "tick");
            Thread.sleep(60);
            assertTrue(pose(true).x < 0.99F, "shutter");
            // Putting the phone away and closing the screen brings x back to rest at 0.
            h.run("P1 use", "tick", "esc", "tick");
            Thread.sleep(350);
            assertEquals(0F, pose(false).x, 1e-3, "lower");
        }
    }
}
