/*
 * Serves the in-game menu by registering the two menu payloads and answering every client action:
 * a kit action is claimed first, and then the whole menu state is sent back as JSON. That state
 * merges the player's team, online and gym counts per team, the editable sections of menu.json,
 * the kits with their availability for this player, and the anuncios.json list. Claims are stored
 * per player and kit as a period key in kits-usados.json, which is held in a lazily loaded cache
 * and rewritten on every claim. All handling runs on the server thread, and each config file is
 * reread on every request and created from built-in defaults when missing.
 */
package com.renmerix.menu;

import com.renmerix.core.RenmeRix;
import com.renmerix.gym.GymRecord;
import com.renmerix.team.TeamId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Menú del servidor (tecla I).
 *
 * <p>El servidor manda el estado completo en un payload JSON tras cada acción, y
 * ejecuta la acción de reclamar kits. El contenido editable vive en
 * config/cobble_go_odyssey/menu.json, kits.json y anuncios.json.
 */
public final class OdysseyMenuServer implements ModInitializer {

    /**
     * Used both for the files written by escribir and for the Estado payload; pretty printing lays
     * files out one entry per line, and with HTML escaping disabled characters such as <, > and &
     * are written as-is.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting()
            .disableHtmlEscaping().create();
    /**
     * Day boundaries for kit periods and countdowns are taken at this fixed offset, so a daily kit
     * resets at midnight UTC-6, which is 06:00 UTC.
     */
    private static final ZoneOffset ZONA = ZoneOffset.ofHours(-6); // UTC-6
    /**
     * Holds each player's last request time for the debounce in manejar; a plain HashMap is used
     * because it is only touched from tasks run on the server thread.
     */
    private static final Map<UUID, Long> ULTIMO_PEDIDO = new HashMap<>();

    /**
     * Loaded on first use by usados() and then mutated in place by marcarUsado, which writes the
     * whole object back to disk.
     */
    private static JsonObject usados; // kits-usados.json, caché en memoria

    @Override
    public void onInitialize() {
        // Each payload type is registered for its direction, client-to-server for Accion and
        // server-to-client for Estado, before the receiver below or any send uses it.
        PayloadTypeRegistry.playC2S().register(OdysseyMenuProtocol.Accion.TYPE,
                OdysseyMenuProtocol.Accion.CODEC);
        PayloadTypeRegistry.playS2C().register(OdysseyMenuProtocol.Estado.TYPE,
                OdysseyMenuProtocol.Estado.CODEC);

        // The callback hands the work to ctx.server().execute, so manejar, the debounce map and
        // any inventory changes run on the server thread rather than on the thread that received
        // the packet.
        ServerPlayNetworking.registerGlobalReceiver(OdysseyMenuProtocol.Accion.TYPE,
                (p, ctx) -> ctx.server().execute(() -> manejar(ctx.player(), p.accion(), p.arg())));
    }

    private static void manejar(class_3222 jugador, String accion, String arg) {
        try {
            // Antirrebote: se ignoran pedidos a menos de 250 ms del anterior.
            long ahora = System.currentTimeMillis();
            // put stores the new time even when the request is then dropped, so the gap is
            // measured from the last attempt: clicks at 0, 200 and 400 ms run only the first,
            // since 200-0 and 400-200 are both under 250.
            Long antes = ULTIMO_PEDIDO.put(jugador.method_5667(), ahora);
            if (antes != null && ahora - antes < 250) return;

            // Todas las acciones refrescan el estado.
            if ("kit".equals(accion)) reclamarKit(jugador, arg);

            // Runs after a claim attempt whether it succeeded or not, so the client receives the
            // updated kit states and countdowns.
            enviarEstado(jugador);
        } catch (Exception e) {
            // Any exception, from a malformed config file to a failed send, is logged with the
            // action and player name and swallowed, so the player simply gets no refreshed state.
            RenmeRix.LOGGER.error("[menu] error en '{}' de {}", accion, jugador.method_7334().getName(), e);
        }
    }

