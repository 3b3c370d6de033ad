/*
 * Small dialog that renames a gym: an edit box seeded with the current name, "Guardar" and
 * "Cancelar". An empty name is refused on the spot; otherwise the name goes to the server as a
 * RENAME_GYM admin action, whose answer reopens the admin panel with the new name. Cancelling a
 * rename started from the panel asks the server for the panel again. openAdminPanel is the client
 * receiver of OpenAdminPanelPayload: it refreshes an open panel or opens a new one.
 */
package com.renmerix.client;

import com.renmerix.network.AdminPanelActionPayload;
import com.renmerix.network.OpenAdminPanelPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class GymNamingScreen extends class_437 {
    /**
     * The dialog is W by H pixels and centred on the screen. Init, background and render each
     * recompute left and top from the current screen size, so the box, the widgets and the text
     * stay aligned after a resize. For example, a 427-pixel-wide screen gives left = (427 - 260) /
     * 2 = 83.
     */
    private static final int W = 260;
    private static final int H = 132;
    /**
     * The edit box's character limit, so typing stops at 32 characters.
     */
    private static final int MAX_LENGTH = 32;

    private final String gymId;
    private final String currentName;
    private final class_2338 pos;
    private final boolean fromAdminPanel;
    /**
     * Rebuilt on every init. It is null only before the first init, which is how init tells
     * whether to seed it with the current name or with the text already typed.
     */
    private class_342 nameField;
    /**
     * An empty string means no message is drawn. Save sets it on a refused name and clears it when
     * a rename goes out.
     */
    private String error = "";
    /**
     * Set once a RENAME_GYM request has gone out. It stops closing the dialog from also sending
     * REFRESH_GYM, since the panel comes back from the rename's answer anyway.
     */
    private boolean sent;

    public GymNamingScreen(String gymId, String currentName, class_2338 pos, boolean fromAdminPanel) {
        super(class_2561.method_43470("Renombrar gimnasio"));
        this.gymId = gymId;
        // A null name becomes empty, so the edit box seed and the "Actual:" line never see null.
        this.currentName = currentName == null ? "" : currentName;
        this.pos = pos;
        this.fromAdminPanel = fromAdminPanel;
    }

    public static void openAdminPanel(OpenAdminPanelPayload payload, ClientPlayNetworking.Context context) {
        class_310 client = class_310.method_1551();
        // field_1755 is the screen currently showing. An open AdminPanelScreen keeps its state and
        // only takes the new payload; otherwise a fresh panel replaces whatever is open.
        if (client.field_1755 instanceof AdminPanelScreen open) open.updatePayload(payload);
        else client.method_1507(new AdminPanelScreen(payload));
    }

    @Override
    protected void method_25426() {
        int left = (this.field_22789 - W) / 2;
        int top = (this.field_22790 - H) / 2;
        // Keeps what was typed when the window is resized.
        String typed = this.nameField == null ? this.currentName : this.nameField.method_1882();
        this.nameField = new class_342(this.field_22793, left + 12, top + 58, W - 24, 20, class_2561.method_43470("Nombre"));
        this.nameField.method_1880(MAX_LENGTH);
        this.nameField.method_1852(typed);
        this.method_37063(this.nameField);
        // Focus goes to the edit box so typing reaches it without a click first.
        this.method_25395(this.nameField);
        // The close box sits 18 pixels in from the right edge at top + 5, inside the 22-pixel
        // header strip drawn by the background.
        this.method_37063(OdysseyGuiButton.createCloseButton(left + W - 18, top + 5, b -> this.method_25419()));
        this.method_37063(new OdysseyGuiButton(left + 12, top + H - 30, 112, 20, class_2561.method_43470("Guardar"), b -> save(), OdysseyGuiButton.ButtonStyle.BLUE));
        // Cancel and the close box both go through method_25419, so both follow the same refresh
        // rule.
        this.method_37063(new OdysseyGuiButton(left + W - 124, top + H - 30, 112, 20, class_2561.method_43470("Cancelar"), b -> this.method_25419(), OdysseyGuiButton.ButtonStyle.DARK));
    }

    /**
     * The name is trimmed before the checks, so "  Ruta 3 " is sent as "Ruta 3" and a name of only
     * spaces is refused as empty. A refused name leaves the dialog open with the message drawn
     * under the edit box.
     */
    private void save() {
        String name = this.nameField.method_1882().trim();
        if (name.isEmpty()) {
            this.error = "El nombre no puede estar vacío.";
            return;
        }
        if (name.contains(":") || name.contains("|")) {
            this.error = "El nombre no puede contener ':' ni '|'.";
            return;
        }
        // The dialog is not closed here; it stays up until the server's answer opens the panel
        // over it.
        this.sent = true;
        this.error = "";
        ClientPlayNetworking.send(new AdminPanelActionPayload("RENAME_GYM", this.gymId, name));
    }

    @Override
    public void method_25419() {
        super.method_25419();
        // REFRESH_GYM carries an empty value. A refused attempt leaves sent false, so cancelling
        // after an error still asks for the panel.
        if (this.fromAdminPanel && !this.sent) ClientPlayNetworking.send(new AdminPanelActionPayload("REFRESH_GYM", this.gymId, ""));
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25420(graphics, mouseX, mouseY, delta);
        int left = (this.field_22789 - W) / 2;
        int top = (this.field_22790 - H) / 2;
        OdysseyGuiGraphicsHelper.drawModalWindow(graphics, left, top, W, H, 0xFF00B4D8, "RENOMBRAR GIMNASIO", 0xFFEAB308, "✏");
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        int left = (this.field_22789 - W) / 2;
        int top = (this.field_22790 - H) / 2;
        // The current name is cut to W - 24 pixels, the width of the edit box, so a long name
        // cannot run past the window.
        graphics.method_51433(this.field_22793, this.field_22793.method_27523("Actual: " + this.currentName, W - 24), left + 12, top + 30, 0xFFFFFFFF, false);
        graphics.method_51433(this.field_22793, "Posición: " + this.pos.method_10263() + ", " + this.pos.method_10264() + ", " + this.pos.method_10260(), left + 12, top + 42, 0xFF94A3B8, false);
        // The error is drawn at top + 82, just under the 20-pixel edit box that starts at top +
        // 58.
        if (!this.error.isEmpty()) graphics.method_51433(this.field_22793, this.error, left + 12, top + 82, 0xFFEF4444, false);
    }

    @Override
    public boolean method_25421() { return false; }
}
