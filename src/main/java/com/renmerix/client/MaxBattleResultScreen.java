/*
 * Shows the outcome of a max battle on a fixed 512x336 canvas scaled to fit the window, and asks
 * whether to go on to catch the boss. Exactly one ContinueToCatchPayload leaves per screen: true
 * from the continue area, false from the cancel area or from closing the screen any other way. The
 * sent flag blocks any repeat. The victory sound plays on the first init only.
 */
package com.renmerix.client;

import com.renmerix.core.OdysseySounds;
import com.renmerix.network.ContinueToCatchPayload;
import com.renmerix.network.OpenMaxBattleResultPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Resultado post-combate: esta pantalla ofrece continuar a captura o cancelar.
 */
@Environment(EnvType.CLIENT)
public final class MaxBattleResultScreen extends class_437 {
    private final OpenMaxBattleResultPayload payload;
    /**
     * Set before the first send, so repeated clicks or the close path can't send a second answer.
     */
    private boolean sent;
    /**
     * Init runs again on resize, and this flag keeps the sound from replaying.
     */
    private boolean sounded;
    private float scale;
    private int ox;
    private int oy;

    public MaxBattleResultScreen(OpenMaxBattleResultPayload payload) {
        super(class_2561.method_43470("Resultado Combate Max"));
        this.payload = payload;
    }

    private void updateLayout() {
        // Fits the canvas with an 8 px margin on each side and never scales above 1. For a 400x300
        // window: scale = min(1, 384 / 512 = 0.75, 284 / 336 ≈ 0.845) = 0.75, ox = round((400 -
        // 384) / 2) = 8, oy = round((300 - 252) / 2) = 24.
        scale = Math.min(1.0F, Math.min((field_22789 - 16.0F) / 512.0F, (field_22790 - 16.0F) / 336.0F));
        ox = Math.round((field_22789 - 512.0F * scale) / 2.0F);
        oy = Math.round((field_22790 - 336.0F * scale) / 2.0F);
    }

    @Override
    protected void method_25426() {
        updateLayout();
        if (!sounded && this.field_22787 != null) {
            this.field_22787.method_1483().method_4873(class_1109.method_4758(OdysseySounds.MAX_BATTLE_VICTORY, 1.0F));
            sounded = true;
        }
    }

    private void confirmCatch() {
        if (!sent) {
            sent = true;
            ClientPlayNetworking.send(new ContinueToCatchPayload(true));
        }
        method_25419();
    }

    private void cancelCatch() {
        if (!sent) {
            sent = true;
            ClientPlayNetworking.send(new ContinueToCatchPayload(false));
        }
        method_25419();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        updateLayout();
        // Dims the whole window, then draws the canvas in its own translated, scaled space.
        graphics.method_25294(0, 0, field_22789, field_22790, 0x99000000);
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(ox, oy, 0.0F);
        graphics.method_51448().method_22905(scale, scale, 1.0F);
        // Placeholder text on the canvas is swapped for the real Premier Ball count and boss
        // species. The boss model is inset 8 px on each side of its box.
        ApprovedGymCanvas.render(graphics, field_22793, "node_result",
                "NEUTRAL", "COMBATE MAX COMPLETADO", "COBBLE ODYSSEY", "",
                (slotId, box) -> {
                    // Modelo del pokemon combatido dentro de la caja [left,top,w,h] indicada.
                    CobblemonModelWidgetHelper.renderMaxSlot(graphics, payload.bossSpecies(),
                            box[0] + 8, box[1] + 8, box[2] - 16, box[3] - 16, payload.isGmax());
                },
                text -> text.replace("Honor Balls: 10", "Premier Ball temporal x" + payload.premierBallsCount())
                        .replace("Datos de ejemplo", payload.bossSpecies()),
                0.0F, 1f);
        graphics.method_51448().method_22909();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Undoes the translate and scale so hit areas can be tested in canvas units. At scale 0.75
        // and ox 8, a click at window x 20 maps to canvas x 16, inside the cancel area.
        int localX = (int) ((mouseX - ox) / scale);
        int localY = (int) ((mouseY - oy) / scale);
        // Zonas de los botones cancelar y continuar, en coordenadas del lienzo 512x336.
        if (localY >= 306 && localY <= 330) {
            if (localX >= 8 && localX <= 108) { cancelCatch(); return true; }
            if (localX >= 346 && localX <= 504) { confirmCatch(); return true; }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // cancelCatch sets sent before it closes, so its nested call back into this method skips
        // this branch.
        if (!sent) {
            // Cerrar sin decidir = cancelar.
            cancelCatch();
        }
        super.method_25419();
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running behind this screen in single-player.
        return false;
    }
}