    private static void enviarEstado(class_3222 jugador) {
        MinecraftServer server = jugador.method_5682();
        // Read on every send, so edits to menu.json show up on the next refresh.
        JsonObject menu = leer("menu.json", menuPorDefecto());

        JsonObject s = new JsonObject();
        TeamId mio = equipoDe(server, jugador.method_5667());
        s.addProperty("equipo", mio.configKey());
        s.addProperty("equipoNombre", mio.displayName());

        // Equipos conectados y gimnasios en posesión.
        Map<TeamId, Integer> conectados = new EnumMap<>(TeamId.class);
        JsonArray companeros = new JsonArray();
        // Every online player is visited, the requester included, so companeros also lists the
        // requester; players without a team are counted under TeamId.NONE, which the ranking never
        // shows.
        for (class_3222 p : server.method_3760().method_14571()) {
            TeamId t = equipoDe(server, p.method_5667());
            conectados.merge(t, 1, Integer::sum);
            // Teammates are listed only when the requester has a team, and the list stops at 16
            // names while conectados keeps counting.
            if (t == mio && mio != TeamId.NONE && companeros.size() < 16) {
                companeros.add(p.method_7334().getName());
            }
        }
        Map<TeamId, Integer> gimnasios = new EnumMap<>(TeamId.class);
        // A failure partway through leaves gimnasios partly filled rather than aborting the whole
        // state; gyms with a null or NONE owner are not counted.
        try {
            for (GymRecord g : RenmeRix.gyms().all(server)) {
                if (g.ownerTeam() != null && g.ownerTeam() != TeamId.NONE) {
                    gimnasios.merge(g.ownerTeam(), 1, Integer::sum);
                }
            }
        } catch (Exception ignored) {
            // si falla, el ranking sale con 0 gimnasios
        }
        JsonArray ranking = new JsonArray();
        for (TeamId t : new TeamId[]{TeamId.VALOR, TeamId.MYSTIC, TeamId.INSTINCT}) {
            JsonObject r = new JsonObject();
            r.addProperty("id", t.configKey());
            r.addProperty("nombre", t.displayName());
            r.addProperty("conectados", conectados.getOrDefault(t, 0));
            r.addProperty("gimnasios", gimnasios.getOrDefault(t, 0));
            ranking.add(r);
        }
        s.add("ranking", ranking);
        s.add("companeros", companeros);
        s.addProperty("jugadores", server.method_3760().method_14574());
        s.addProperty("maxJugadores", server.method_3760().method_14592());

        // Only these four sections are copied from menu.json, each only when present; any other
        // key in the file is ignored.
        for (String k : new String[]{"warps", "enlaces", "rangos", "info"}) {
            if (menu.has(k)) s.add(k, menu.get(k));
        }
        s.add("kits", kitsPara(jugador));
        JsonObject anuncios = leer("anuncios.json", anunciosPorDefecto());
        s.add("anuncios", anuncios.has("anuncios") ? anuncios.get("anuncios") : new JsonArray());

        ServerPlayNetworking.send(jugador, new OdysseyMenuProtocol.Estado(GSON.toJson(s)));
    }

    private static TeamId equipoDe(MinecraftServer server, UUID uuid) {
        try {
            return com.renmerix.core.RenmeRix.profiles()
                    .find(server, uuid)
                    .map(p -> p.teamId())
                    .orElse(TeamId.NONE);
        } catch (Exception e) {
            return TeamId.NONE;
        }
    }

