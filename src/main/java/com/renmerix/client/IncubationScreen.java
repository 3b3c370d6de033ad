/*
 * Client screen for an incubator menu, plus the client hooks that lead into it. register wires
 * three things: chat messages from server snapshot replies, the factory that opens this screen for
 * IncubatorMenu.TYPE, and a shortcut button added to the player's inventory screen. The screen
 * draws its own panel and slot grid, shows the selected incubator enlarged, and lets the arrows
 * cycle through the player's incubator items. The choice is sent to the server as a menu button
 * click, and the screen reads it back from the menu on every frame. The foreground shows remaining
 * uses and walking progress for the egg in input slot 0.
 */
package com.renmerix.client;

import com.renmerix.catalog.EggIncubatorItem;
import com.renmerix.catalog.IncubatorMenu;
import com.renmerix.catalog.OdysseyItems;
import com.renmerix.core.RenmeRix;
import com.renmerix.mixin.client.ContainerScreenBounds;
import com.renmerix.network.IncubationActionPayload;
import com.renmerix.network.IncubationSnapshotPayload;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3929;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_7919;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class IncubationScreen extends class_465<IncubatorMenu> {
    private static final class_2960 ART = class_2960.method_60655("cobble_go_odyssey",
            "textures/gui/odyssey_v2/reutilizados/incubator.png");

    /**
     * Sets a 176x184 background and moves the inventory label to y 89, just above the 3x9 storage
     * grid drawn at y 99.
     */
    public IncubationScreen(IncubatorMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 184;
        this.field_25270 = 89;
    }

    public static void register() {
        // Replies arrive off the client thread, so the handler moves to it with execute before
        // touching the player. Only a non-blank "message" field is used, and it is shown in chat,
        // not on the action bar. JSON that fails to parse, or is not an object, is logged and
        // dropped.
        ClientPlayNetworking.registerGlobalReceiver(IncubationSnapshotPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
            try {
                JsonObject json = JsonParser.parseString(payload.json()).getAsJsonObject();
                if (context.client().field_1724 != null && json.has("message") && !json.get("message").getAsString().isBlank()) {
                    context.client().field_1724.method_7353(class_2561.method_43470(json.get("message").getAsString()), false);
                }
            } catch (RuntimeException exception) {
                RenmeRix.LOGGER.warn("Invalid incubation response", exception);
            }
        }));
        // Binds IncubatorMenu.TYPE to this screen, so menus of that type that the server opens are
        // shown here.
        class_3929.method_17542(IncubatorMenu.TYPE, IncubationScreen::new);
        // Only the player's own inventory screen gets the shortcut, and only if it exposes
        // ContainerScreenBounds. A click just sends IncubationActionPayload(-3, -1), and the
        // server decides what follows.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            boolean isInventory = screen instanceof class_490;
            if (screen instanceof ContainerScreenBounds bounds && isInventory) {
                class_4185 button = new class_4185(0, 0, 20, 20, class_2561.method_43470("Incubadora"), b -> ClientPlayNetworking.send(new IncubationActionPayload(IncubationActionPayload.OPEN_MENU, -1)), supplier -> supplier.get()) {
                @Override
                public void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
                    // The position is recomputed on every frame from the container's current left
                    // and top. The button therefore stays at offset (150, 60) even if the bounds
                    // shift after init, and the constructor's (0, 0) is never used for drawing.
                    this.method_46421(bounds.odyssey$left() + 150);
                    this.method_46419(bounds.odyssey$top() + 60);
                    int left = this.method_46426();
                    int top = this.method_46427();
                    // Lighter fill when highlighted, then a dark border and the infinite-incubator
                    // icon inset by 2 px.
                    graphics.method_25294(left, top, left + 20, top + 20, this.method_25367() ? 0xFFECF5DC : 0xFFC6C6C6);
                    graphics.method_49601(left, top, 20, 20, 0xFF555555);
                    graphics.method_51427(IncubatorAppearance.infiniteDisplayStack(), left + 2, top + 2);
                }
                };
                button.method_47400(class_7919.method_47407(class_2561.method_43470("Incubadora · coloca aquí un huevo")));
                Screens.getButtons(screen).add(button);
            }
        });
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The arrows flank the enlarged incubator icon at x offsets 8 and 148, both 25 px down.
        method_37063(class_4185.method_46430(class_2561.method_43470("‹"), b -> cycleIncubator(-1))
                .method_46434(field_2776 + 8, field_2800 + 25, 20, 18)
                .method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("›"), b -> cycleIncubator(1))
                .method_46434(field_2776 + 148, field_2800 + 25, 20, 18)
                .method_46431());
    }

    /**
     * Needs the client, player and interaction manager. Without them the click does nothing.
     */
    private void cycleIncubator(int delta) {
        if (this.field_22787 == null || this.field_22787.field_1724 == null || this.field_22787.field_1761 == null) {
            return;
        }
        // Slot -1 stands for the infinite incubator.
        ArrayList<Integer> slots = new ArrayList<>();
        // Index 0 of the cycle is always the infinite incubator, so there is a choice even when
        // the player holds no incubator items.
        slots.add(-1);
        // Only the 36 main inventory slots (storage and hotbar) are scanned.
        for (int i = 0; i < 36; i++) {
            if (this.field_22787.field_1724.method_31548().method_5438(i).method_7909() instanceof EggIncubatorItem) {
                slots.add(i);
            }
        }
        int selectedIndex = slots.indexOf(this.field_2797.getSelectedIncubatorSlot());
        // A selection missing from the list (indexOf gives -1) counts as index 0, and floorMod
        // wraps both ways. With slots [-1, 4, 20] and slot 20 selected, +1 gives floorMod(3, 3) =
        // 0, the infinite incubator. Going -1 from the infinite one gives floorMod(-1, 3) = 2,
        // slot 20.
        int next = slots.get(Math.floorMod(Math.max(0, selectedIndex) + delta, slots.size()));
        // The choice is sent as button id slot + 1, so the infinite incubator is id 0 and
        // inventory slot 4 is id 5. The screen shows the new selection only once the menu's state
        // reflects it.
        this.field_22787.field_1761.method_2900(this.field_2797.field_7763, next + 1);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.field_2776;
        int top = this.field_2800;
        // Hand-drawn panel: grey fill, dark outline, a white highlight along the top and left, and
        // a grey shade along the bottom.
        graphics.method_25294(left, top, left + 176, top + 184, 0xFFC6C6C6);
        graphics.method_49601(left, top, 176, 184, 0xFF373737);
        graphics.method_25294(left + 2, top + 2, left + 174, top + 3, 0xFFFFFFFF);
        graphics.method_25294(left + 2, top + 2, left + 3, top + 182, 0xFFFFFFFF);
        graphics.method_25294(left + 2, top + 181, left + 174, top + 182, 0xFF555555);
        class_1799 stack = IncubatorAppearance.infiniteDisplayStack();
        // For a real slot, the icon is that inventory stack. If the slot no longer holds an
        // incubator, a fresh one is drawn instead: super when the input stack's custom data has
        // IncubatorKind "SUPER", normal otherwise.
        if (this.field_2797.getSelectedIncubatorSlot() >= 0 && this.field_22787 != null && this.field_22787.field_1724 != null) {
            stack = this.field_22787.field_1724.method_31548().method_5438(this.field_2797.getSelectedIncubatorSlot());
            if (!(stack.method_7909() instanceof EggIncubatorItem)) {
                String kind = this.field_2797.method_7611(0).method_7677()
                        .method_57825(class_9334.field_49628, class_9279.field_49302)
                        .method_57461()
                        .method_10558("IncubatorKind");
                stack = new class_1799("SUPER".equals(kind) ? OdysseyItems.SUPER_EGG_INCUBATOR : OdysseyItems.EGG_INCUBATOR);
            }
        }
        graphics.method_51448().method_22903();
        // The 16 px item is scaled 3x to 48 px and placed at offset (64, 27), spanning x 64..112
        // between the arrows. Push and pop keep the scale off everything drawn after it.
        graphics.method_51448().method_46416(left + 64, top + 27, 0.0F);
        graphics.method_51448().method_22905(3.0F, 3.0F, 1.0F);
        graphics.method_51427(stack, 0, 0);
        graphics.method_51448().method_22909();

        // Input slot centered above the bottom grid.
        drawSlot(graphics, left + 79, top + 41);
        // Player inventory: 27 storage slots, then 9 hotbar slots.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlot(graphics, left + 7 + col * 18, top + 99 + row * 18);
            }
        }
        // The hotbar row sits at 157, four pixels below the third storage row, which ends at 99 +
        // 3 * 18 = 153.
        for (int i = 0; i < 9; i++) drawSlot(graphics, left + 7 + i * 18, top + 157);
    }

    /**
     * Draws an 18x18 recessed slot: dark top and left edges, white bottom and right edges, over a
     * mid-grey fill.
     */
    private static void drawSlot(class_332 graphics, int x, int y) {
        graphics.method_25294(x, y, x + 18, y + 18, 0xFF8B8B8B);
        graphics.method_25294(x, y, x + 18, y + 1, 0xFF373737);
        graphics.method_25294(x, y, x + 1, y + 18, 0xFF373737);
        graphics.method_25294(x + 1, y + 17, x + 18, y + 18, 0xFFFFFFFF);
        graphics.method_25294(x + 17, y + 1, x + 18, y + 18, 0xFFFFFFFF);
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_51433(this.field_22793, "Incubadora", 8, 6, 0xFF404040, false);
        // Coordinates here are relative to the panel's top-left corner.
        int slot = this.field_2797.getSelectedIncubatorSlot();
        String statusText = "Infinita · ∞";
        if (slot >= 0 && this.field_22787 != null && this.field_22787.field_1724 != null) {
            class_1799 selected = this.field_22787.field_1724.method_31548().method_5438(slot);
            class_2487 tag = selected.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            if (selected.method_7909() instanceof EggIncubatorItem) {
                // A missing UsesRemaining tag reads as 3 uses.
                statusText = (selected.method_31574(OdysseyItems.SUPER_EGG_INCUBATOR) ? "Super" : "Normal") + " · "
                        + (tag.method_10545("UsesRemaining") ? tag.method_10550("UsesRemaining") : EggIncubatorItem.DEFAULT_USES) + " usos";
            } else {
                // The selected slot no longer holds an incubator, which the screen reports as its
                // last use still running.
                statusText = "Último uso · en curso";
            }
        }
        graphics.method_25300(this.field_22793, statusText, 88, 24, 0xFF404040);
        class_1799 input = this.field_2797.method_7611(0).method_7677();
        String hint = "Coloca un huevo";
        if (!input.method_7960()) {
            class_2487 tag = input.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            // Walked and HatchThreshold are read as doubles and narrowed to int; a missing tag reads
            // as 0.
            int walked = (int) tag.method_10574("Walked");
            int threshold = (int) tag.method_10574("HatchThreshold");
            hint = walked + " / " + threshold + " m";
            graphics.method_25294(38, 72, 138, 76, 0xFF666666);
            // The bar is 100 px wide and filled by walked / threshold, so 250 of 1000 m fills 25
            // px. The long product keeps 100 * walked from overflowing int, the fill is capped at
            // 100 px, and a threshold of 0 or less leaves the bar empty.
            graphics.method_25294(38, 72, 38 + (threshold > 0 ? Math.min(100, (int) (100L * walked / threshold)) : 0), 76, 0xFF42BEAE);
        }
        graphics.method_25300(this.field_22793, hint, 88, 79, 0xFF404040);
        // The inventory label is drawn by hand at y 89, matching the position set in the
        // constructor.
        graphics.method_51439(this.field_22793, this.field_29347, 8, 89, 0xFF404040, false);
    }

    /**
     * Draws the screen first and then the tooltip for the hovered slot, so the tooltip sits on
     * top.
     */
    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        this.method_2380(graphics, mouseX, mouseY);
    }
}
