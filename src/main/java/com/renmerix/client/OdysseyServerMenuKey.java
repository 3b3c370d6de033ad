/*
 * Registers a rebindable key, default I, and opens the Odyssey menu screen on a client tick after
 * it is pressed.
 */
package com.renmerix.client;

import com.renmerix.client.menu.OdysseyMenuScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/** Key binding {@value #KEY} that opens the Odyssey server menu. */
@Environment(EnvType.CLIENT)
public final class OdysseyServerMenuKey {
    public static final String KEY = "key.cobble_go_odyssey.open_server_menu";
    public static final String CATEGORY = "key.categories.odyssey";
    private static class_304 openMenu;

    private OdysseyServerMenuKey() {}

    public static void register() {
        // 73 is the I key.
        openMenu = KeyBindingHelper.registerKeyBinding(new class_304(KEY, class_3675.class_307.field_1668,
                73, CATEGORY));
        ClientTickEvents.END_CLIENT_TICK.register(OdysseyServerMenuKey::onClientTick);
    }

    private static void onClientTick(class_310 client) {
        boolean pressed = false;
        // Drains every queued press, so several presses within one tick open the menu only once.
        while (openMenu.method_1436()) {
            pressed = true;
        }
        // Opens only while a player is in a world and no other screen is showing.
        if (pressed && client.field_1724 != null && client.field_1755 == null) {
            client.method_1507(new OdysseyMenuScreen());
        }
    }
}