    /** Kits con su disponibilidad calculada para este jugador. */
    private static JsonArray kitsPara(class_3222 jugador) {
        // kits.json must hold a kits array whose entries each carry a string id; otherwise this
        // throws, and the whole state send is abandoned through the catch in manejar.
        JsonObject kits = leer("kits.json", kitsPorDefecto());
        JsonArray salida = new JsonArray();
        for (JsonElement e : kits.getAsJsonArray("kits")) {
            // A deep copy is used so that the added estado and faltaSeg fields and the removal of
            // comandos affect only what is sent.
            JsonObject k = e.getAsJsonObject().deepCopy();
            String id = k.get("id").getAsString();
            String permiso = k.has("permiso") ? k.get("permiso").getAsString() : "";
            // Permission is checked before the period, so a kit whose permission the player lacks
            // shows as bloqueado even if it was claimed earlier.
            if (!permiso.isEmpty() && !tienePermiso(jugador, permiso)) {
                k.addProperty("estado", "bloqueado");
            } else if (yaUsado(jugador.method_5667(), id, periodo(k))) {
                k.addProperty("estado", "espera");
                // faltaSeg is -1 for unico kits, which never renew, and otherwise the number of
                // seconds until the next period starts.
                k.addProperty("faltaSeg", segundosHastaSiguiente(periodo(k)));
            } else {
                k.addProperty("estado", "disponible");
            }
            k.remove("comandos"); // no se le manda al cliente
            salida.add(k);
        }
        return salida;
    }

    /**
     * Claims the kit whose id equals the action argument, checking permission first, then the
     * period, then delivering; an id that matches no entry does nothing, and only the state
     * refresh follows.
     */
    private static void reclamarKit(class_3222 jugador, String id) {
        JsonObject kits = leer("kits.json", kitsPorDefecto());
        for (JsonElement e : kits.getAsJsonArray("kits")) {
            JsonObject k = e.getAsJsonObject();
            if (!id.equals(k.get("id").getAsString())) continue;
            String permiso = k.has("permiso") ? k.get("permiso").getAsString() : "";
            if (!permiso.isEmpty() && !tienePermiso(jugador, permiso)) {
                jugador.method_43496(class_2561.method_43470("§cEse kit es de un rango que no tienes."));
                return;
            }
            String periodo = periodo(k);
            if (yaUsado(jugador.method_5667(), id, periodo)) {
                jugador.method_43496(class_2561.method_43470("§eYa reclamaste ese kit. Vuelve más tarde."));
                return;
            }
            // The claim is recorded before anything is delivered, so an exception while giving
            // items or running commands still leaves the kit marked as used for this period.
            marcarUsado(jugador.method_5667(), id, periodo);
            // Objetos se dan directo al inventario, en 1 clic.
            if (k.has("objetos")) {
                for (JsonElement o : k.getAsJsonArray("objetos")) {
                    JsonObject obj = o.getAsJsonObject();
                    // An id that yields null here is skipped silently, while a well-formed id with
                    // no entry in class_7923.field_41178 is logged and skipped; the rest of the
                    // kit is still given.
                    class_2960 rl = class_2960.method_12829(obj.get("id").getAsString());
                    if (rl == null) continue;
                    class_1792 item = class_7923.field_41178.method_17966(rl).orElse(null);
                    if (item == null) {
                        RenmeRix.LOGGER.warn("[menu] kit {}: objeto desconocido {}", id, rl);
                        continue;
                    }
                    // cantidad defaults to 1, and zero or negative amounts give nothing because
                    // the loop below never runs.
                    int cantidad = obj.has("cantidad") ? obj.get("cantidad").getAsInt() : 1;
                    // Se entrega en montones del tamaño máximo del objeto.
                    while (cantidad > 0) {
                        // The amount is split into stacks of at most item.method_7882(): 20 with a
                        // limit of 16 gives a stack of 16 and then one of 4.
                        int n = Math.min(cantidad, item.method_7882());
                        class_1799 stack = new class_1799(item, n);
                        if (!jugador.method_31548().method_7394(stack)) {
                            jugador.method_7328(stack, false); // si se llena el inventario, al suelo
                        }
                        cantidad -= n;
                    }
                }
            }
            if (k.has("comandos")) {
                MinecraftServer server = jugador.method_5682();
                for (JsonElement c : k.getAsJsonArray("comandos")) {
                    // Every {jugador} in a command is replaced with the player's name, and the
                    // commands run one by one in list order.
                    String cmd = c.getAsString().replace("{jugador}", jugador.method_7334().getName());
                    server.method_3734().method_44252(
                            server.method_3739().method_9217(), cmd);
                }
            }
            // The entry's nombre is read only here, after delivery, so every kit needs one for the
            // confirmation message.
            jugador.method_43496(class_2561.method_43470("§a¡Reclamaste el " + k.get("nombre").getAsString() + "!"));
            RenmeRix.LOGGER.info("[menu] {} reclamó el kit {}", jugador.method_7334().getName(), id);
            // Stops at the first kit with a matching id, so when ids are duplicated in kits.json
            // the later entries can never be claimed.
            return;
        }
    }

