/*
 * The phone screen: shows what OpenOdysseyPhonePayload carries (trainer, team, Max Particles,
 * Pokécoins, the radar line, nearby points, the party, gym and Power Spot defences and the
 * achievements, with the ';'/':' lists decoded into lines) and buttons into the research log, the
 * gallery and the camera. receive is the client receiver: an open research log takes the new
 * research JSON through update, an open phone is replaced with the new data, and otherwise the
 * phone plays its opening clip and opens.
 */
package com.renmerix.client;

import com.renmerix.client.camera.OdysseyCameraCaptureService;
import com.renmerix.client.camera.OdysseyPhotoGalleryScreen;
import com.renmerix.network.OpenOdysseyPhonePayload;
import com.renmerix.team.TeamId;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class OdysseyPhoneScreen extends class_437 {
    /**
     * Width of the text column and of the button row. Four 72-pixel buttons with 4-pixel gaps fill
     * exactly 300 pixels.
     */
    private static final int W = 300;
    private static final int LIGHT = 0xffeaf7ff;
    private static final int GOLD = 0xffffd470;
    private static final int MUTED = 0xff99b0bf;

    /**
     * Fixed for the life of the screen. New data arrives as a new screen rather than by changing
     * this one.
     */
    private final OpenOdysseyPhonePayload payload;

    public OdysseyPhoneScreen(OpenOdysseyPhonePayload payload) {
        super(class_2561.method_43470("Móvil Odyssey"));
        this.payload = payload;
    }

    public static void receive(OpenOdysseyPhonePayload payload, ClientPlayNetworking.Context context) {
        class_310 client = context.client();
        // Screen changes are queued through execute so they run on the client's main thread, not
        // the networking thread.
        client.execute(() -> {
            // While the research log is open, the phone stays hidden and only the log's data is
            // replaced.
            if (client.field_1755 instanceof WillowScreen willow) {
                willow.update(payload.research());
            } else if (client.field_1755 instanceof OdysseyPhoneScreen) {
                client.method_1507(new OdysseyPhoneScreen(payload));
            } else {
                OdysseyPhoneMotionController.beginOpening();
                client.method_1507(new OdysseyPhoneScreen(payload));
            }
        });
    }

    @Override
    protected void method_25426() {
        int x = (field_22789 - W) / 2;
        // The button row sits 28 pixels above the bottom edge. The 20-pixel buttons leave an
        // 8-pixel margin below.
        int y = field_22790 - 28;
        method_37063(class_4185.method_46430(class_2561.method_43470("Investigación"),
                b -> field_22787.method_1507(new WillowScreen(payload.research()))).method_46434(x, y, 72, 20).method_46431());
        // The gallery is handed this phone screen as its argument.
        method_37063(class_4185.method_46430(class_2561.method_43470("Galería"),
                b -> field_22787.method_1507(new OdysseyPhotoGalleryScreen(this))).method_46434(x + 76, y, 72, 20).method_46431());
        // activate closes this screen itself before raising the phone for the camera.
        method_37063(class_4185.method_46430(class_2561.method_43470("Cámara"),
                b -> OdysseyCameraCaptureService.activate(field_22787)).method_46434(x + 152, y, 72, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Cerrar"),
                b -> method_25419()).method_46434(x + 228, y, 72, 20).method_46431());
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);
        int x = (field_22789 - W) / 2;
        int y = 8;
        g.method_51433(field_22793, "MÓVIL ODYSSEY", x, y, GOLD, false);
        y += 12;
        g.method_51433(field_22793, "Entrenador: " + payload.playerName() + " · Equipo: " + teamName(payload.team()), x, y, LIGHT, false);
        y += 10;
        g.method_51433(field_22793, "Partículas Max: " + payload.maxParticles() + " · Pokécoins: " + payload.pokecoins(), x, y, LIGHT, false);
        y += 10;
        g.method_51433(field_22793, "Radar: " + payload.radarStatus(), x, y, LIGHT, false);
        y += 14;
        // Each section returns the y at which the next one starts, so the four sections stack
        // without fixed positions.
        y = section(g, "CERCA", nearbyLines(payload.pois()), "Nada cerca.", x, y);
        y = section(g, "EQUIPO POKÉMON", partyLines(payload.party()), "Tu equipo está vacío.", x, y);
        y = section(g, "DEFENSAS", defenseLines(payload.defenses()), "Sin defensas activas.", x, y);
        section(g, "LOGROS", achievementLines(payload.achievements()), "Sin logros todavía.", x, y);
    }

    private int section(class_332 g, String title, List<String> lines, String empty, int x, int y) {
        g.method_51433(field_22793, title, x, y, GOLD, false);
        y += 10;
        if (lines.isEmpty()) {
            g.method_51433(field_22793, empty, x + 6, y, MUTED, false);
            return y + 12;
        }
        for (String line : lines) {
            g.method_51433(field_22793, line, x + 6, y, LIGHT, false);
            y += 10;
        }
        return y + 2;
    }

    private static String teamName(String team) {
        try {
            // valueOf throws IllegalArgumentException for a name that is not a TeamId constant,
            // and that raw text is shown instead.
            return TeamId.valueOf(team).displayName();
        } catch (IllegalArgumentException unknown) {
            return team;
        }
    }

    /** Records of a list, each split into its fields; an empty list gives no records. */
    static List<String[]> records(String list) {
        List<String[]> records = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return records;
        }
        // split(";") drops trailing empty records.
        for (String record : list.split(";")) {
            // The -1 limit keeps trailing empty fields, so "a:b:" gives three fields, not two, and
            // field positions hold even when the last ones are blank.
            records.add(record.split(":", -1));
        }
        return records;
    }

    /** type:name:distance:region:direction, e.g. "Gimnasio Territorial · 37 m NE (GIMNASIO)". */
    static List<String> nearbyLines(String pois) {
        List<String> lines = new ArrayList<>();
        for (String[] f : records(pois)) {
            // Records with fewer than five fields are skipped, and any extra fields are ignored.
            // The first field, the type, is not shown.
            if (f.length >= 5) lines.add(f[1] + " · " + f[2] + " m " + f[4] + " (" + f[3] + ")");
        }
        return lines;
    }

    /** species:name:level:status from encodeParty, e.g. "Pikachu Nv. 25 · LIBRE". */
    static List<String> partyLines(String party) {
        List<String> lines = new ArrayList<>();
        for (String[] f : records(party)) {
            // The species in f[0] is not shown; the line uses the name, the level and the status.
            if (f.length >= 4) lines.add(f[1] + " Nv. " + f[2] + " · " + f[3]);
        }
        return lines;
    }

    /**
     * GYM:gymId:name:uuid:species:partySpecies:level:motivation:owner and
     * POWER_SPOT:x,y,z:name:uuid:species:displayName:level:minutes:candies.
     */
    static List<String> defenseLines(String defenses) {
        List<String> lines = new ArrayList<>();
        for (String[] f : records(defenses)) {
            // Both kinds need nine fields. Shorter records, and records whose first field is
            // neither kind, add no line.
            if (f.length < 9) continue;
            if (f[0].equals("GYM")) {
                // A gym line shows the party species from f[5] and passes the owner through
                // teamName, so a known team shows its display name.
                lines.add(f[2] + ": " + f[5] + " Nv. " + f[6] + " · motivación " + f[7] + "% · " + teamName(f[8]));
            } else if (f[0].equals("POWER_SPOT")) {
                // A Power Spot line shows the display name, the minutes and the candies. Its
                // coordinates and uuid are not shown.
                lines.add(f[2] + ": " + f[5] + " Nv. " + f[6] + " · " + f[7] + " min · " + f[8] + " caramelos");
            }
        }
        return lines;
    }

    /** name:value, e.g. "Legados completados: 1/2". */
    static List<String> achievementLines(String achievements) {
        List<String> lines = new ArrayList<>();
        for (String[] f : records(achievements)) {
            // Only the first two fields are shown. A value that itself contains ':' appears only
            // up to that colon.
            if (f.length >= 2) lines.add(f[0] + ": " + f[1]);
        }
        return lines;
    }
}
