/*
 * Connects the client to the server-side menu. It stores each JSON state pushed by the server
 * together with its arrival time, and clears it on disconnect. It sends user actions only when the
 * server accepts the action channel. A per-tick hook presses another mod's key binding once no
 * screen is open, after a short delay.
 */
package com.renmerix.client.menu;

import com.renmerix.menu.OdysseyMenuProtocol;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/** Envía las acciones del usuario y recibe el estado del menú completo desde el servidor, como JSON. */
@Environment(EnvType.CLIENT)
public final class OdysseyMenuClient implements ClientModInitializer {
	/** Último estado recibido (raíz JSON) y momento de llegada; nulo fuera de una partida. */
	static volatile JsonObject estado;
	static volatile long estadoRecibido;

	@Override
	public void onInitializeClient() {
		// El estado nuevo solo actualiza el campo; no cierra ni recrea ninguna pantalla.
		ClientPlayNetworking.registerGlobalReceiver(OdysseyMenuProtocol.Estado.TYPE,
				(payload, context) -> context.client().execute(() -> {
					try {
						estado = JsonParser.parseString(payload.json()).getAsJsonObject();
						estadoRecibido = System.currentTimeMillis();
					} catch (Exception ignored) {
					}
				}));
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> estado = null);

		ClientTickEvents.END_CLIENT_TICK.register(OdysseyMenuClient::tick);
	}

	/** Tecla de otro mod que se pulsará en cuanto no haya pantalla abierta, y ticks de espera restantes. */
	private static String teclaPendiente;
	private static int esperaTicks;

	private static void tick(class_310 mc) {
		// Sin pantalla abierta y agotada la espera, se pulsa una vez la tecla asignada.
		if (teclaPendiente != null && mc.field_1755 == null) {
			// The countdown only runs while no screen is open; with esperaTicks = 2 the key fires
			// on the second such tick.
			if (--esperaTicks <= 0) {
				String nombre = teclaPendiente;
				// The request is cleared before the search, so a name with no matching binding is
				// dropped rather than retried.
				teclaPendiente = null;
				for (class_304 k : mc.field_1690.field_1839) {
					if (k.method_1431().equals(nombre)) {
						class_3675.class_306 tecla = KeyBindingHelper.getBoundKeyOf(k);
						// Feeds the bound key of the matching binding to class_304.method_1420
						// once.
						class_304.method_1420(tecla);
						break;
					}
				}
			}
		}
	}

	static void pulsarTeclaDeMod(String nombreTecla) {
		// A new request replaces any pending one and restarts the two-tick wait.
		teclaPendiente = nombreTecla;
		esperaTicks = 2;
	}

	static boolean servidorTieneMenu() {
		return ClientPlayNetworking.canSend(OdysseyMenuProtocol.Accion.TYPE);
	}

	/** Envía una acción al servidor si este tiene el menú. */
	static void pedir(String accion, String arg) {
		if (servidorTieneMenu()) {
			// A null argument is sent as an empty string; nothing is sent when the server lacks
			// the menu channel.
			ClientPlayNetworking.send(new OdysseyMenuProtocol.Accion(accion, arg == null ? "" : arg));
		}
	}
}