    /**
     * A kit without periodo counts as diario, and any unrecognised value also behaves as daily
     * because claveDe and segundosHastaSiguiente fall to their default branch.
     */
    private static String periodo(JsonObject k) {
        return k.has("periodo") ? k.get("periodo").getAsString() : "diario";
    }

    /**
     * Maps a period to the key stored on claim and compared in yaUsado: the epoch day for daily,
     * the epoch day of this week's Monday for semanal, and 0 for unico, which once stored always
     * matches. A weekly kit claimed on a Wednesday and checked that Sunday gives the same
     * preceding Monday both times, so it stays used until the next Monday.
     */
    private static long claveDe(String periodo) {
        LocalDate hoy = LocalDate.now(ZONA);
        return switch (periodo) {
            case "semanal" -> hoy.with(DayOfWeek.MONDAY).toEpochDay();
            case "unico" -> 0L;
            default -> hoy.toEpochDay();
        };
    }

    /**
     * Gives the seconds until the period key next changes, in UTC-6: at 23:00 a daily kit gives
     * 3600, a weekly kit counts to the following Monday's midnight, and unico returns -1 because
     * it never renews.
     */
    private static long segundosHastaSiguiente(String periodo) {
        ZonedDateTime ahora = ZonedDateTime.now(ZONA);
        LocalDate hoy = ahora.toLocalDate();
        LocalDate siguiente = switch (periodo) {
            case "semanal" -> hoy.with(DayOfWeek.MONDAY).plusWeeks(1);
            case "unico" -> null;
            default -> hoy.plusDays(1);
        };
        if (siguiente == null) return -1;
        return Math.max(0, siguiente.atStartOfDay(ZONA).toEpochSecond() - ahora.toEpochSecond());
    }

    /**
     * A kit counts as used only when its stored key equals the current one, so a key from an
     * earlier day or week counts as free, and old keys are simply overwritten on the next claim.
     */
    private static synchronized boolean yaUsado(UUID uuid, String kit, String periodo) {
        JsonObject u = usados();
        if (!u.has(uuid.toString())) return false;
        JsonObject j = u.getAsJsonObject(uuid.toString());
        return j.has(kit) && j.get(kit).getAsLong() == claveDe(periodo);
    }

    /**
     * Stores the current key for this player and kit and rewrites the whole of kits-usados.json on
     * every claim; it shares the class lock with yaUsado.
     */
    private static synchronized void marcarUsado(UUID uuid, String kit, String periodo) {
        JsonObject u = usados();
        if (!u.has(uuid.toString())) u.add(uuid.toString(), new JsonObject());
        u.getAsJsonObject(uuid.toString()).addProperty(kit, claveDe(periodo));
        escribir("kits-usados.json", u);
    }

    /**
     * Not synchronized itself, because it is called only from yaUsado and marcarUsado, which hold
     * the class lock.
     */
    private static JsonObject usados() {
        if (usados == null) usados = leer("kits-usados.json", new JsonObject());
        return usados;
    }

    /** Rangos por permiso FTB-Ranks; respaldo: nivel de permiso 2 del servidor. */
    private static boolean tienePermiso(class_3222 jugador, String nodo) {
        try {
            Class<?> api = Class.forName("dev.ftb.mods.ftbranks.api.FTBRanksAPI");
            Method m = null;
            // Scans the public methods of FTBRanksAPI for a static one that takes two parameters
            // and returns a type named PermissionValue; if several match, the last one found is
            // used.
            for (Method c : api.getMethods()) {
                if (c.getParameterCount() == 2
                        && c.getReturnType().getSimpleName().equals("PermissionValue")
                        && Modifier.isStatic(c.getModifiers())) {
                    m = c;
                }
            }
            if (m != null) {
                // When such a method exists, its answer is final, and a false from
                // asBooleanOrFalse denies without trying the fallback; only a missing class, no
                // matching method or a thrown error reaches the last line.
                Object valor = m.invoke(null, jugador, nodo);
                return (Boolean) valor.getClass().getMethod("asBooleanOrFalse").invoke(valor);
            }
        } catch (Throwable ignored) {
            // FTB-Ranks no presente o falló: se usa el nivel de permiso
        }
        return jugador.method_5687(2);
    }

    // ---- Archivos editables ----

    private static Path carpeta() {
        return FabricLoader.getInstance().getConfigDir().resolve("cobble_go_odyssey");
    }

    /**
     * Returns the parsed object, or porDefecto when the file is missing (written out first) or
     * cannot be read or parsed; a file whose top level is not a JSON object also yields
     * porDefecto, and the broken file is left as it is.
     */
    private static JsonObject leer(String nombre, JsonObject porDefecto) {
        Path f = carpeta().resolve(nombre);
        try {
            if (!Files.exists(f)) {
                escribir(nombre, porDefecto);
                return porDefecto;
            }
            return JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            RenmeRix.LOGGER.error("[menu] no se pudo leer {}: se usa el valor por defecto", f, e);
            return porDefecto;
        }
    }

    /**
     * Writes to a .tmp sibling and then moves it over the target atomically, so a reader never
     * sees a half-written file; on failure the error is logged and the previous file stays
     * unchanged.
     */
    private static void escribir(String nombre, JsonObject datos) {
        try {
            Files.createDirectories(carpeta());
            Path f = carpeta().resolve(nombre);
            Path tmp = carpeta().resolve(nombre + ".tmp");
            Files.writeString(tmp, GSON.toJson(datos), StandardCharsets.UTF_8);
            Files.move(tmp, f, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            RenmeRix.LOGGER.error("[menu] no se pudo guardar {}", nombre, e);
        }
    }

    // ---- Defaults ----

    private static JsonObject menuPorDefecto() {
        // Parsed anew on every call, so each caller gets its own object, which it can keep or
        // write out.
        return JsonParser.parseString("""
                {
                  "warps": [
                    {"id": "mundo", "nombre": "Mundo", "descripcion": "El mundo de exploración", "comando": "warp mundo", "icono": "minecraft:grass_block"},
                    {"id": "lobby", "nombre": "Mi lobby", "descripcion": "El lobby de tu equipo", "comando": "lobby", "icono": "minecraft:compass"},
                    {"id": "todos", "nombre": "Todos los warps", "descripcion": "Lista completa del servidor", "comando": "warps", "icono": "minecraft:map"}
                  ],
                  "enlaces": {
                    "tienda": "https://shop.example",
                    "discord": "https://chat.example/invite",
                    "guias": "https://guides.example/",
                    "ayuda": "https://chat.example/invite"
                  },
                  "rangos": [
                    {"nombre": "Entrenador", "ventajas": ["25 chunks protegidos", "Chat de voz", "Kit diario y semanal"]},
                    {"nombre": "Explorador", "ventajas": ["50 chunks protegidos", "2 chunks cargados (también sin conexión)", "Kit semanal de Explorador"]},
                    {"nombre": "Pionero", "ventajas": ["100 chunks protegidos", "5 chunks cargados (también sin conexión)", "Kit semanal de Pionero"]},
                    {"nombre": "Leyenda", "ventajas": ["200 chunks protegidos", "10 chunks cargados (también sin conexión)", "Kit semanal de Leyenda"]}
                  ],
                  "info": [
                    "Cobble Odyssey: Cobblemon con equipos, gimnasios, raids y Poképaradas.",
                    "Reinicio diario a las 9:00 p. m. (UTC-6).",
                    "Respeta a los demás: nada de robar ni romper construcciones ajenas.",
                    "¿Un error? Repórtalo con un ticket en Discord, con captura y log."
                  ]
                }
                """).getAsJsonObject();
    }

    private static JsonObject kitsPorDefecto() {
        // Two free kits use the diario and semanal periods and three are gated by a permiso node;
        // their comandos entries use the {jugador} placeholder that reclamarKit fills in.
        return JsonParser.parseString("""
                {
                  "kits": [
                    {"id": "diario", "nombre": "Kit diario", "descripcion": "Gratis cada día", "periodo": "diario", "icono": "cobblemon:poke_ball",
                     "objetos": [{"id": "cobblemon:poke_ball", "cantidad": 5}, {"id": "cobblemon:potion", "cantidad": 3}, {"id": "minecraft:bread", "cantidad": 8}],
                     "texto": ["5 Poké Ball", "3 Poción", "8 Pan", "100 CobbleDollars"],
                     "comandos": ["cobbledollars give {jugador} 100"]},
                    {"id": "semanal", "nombre": "Kit semanal", "descripcion": "Gratis cada semana (lunes)", "periodo": "semanal", "icono": "cobblemon:great_ball",
                     "objetos": [{"id": "cobblemon:great_ball", "cantidad": 5}, {"id": "cobblemon:super_potion", "cantidad": 3}, {"id": "cobblemon:revive", "cantidad": 1}],
                     "texto": ["5 Super Ball", "3 Superpoción", "1 Revivir", "300 CobbleDollars"],
                     "comandos": ["cobbledollars give {jugador} 300"]},
                    {"id": "explorador", "nombre": "Kit Explorador", "descripcion": "Rango Explorador · semanal", "periodo": "semanal", "permiso": "odyssey.kit.explorador", "icono": "cobblemon:ultra_ball",
                     "objetos": [{"id": "cobblemon:ultra_ball", "cantidad": 5}, {"id": "cobblemon:hyper_potion", "cantidad": 3}, {"id": "cobblemon:rare_candy", "cantidad": 1}],
                     "texto": ["5 Ultra Ball", "3 Hiperpoción", "1 Caramelo raro", "500 CobbleDollars"],
                     "comandos": ["cobbledollars give {jugador} 500"]},
                    {"id": "pionero", "nombre": "Kit Pionero", "descripcion": "Rango Pionero · semanal", "periodo": "semanal", "permiso": "odyssey.kit.pionero", "icono": "cobblemon:ultra_ball",
                     "objetos": [{"id": "cobblemon:ultra_ball", "cantidad": 10}, {"id": "cobblemon:hyper_potion", "cantidad": 5}, {"id": "cobblemon:rare_candy", "cantidad": 2}, {"id": "cobblemon:revive", "cantidad": 3}],
                     "texto": ["10 Ultra Ball", "5 Hiperpoción", "2 Caramelo raro", "3 Revivir", "1000 CobbleDollars"],
                     "comandos": ["cobbledollars give {jugador} 1000"]},
                    {"id": "leyenda", "nombre": "Kit Leyenda", "descripcion": "Rango Leyenda · semanal", "periodo": "semanal", "permiso": "odyssey.kit.leyenda", "icono": "cobblemon:master_ball",
                     "objetos": [{"id": "cobblemon:ultra_ball", "cantidad": 16}, {"id": "cobblemon:max_potion", "cantidad": 5}, {"id": "cobblemon:rare_candy", "cantidad": 4}, {"id": "cobblemon:max_revive", "cantidad": 2}],
                     "texto": ["16 Ultra Ball", "5 Poción máxima", "4 Caramelo raro", "2 Revivir máximo", "2000 CobbleDollars"],
                     "comandos": ["cobbledollars give {jugador} 2000"]}
                  ]
                }
                """).getAsJsonObject();
    }

    private static JsonObject anunciosPorDefecto() {
        // Returned and written to disk the first time anuncios.json is read while the file does
        // not exist.
        return JsonParser.parseString("""
                {
                  "anuncios": [
                    {"id": "1.0.27", "titulo": "Nuevo menú del servidor", "texto": "Pulsa I para abrirlo: lobby, spawn, warps, pase, equipo, kits y más."}
                  ]
                }
                """).getAsJsonObject();
    }
}
