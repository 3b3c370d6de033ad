/*
 * Draws a centred server menu from 9-slice textures, rebuilding a list of Boton records on every
 * draw call; the click, scroll and key handlers then act on that list and the current Pagina. The
 * MENU page lays out an optional announcement bar over a two-column grid of ten large buttons,
 * while every other page is a scrollable column of text rows and buttons clipped to the content
 * area. Dynamic data is read from the OdysseyMenuClient.estado JSON, which is requested when the
 * screen opens, when KITS, EQUIPO or INFO is entered, and every 30 s while KITS is shown. Button
 * actions send commands, switch pages, open links or hand off to TeamSelectionScreen, and the last
 * announcement seen is kept in a text file in the config directory. Buttons only exist after a
 * draw, so clicks always hit the geometry of the previous frame.
 */
package com.renmerix.client.menu;

import com.renmerix.client.TeamSelectionScreen;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1109;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_407;
import net.minecraft.class_437;
import net.minecraft.class_5348;
import net.minecraft.class_5481;
import net.minecraft.class_7923;

/**
 * Pantalla del menú del servidor, dibujada en código con paneles 9-slice.
 * Los datos dinámicos (equipo, ranking, kits, anuncios) llegan en
 * OdysseyMenuClient.estado.
 */
@Environment(EnvType.CLIENT)
public final class OdysseyMenuScreen extends class_437 {

    // ---- Paleta ----
    private static final int ROJO = -2673345;
    /**
     * Besides its colour, ROJO_OSCURO is how dibujarBoton recognises the link chips, so another
     * button given this accent would lose its accent stripe.
     */
    private static final int ROJO_OSCURO = -7463128;
    private static final int AZUL_NOCHE = -15586755;
    private static final int AZUL_PANEL = -15255987;
    /**
     * The neutral accent: big buttons with it get no stripe. colorEquipo returns this same value
     * for an unknown team, so such a team button also shows none.
     */
    private static final int AZUL_BORDE = -12750444;
    private static final int AZUL_HOVER = -14593937;
    private static final int AMARILLO = -604348;
    private static final int BLANCO = -1;
    private static final int GRIS = -4929837;
    /**
     * Accent of claimable kits, both on the kit rows and on the grid's Kits button.
     */
    private static final int VERDE = -11549845;
    private static final int GRIS_OSCURO = -10785928;

    /** Las páginas del menú: el principal o una subpágina. */
    @Environment(EnvType.CLIENT)
    private enum Pagina { MENU, WARPS, EQUIPO, KITS, TECLAS, INFO, ANUNCIOS }

    /** Un botón de la pantalla en coordenadas ya calculadas. */
    @Environment(EnvType.CLIENT)
    private record Boton(int x, int y, int w, int h, String titulo, String sub, class_1799 icono,
                         Runnable accion, boolean grande, boolean activo, int acento) {}

    /**
     * Selects what the draw method builds; changed only through irA, which also resets scroll.
     */
    private Pagina pagina = Pagina.MENU;
    /**
     * Cleared and refilled on every draw; the click handler hit-tests it, so it always holds the
     * previous frame's buttons.
     */
    private final List<Boton> botones = new ArrayList<>();
    /**
     * Pixels the subpage content is shifted up; kept within 0..max by the scroll handler and reset
     * to 0 on every page change.
     */
    private int scroll;
    /**
     * Total height of the subpage content, measured while building it and read by the scroll
     * handler to clamp scroll.
     */
    private int alturaContenido;

    // Geometría del panel (recalculada en cada frame).
    private int x0, y0, ancho, alto;
    /**
     * Content area below the 50 px header; contenidoAlto also leaves 42 px at the bottom for the
     * chips.
     */
    private int contenidoY, contenidoAlto;
    /**
     * Time in ms of the last "estado" request; the KITS page uses it for its 30 s refresh.
     */
    private long ultimoPedido;

    public OdysseyMenuScreen() {
        super(class_2561.method_43470("Menú del servidor"));
    }

    /**
     * Runs when the screen is set up; besides requesting the data it starts the 30 s timer used by
     * the kit page.
     */
    @Override
    protected void method_25426() {
        // Los datos pueden no haber llegado aún: se piden al abrir.
        OdysseyMenuClient.pedir("estado", "");
        ultimoPedido = System.currentTimeMillis();
    }

    /** El menú no pausa el juego. */
    public boolean method_25421() { return false; }

    /**
     * Per-frame build and draw: geometry first, then the page's buttons, then the chips, then all
     * buttons in the order they were added.
     */
    @Override
    public void method_25394(class_332 g, int ratonX, int ratonY, float deltaTick) {
        this.method_25420(g, ratonX, ratonY, deltaTick);

        // A waiting kit's countdown only changes when new state arrives, so its "Disponible en"
        // text updates at most every 30 s.
        if (pagina == Pagina.KITS && System.currentTimeMillis() - ultimoPedido > 30_000) {
            // Reconsulta periódica del estado mientras se ven los kits.
            OdysseyMenuClient.pedir("estado", "");
            ultimoPedido = System.currentTimeMillis();
        }

        // The panel is at most 476×314 and keeps a 4 px margin left and right; e.g. with
        // field_22789 = 400, ancho = 392 and x0 = 4.
        this.ancho = Math.min(476, this.field_22789 - 8);
        this.alto = Math.min(314, this.field_22790 - 4);
        this.x0 = (this.field_22789 - this.ancho) / 2;
        this.y0 = (this.field_22790 - this.alto) / 2;

        // Panel principal (9-slice).
        dibujarPanel(g, "panel", x0, y0, ancho, alto, 476, 314, 205, 60, 50, 44);
        g.method_25303(this.field_22793, "COBBLE ODYSSEY", x0 + 92, y0 + 13, BLANCO);
        g.method_25303(this.field_22793, tituloPagina(), x0 + 206, y0 + 13, AMARILLO);
        String esc = pagina == Pagina.MENU ? "ESC · cerrar" : "ESC · volver";
        // The ESC hint only fits on wide panels and is right-aligned 22 px from the edge.
        if (ancho > 400) g.method_25303(this.field_22793, esc, x0 + ancho - 22 - this.field_22793.method_1727(esc), y0 + 13, -9764);

        // Buttons are rebuilt from scratch each frame, so any change to estado or the page shows
        // up on the next draw.
        this.botones.clear();
        contenidoY = y0 + 50;
        // With alto = 314 this gives 222 px of content between the header and the chip strip.
        contenidoAlto = alto - 50 - 42;
        switch (pagina) {
            case MENU -> construirMenu(g);
            default -> construirSubpagina(g);
        }
        construirChips();

        for (Boton b : botones) dibujarBoton(g, b, ratonX, ratonY);

        // Detalle discreto si el servidor no conoce el menú (los botones siguen vivos).
        if (pagina == Pagina.MENU && OdysseyMenuClient.estado == null && !OdysseyMenuClient.servidorTieneMenu()) {
            // Shown only when there is no state and servidorTieneMenu() is false; buttons that
            // send commands or open links still work.
            g.method_25303(this.field_22793, "Datos del servidor no disponibles: los botones siguen funcionando.", x0 + 22, y0 + alto - 50, GRIS);
        }
    }

    private String tituloPagina() {
        return switch (pagina) {
            case MENU -> "Menú del servidor";
            case WARPS -> "Warps";
            case EQUIPO -> "Mi equipo";
            case KITS -> "Kits";
            case TECLAS -> "Teclas";
            case INFO -> "Info del servidor";
            case ANUNCIOS -> "Anuncios";
        };
    }

    // ---- Página principal: 10 botones ----

    private void construirMenu(class_332 g) {
        // estado may be null before the server answers; each read below checks for that and falls
        // back.
        JsonObject estado = OdysseyMenuClient.estado;
        int y = contenidoY;

        // Primer anuncio arriba, marcado con ● si no es el último que se vio.
        JsonArray anuncios = (estado != null && estado.has("anuncios")) ? estado.getAsJsonArray("anuncios") : new JsonArray();
        // Only the first announcement is shown here, and it pushes the grid down by 19 px.
        if (!anuncios.isEmpty()) {
            JsonObject anuncio = anuncios.get(0).getAsJsonObject();
            String texto = anuncio.get("titulo").getAsString() + ": " + (anuncio.has("texto") ? anuncio.get("texto").getAsString() : "");
            // The announcement is new when its id differs from the one stored on disk; the file is
            // read again on every draw of this page.
            boolean nuevo = !idAnuncio(anuncio).equals(anuncioVisto());
            // The click stores this first announcement as seen before opening the full list, so
            // the ● and yellow accent disappear on the next return.
            botones.add(new Boton(x0 + 20, y, ancho - 40, 15,
                    (nuevo ? "● " : "") + "Aviso · " + texto, null, null,
                    () -> { marcarVisto(); irA(Pagina.ANUNCIOS); }, false, true,
                    nuevo ? AMARILLO : AZUL_BORDE));
            y += 19;
        }

        // Los botones grandes se comprimen para que siempre quepan entre aquí
        // y los chips de abajo.
        int disponible = contenidoY + contenidoAlto - y - 2;
        int gap = 4;
        // Five rows with four gaps; e.g. alto = 314 without an announcement gives disponible = 220
        // and h = min(41, (220 − 16) / 5) = 40, and with one, disponible = 201 and h = 37. It
        // never drops below 20, even if that overflows.
        int h = Math.max(20, Math.min(41, (disponible - gap * 4) / 5));
        // Two columns with one gap; ancho = 476 gives w = 216.
        int w = (ancho - 40 - gap) / 2;

        // A missing team reads as "none", which shows "Elegir equipo" and opens team selection
        // instead of the team page.
        String equipo = estado != null && estado.has("equipo") ? estado.get("equipo").getAsString() : "none";
        boolean sinEquipo = "none".equals(equipo);

        // {título, subtítulo, icono, acción}
        Object[][] grandes = {
                {"Ir a mi lobby", "La base de tu equipo", new class_1799(class_1802.field_8251), (Runnable) () -> comando("lobby")},
                {"Spawn", "Vuelve al bosque del mundo", new class_1799(class_1802.field_8634), (Runnable) () -> comando("warp mundo")},
                {"Warps", "Todos los destinos", new class_1799(class_1802.field_8204), (Runnable) () -> irA(Pagina.WARPS)},
                {"Plaza", "La plaza de Cobble GO", new class_1799(class_1802.field_16315), (Runnable) () -> comando("warp plaza")},
                {"Rutas", "Camina y gana premios", new class_1799(class_1802.field_8370), (Runnable) () -> comando("rutas")},
                {"Pase de batalla", "Misiones y recompensas", new class_1799(class_1802.field_8407), (Runnable) () -> comando("battlepass")},
                {sinEquipo ? "Elegir equipo" : "Mi equipo", sinEquipo ? "Valor, Mystic o Instinct" : "Equipo " + nombreEquipo(estado),
                        new class_1799(iconoEquipo(equipo)), (Runnable) () -> { if (sinEquipo) elegirEquipo(); else irA(Pagina.EQUIPO); }},
                {"Kits", resumenKits(estado), icono("cobblemon:poke_ball", class_1802.field_8106), (Runnable) () -> irA(Pagina.KITS)},
                {"Mapa de reclamos", "Protege tus chunks (F4)", new class_1799(class_1802.field_8895), (Runnable) () -> { this.method_25419(); OdysseyMenuClient.pulsarTeclaDeMod("key.ftbchunks.claim_manager"); }},
                {"Teclas", "Qué hace cada tecla", new class_1799(class_1802.field_8529), (Runnable) () -> irA(Pagina.TECLAS)},
        };
        // Entries fill left to right then down; e.g. i = 7 is column 1, row 3. The accent checks
        // rely on the team entry being index 6 and Kits index 7.
        for (int i = 0; i < grandes.length; i++) {
            int col = i % 2;
            int fila = i / 2;
            int bx = x0 + 20 + col * (w + gap);
            int by = y + fila * (h + gap);
            // Equipo toma el color de su equipo; Kits va en VERDE cuando hay
            // un kit para reclamar.
            int acento = (i == 6 && !sinEquipo) ? colorEquipo(equipo)
                    : (i == 7 && hayKitDisponible(estado)) ? VERDE : AZUL_BORDE;
            // Subtitles are dropped when rows are shorter than 27 px, since there is no room for
            // two text lines.
            botones.add(new Boton(bx, by, w, h, (String) grandes[i][0],
                    h >= 27 ? (String) grandes[i][1] : null, (class_1799) grandes[i][2],
                    (Runnable) grandes[i][3], true, true, acento));
        }
    }

    // ---- Subpáginas ----

    private void construirSubpagina(class_332 g) {
        // Botón volver, arriba a la izquierda.
        botones.add(new Boton(x0 + 20, contenidoY, 70, 14, "‹ Volver", null, null,
                () -> irA(Pagina.MENU), false, true, AZUL_BORDE));

        // Scrolled content starts below the 14 px back button plus a 4 px gap.
        int top = contenidoY + 18;
        int bottom = contenidoY + contenidoAlto;
        List<Boton> lista = new ArrayList<>();
        // Text rows carry colour and y as strings, turned back into numbers when drawn.
        List<String[]> textos = new ArrayList<>(); // {texto, color, y}
        // Starting at top − scroll shifts all rows up by the scroll amount; rows above top are
        // then skipped or clipped.
        int y = top - scroll;
        // Rows are 44 px narrower than the panel, leaving room for the scroll bar.
        int w = ancho - 44;

        JsonObject estado = OdysseyMenuClient.estado;

        switch (pagina) {
            case WARPS -> {
                // Without server warps, two built-in entries are listed, each running its own
                // command.
                JsonArray warps = estado != null && estado.has("warps")
                        ? estado.getAsJsonArray("warps") : warpsPorDefecto();
                for (JsonElement el : warps) {
                    JsonObject wp = el.getAsJsonObject();
                    // Each entry's command is captured separately, so each button runs its own
                    // warp.
                    String cmd = wp.get("comando").getAsString();
                    lista.add(new Boton(x0 + 20, y, w, 26, wp.get("nombre").getAsString(),
                            texto(wp, "descripcion"), icono(texto(wp, "icono"), class_1802.field_8634),
                            () -> comando(cmd), true, true, AZUL_BORDE));
                    // Each warp row is 26 px tall plus a 4 px gap.
                    y += 30;
                }
            }
            case EQUIPO -> {
                String equipo = estado != null ? estado.get("equipo").getAsString() : "none";
                // The team colour is stored as a decimal string and parsed back when the row is
                // drawn.
                textos.add(new String[]{"Equipo " + nombreEquipo(estado), String.valueOf(colorEquipo(equipo)), String.valueOf(y)});
                y += 14;
                JsonArray comp = estado != null && estado.has("companeros") ? estado.getAsJsonArray("companeros") : new JsonArray();
                List<String> nombres = new ArrayList<>();
                comp.forEach(c -> nombres.add(c.getAsString()));
                textos.add(new String[]{"Conectados de tu equipo (" + nombres.size() + "): " + String.join(", ", nombres), String.valueOf(GRIS), String.valueOf(y)});
                y += 14;
                lista.add(new Boton(x0 + 20, y, w, 24, "Ir al lobby de mi equipo", null, new class_1799(class_1802.field_8251),
                        () -> comando("lobby"), true, true, colorEquipo(equipo)));
                y += 30;
                textos.add(new String[]{"Ranking de equipos", String.valueOf(AMARILLO), String.valueOf(y)});
                y += 13;
                // Each ranking row takes its team's colour from the entry's "id".
                if (estado != null && estado.has("ranking")) {
                    for (JsonElement r : estado.getAsJsonArray("ranking")) {
                        JsonObject o = r.getAsJsonObject();
                        textos.add(new String[]{"■ " + o.get("nombre").getAsString() + " · " + o.get("gimnasios").getAsInt() + " gimnasios · " + o.get("conectados").getAsInt() + " conectados", String.valueOf(colorEquipo(o.get("id").getAsString())), String.valueOf(y)});
                        y += 12;
                    }
                }
                y += 6;
                lista.add(new Boton(x0 + 20, y, 190, 14, "Cambiar de equipo (requiere contrato)", null, null,
                        this::elegirEquipo, false, true, GRIS_OSCURO));
                y += 18;
            }
            case KITS -> {
                JsonArray kits = estado != null && estado.has("kits") ? estado.getAsJsonArray("kits") : new JsonArray();
                // An empty or missing kit list reads as still loading; the 30 s refresh keeps
                // asking.
                if (kits.isEmpty()) {
                    textos.add(new String[]{"Cargando kits del servidor…", String.valueOf(GRIS), String.valueOf(y)});
                    y += 14;
                }
                for (JsonElement el : kits) {
                    JsonObject k = el.getAsJsonObject();
                    // The state decides the subtitle, accent and action: "disponible" claims
                    // through OdysseyMenuClient.pedir, "bloqueado" opens the store link, "espera"
                    // is informative. Any other value gets the rank text and grey accent but stays
                    // clickable with no effect.
                    String est = k.get("estado").getAsString();
                    String id = k.get("id").getAsString();
                    StringBuilder contenido = new StringBuilder();
                    // The kit contents are joined with " · " into one subtitle line.
                    if (k.has("texto")) for (JsonElement t : k.getAsJsonArray("texto")) contenido.append(contenido.isEmpty() ? "" : " · ").append(t.getAsString());
                    String sub = switch (est) {
                        case "disponible" -> "¡Disponible! Pulsa para reclamar · " + contenido;
                        case "espera" -> "Disponible en " + formatearEspera(k.has("faltaSeg") ? k.get("faltaSeg").getAsLong() : -1) + " · " + contenido;
                        default -> "Necesitas el rango · " + contenido;
                    };
                    int acento = switch (est) {
                        case "disponible" -> VERDE;
                        case "espera" -> AZUL_BORDE;
                        default -> GRIS_OSCURO;
                    };
                    Runnable accion = switch (est) {
                        case "disponible" -> () -> OdysseyMenuClient.pedir("kit", id);
                        case "bloqueado" -> () -> abrirEnlace("tienda");
                        default -> () -> {}; // en espera: informativo
                    };
                    lista.add(new Boton(x0 + 20, y, w, 28, k.get("nombre").getAsString() + ("bloqueado".equals(est) ? "  (ver en la tienda)" : ""),
                            sub, icono(texto(k, "icono"), class_1802.field_8106), accion, true, !"espera".equals(est), acento));
                    y += 32;
                }
                // Each rank's perks are wrapped to the row width, one text row of 11 px per
                // wrapped line.
                if (estado != null && estado.has("rangos")) {
                    y += 4;
                    textos.add(new String[]{"Qué da cada rango", String.valueOf(AMARILLO), String.valueOf(y)});
                    y += 13;
                    for (JsonElement r : estado.getAsJsonArray("rangos")) {
                        JsonObject o = r.getAsJsonObject();
                        List<String> v = new ArrayList<>();
                        o.getAsJsonArray("ventajas").forEach(x -> v.add(x.getAsString()));
                        // Wrapping at w − 6 keeps wrapped text clear of the right edge of the
                        // area.
                        for (class_5481 s : this.field_22793.method_1728(class_5348.method_29430("■ " + o.get("nombre").getAsString() + ": " + String.join(" · ", v)), w - 6)) {
                            textos.add(new String[]{textoDeLinea(s), String.valueOf(GRIS), String.valueOf(y)});
                            y += 11;
                        }
                    }
                }
            }
            case TECLAS -> {
                for (String[] t : TECLAS) {
                    class_304 k = buscarTecla(t[0]);
                    // Ids with no matching key mapping are skipped, so the list only shows the
                    // keys that are present.
                    if (k == null) continue;
                    // A dash stands in for the key name when method_1415() is true.
                    String tecla = k.method_1415() ? "—" : k.method_16007().getString();
                    // The section-sign codes style the key name and reset before the description.
                    textos.add(new String[]{"§e" + tecla + "§r  " + t[1], String.valueOf(BLANCO), String.valueOf(y)});
                    y += 12;
                }
                y += 4;
                textos.add(new String[]{"Puedes cambiarlas en Opciones › Controles.", String.valueOf(GRIS), String.valueOf(y)});
                y += 12;
            }
            case INFO -> {
                // Without state the INFO page stays empty apart from the back button.
                if (estado != null) {
                    textos.add(new String[]{"Jugadores conectados: " + estado.get("jugadores").getAsInt() + " / " + estado.get("maxJugadores").getAsInt(), String.valueOf(AMARILLO), String.valueOf(y)});
                    y += 14;
                    if (estado.has("info")) {
                        for (JsonElement i : estado.getAsJsonArray("info")) {
                            for (class_5481 s : this.field_22793.method_1728(class_5348.method_29430("• " + i.getAsString()), w - 6)) {
                                textos.add(new String[]{textoDeLinea(s), String.valueOf(BLANCO), String.valueOf(y)});
                                y += 11;
                            }
                        }
                    }
                }
            }
            case ANUNCIOS -> {
                JsonArray anuncios = estado != null && estado.has("anuncios") ? estado.getAsJsonArray("anuncios") : new JsonArray();
                if (anuncios.isEmpty()) {
                    textos.add(new String[]{"No hay anuncios ahora mismo.", String.valueOf(GRIS), String.valueOf(y)});
                    y += 12;
                }
                for (JsonElement el : anuncios) {
                    JsonObject anuncio = el.getAsJsonObject();
                    textos.add(new String[]{anuncio.get("titulo").getAsString(), String.valueOf(AMARILLO), String.valueOf(y)});
                    y += 12;
                    // An announcement without "texto" shows only its title.
                    for (class_5481 s : this.field_22793.method_1728(class_5348.method_29430(texto(anuncio, "texto")), w - 6)) {
                        textos.add(new String[]{textoDeLinea(s), String.valueOf(BLANCO), String.valueOf(y)});
                        y += 11;
                    }
                    y += 6;
                }
            }
            default -> {
            }
        }

        // Since y started at top − scroll, adding scroll back gives a height that does not depend
        // on scroll; e.g. top = 100, scroll = 40, final y = 468 gives 408.
        this.alturaContenido = (y + scroll) - top;
        // Pintar el contenido recortado al área útil.
        g.method_44379(x0 + 16, top, x0 + ancho - 16, bottom);
        for (String[] t : textos) {
            int ty = Integer.parseInt(t[2]);
            // A row is drawn if any part of it can fall inside the area; the clip cuts off the
            // overhang. The colour goes through Long.parseLong and back to int so negative ARGB
            // strings parse.
            if (ty > top - 12 && ty < bottom) g.method_25303(this.field_22793, t[0], x0 + 22, ty + 2, (int) Long.parseLong(t[1]));
        }
        g.method_44380();
        // Solo los botones visibles son clicables.
        for (Boton b : lista) {
            // A button overlapping the area even partly is kept; the rest are dropped so
            // off-screen buttons cannot be clicked.
            if (b.y() + b.h() > top && b.y() < bottom) botones.add(b);
        }
        // Barrita de scroll discreta si hay más contenido.
        if (this.alturaContenido > bottom - top) {
            // The bar is as tall as the view's share of the content, at least 12 px; e.g. view
            // 204, content 408 gives 102.
            int barra = Math.max(12, (bottom - top) * (bottom - top) / this.alturaContenido);
            // Position is scroll over the maximum scroll times the free track; in that example
            // scroll = 204 puts the bar at top + 102. Math.max(1, …) avoids a division by zero.
            int pos = top + (int) ((long) (bottom - top - barra) * scroll / Math.max(1, this.alturaContenido - (bottom - top)));
            g.method_25294(x0 + ancho - 21, pos, x0 + ancho - 18, pos + barra, AZUL_BORDE);
        }
    }

    // ---- Chips de abajo ----

    private void construirChips() {
        // Each chip has a label and a link key for abrirEnlace; "#info" instead marks the internal
        // INFO page.
        String[][] chicos = {{"Guías", "guias"}, {"Info", "#info"}, {"Pedir ayuda", "ayuda"}, {"Tienda", "tienda"}, {"Discord", "discord"}};
        int gap = 4;
        // Five chips share the width left after 110 px of margin, capped at 74; ancho = 476 gives
        // w = 70, a total of 366 and a left offset of 45.
        int w = Math.min(74, (ancho - 110 - (chicos.length - 1) * gap) / chicos.length);
        int total = chicos.length * w + (chicos.length - 1) * gap;
        int x = x0 + (ancho - 20 - total) / 2;
        int y = y0 + alto - 31;
        for (String[] c : chicos) {
            // Each lambda captures its own row c, so every chip opens its own key.
            Runnable r = c[1].equals("#info") ? () -> irA(Pagina.INFO) : () -> abrirEnlace(c[1]);
            botones.add(new Boton(x, y, w, 17, c[0], null, null, r, false, true, ROJO_OSCURO));
            x += w + gap;
        }
    }

    // ---- Dibujado de botones ----

    /**
     * Cada botón es un panel 9-slice (normal/hover) con título, subtítulo,
     * icono y una rayita de acento.
     */
    private void dibujarBoton(class_332 g, Boton b, int rx, int ry) {
        // Inactive buttons never count as hovered, so they keep the normal texture.
        boolean encima = b.activo() && rx >= b.x() && rx < b.x() + b.w() && ry >= b.y() && ry < b.y() + b.h();
        boolean enlace = b.acento() == ROJO_OSCURO; // chips de enlace
        String estado = encima ? "_hover" : "_normal";
        // Art names come from big-button titles only; a retitled big button loses its art and
        // falls back to "vacio" with an icon.
        String arte = b.grande() ? arteDe(b.titulo()) : null;
        // The back button is recognised by its title starting with "‹".
        boolean volver = b.titulo().startsWith("‹");
        // Large panels are used by big buttons and any button with an icon, such as the
        // announcement-free warp rows.
        boolean alta = b.grande() || b.icono() != null;
        if (alta) {
            dibujarPanel(g, (arte == null ? "vacio" : arte) + estado, b.x(), b.y(), b.w(), b.h(),
                    214, 41, 44, 12, 12, 10);
        } else if (volver) {
            dibujarPanel(g, "volver" + estado, b.x(), b.y(), b.w(), b.h(),
                    148, 20, 26, 6, 6, 6);
        } else {
            dibujarPanel(g, "chip" + estado, b.x(), b.y(), b.w(), b.h(),
                    148, 20, 6, 6, 6, 6);
        }
        // Rayita de acento en la base (color de equipo / verde kit).
        if (alta && !enlace && b.acento() != AZUL_BORDE) {
            g.method_25294(b.x() + 4, b.y() + b.h() - 4, b.x() + b.w() - 4, b.y() + b.h() - 3, b.acento());
        }
        // Text starts after the icon area on large buttons, after the arrow on the back button,
        // and 8 px in otherwise.
        int tx = b.x() + (volver ? 24 : alta ? 44 : 8);
        // Sin arte → icono a la izquierda.
        if (arte == null && b.icono() != null && !b.icono().method_7960()) {
            // The 16 px icon is centred vertically; e.g. h = 40 puts it 12 px down.
            g.method_51427(b.icono(), b.x() + 13, b.y() + (b.h() - 16) / 2);
        }
        int colorTitulo = b.activo() ? BLANCO : GRIS;
        // El texto se recorta para no salirse del botón.
        int disponible = b.x() + b.w() - tx - 12;
        // With no subtitle the title is centred vertically: (h − 8) / 2 for 8 px text.
        if (b.sub() == null) {
            String t = recortar(b.titulo(), disponible);
            if (volver) {
                // The back button always draws the fixed word "Volver", not its title.
                g.method_25303(this.field_22793, "Volver", tx, b.y() + (b.h() - 8) / 2, colorTitulo);
            } else if (!b.grande() && b.icono() == null && b.w() < 120) {
                // Narrow plain buttons such as the chips get centred text.
                g.method_25300(this.field_22793, t, b.x() + b.w() / 2, b.y() + (b.h() - 8) / 2, colorTitulo);
            } else {
                g.method_25303(this.field_22793, t, tx, b.y() + (b.h() - 8) / 2, colorTitulo);
            }
        } else {
            // Two lines around the middle: the title 9 px above centre, the subtitle 2 px below.
            g.method_25303(this.field_22793, recortar(b.titulo(), disponible), tx, b.y() + b.h() / 2 - 9, colorTitulo);
            g.method_25303(this.field_22793, recortar(b.sub(), disponible), tx, b.y() + b.h() / 2 + 2, GRIS);
        }
    }

    /**
     * If the text fits it is returned as is; otherwise method_27523 keeps what fits in the width
     * minus the ellipsis, and the ellipsis is appended.
     */
    private String recortar(String s, int ancho) {
        if (this.field_22793.method_1727(s) <= ancho) return s;
        return this.field_22793.method_27523(s, ancho - this.field_22793.method_1727("…")) + "…";
    }

    /** Qué ilustración le corresponde a los botones grandes. */
    private static String arteDe(String titulo) {
        // "Ir a mi lobby" is matched by prefix; "Ir al lobby de mi equipo" on the team page does
        // not match and gets no art.
        if (titulo.startsWith("Ir a mi lobby")) return "lobby";
        return switch (titulo) {
            case "Spawn" -> "spawn";
            case "Pase de batalla" -> "pase";
            case "Kits" -> "kits";
            case "Mi equipo", "Elegir equipo" -> "equipo";
            default -> null;
        };
    }

    /**
     * Panel 9-slice: las esquinas se copian 1:1 y los bordes y el centro se
     * estiran. Si el destino es más pequeño que los bordes, estos se reparten.
     */
    private static void dibujarPanel(class_332 g, String nombre, int x, int y, int w, int h,
                                     int texW, int texH, int izquierda, int derecha, int arriba, int abajo) {
        // The texture name is the art, "vacio", "volver", "chip" or "panel" plus the state suffix.
        class_2960 textura = class_2960.method_60655(
                "cobble_go_odyssey", "textures/gui/menu_servidor/" + nombre + ".png");
        // Borders wider than the target are scaled down in proportion; e.g. w = 20 with 44 + 12
        // gives escala ≈ 0.357, izquierda = 15 and derecha = 5, so the middle column is empty.
        if (izquierda + derecha > w) {
            double escala = (double) w / (izquierda + derecha);
            izquierda = (int) (izquierda * escala);
            derecha = w - izquierda;
        }
        // Vertically the height is just split in half; e.g. h = 15 gives 7 and 8.
        if (arriba + abajo > h) { arriba = h / 2; abajo = h - arriba; }
        // Columnas: izquierda 1:1, centro escalado, derecha 1:1 (anclada al borde).
        int[] destX = {x, x + izquierda, x + w - derecha};
        int[] destW = {izquierda, w - izquierda - derecha, derecha};
        // The right column is read from the texture's right edge, so corners keep their source
        // pixels whatever the width.
        int[] srcX = {0, izquierda, texW - derecha};
        // The source middle is at least 1 px so the stretched strip always samples something.
        int[] srcW = {izquierda, Math.max(1, texW - izquierda - derecha), derecha};
        // Filas: arriba 1:1, centro escalado, abajo 1:1 (anclada al borde).
        int[] destY = {y, y + arriba, y + h - abajo};
        int[] destH = {arriba, h - arriba - abajo, abajo};
        int[] srcY = {0, arriba, texH - abajo};
        int[] srcH = {arriba, Math.max(1, texH - arriba - abajo), abajo};
        RenderSystem.enableBlend();
        // En "panel" la fila central se toma de la franja 120..250 de la textura.
        boolean panel = nombre.equals("panel");
        // Nine cells, rows i by columns j, each stretched from its source rectangle to its target.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Cells with no width or height, as after border shrinking, are skipped.
                if (destW[j] <= 0 || destH[i] <= 0) continue;
                // For "panel" the stretched middle row samples 130 px from y = 120 instead of the
                // range between the borders.
                g.method_25293(textura, destX[j], destY[i], destW[j], destH[i], srcX[j],
                        panel && i == 1 ? 120.0F : srcY[i], srcW[j], panel && i == 1 ? 130 : srcH[i], texW, texH);
            }
        }
    }

    // ---- Interacción ----

    @Override
    public boolean method_25402(double mouseX, double mouseY, int boton) {
        // Only button 0 activates buttons; the first hit in list order wins, so the back button
        // and the announcement beat later entries.
        if (boton == 0) {
            // A copy is iterated so the list can change while the action runs without disturbing
            // the loop.
            for (Boton b : new ArrayList<>(botones)) {
                if (b.activo() && mouseX >= b.x() && mouseX < b.x() + b.w()
                        && mouseY >= b.y() && mouseY < b.y() + b.h()) {
                    // The click sound plays before the action, also when the action closes the
                    // screen.
                    class_310.method_1551().method_1483().method_4873(
                            class_1109.method_47978(class_3417.field_15015, 1.0F));
                    b.accion().run();
                    return true;
                }
            }
        }
        // Clicks that hit nothing go on to the superclass.
        return super.method_25402(mouseX, mouseY, boton);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double dx, double dy) {
        // Subpages use the wheel for scrolling and report it as handled; the MENU page passes it
        // on.
        if (pagina != Pagina.MENU) {
            // The furthest scroll is content height minus the visible height, contenidoAlto − 18,
            // never below 0.
            int max = Math.max(0, alturaContenido - (contenidoAlto - 18));
            // One wheel step moves 14 px; positive dy lowers scroll and moves the content down.
            scroll = Math.max(0, Math.min(max, scroll - (int) (dy * 14)));
            return true;
        }
        return super.method_25401(mouseX, mouseY, dx, dy);
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // On a subpage ESC returns to the menu; on MENU it goes to the superclass, matching the
        // "ESC · cerrar" hint.
        if (key == 256 && pagina != Pagina.MENU) { // ESC vuelve en subpágina
            irA(Pagina.MENU);
            return true;
        }
        return super.method_25404(key, scan, mods);
    }

    // ---- Acciones ----

    private void irA(Pagina p) {
        pagina = p;
        scroll = 0;
        // These pages show server data, so entering them asks for fresh state and restarts the 30
        // s timer.
        if (p == Pagina.KITS || p == Pagina.EQUIPO || p == Pagina.INFO) {
            OdysseyMenuClient.pedir("estado", ""); // datos frescos
            ultimoPedido = System.currentTimeMillis();
        }
    }

    private void comando(String cmd) {
        class_310 mc = class_310.method_1551();
        // The screen is closed before the command is sent, so the player returns to the world;
        // nothing is sent when field_1724 is null.
        this.method_25419();
        if (mc.field_1724 != null) mc.field_1724.field_3944.method_45730(cmd);
    }

    /** Cambiar de equipo lo gestiona TeamSelectionScreen. */
    private void elegirEquipo() {
        // The request is delegated; this screen is not closed here.
        TeamSelectionScreen.request();
    }

    private void abrirEnlace(String clave) {
        JsonObject estado = OdysseyMenuClient.estado;
        // Built-in defaults per key; every key other than "guias" and "tienda", including "ayuda",
        // falls to the third.
        String url = switch (clave) {
            case "guias" -> "https://guias.example/cobble/";
            case "tienda" -> "https://tienda.example";
            default -> "https://discord.gg/example";
        };
        // A link sent by the server under estado.enlaces for the same key replaces the default.
        if (estado != null && estado.has("enlaces") && estado.getAsJsonObject("enlaces").has(clave)) {
            url = estado.getAsJsonObject("enlaces").get(clave).getAsString();
        }
        // The chosen URL goes to class_407.method_49623 with this screen passed along.
        class_407.method_49623(this, url);
    }

    // ---- Datos y utilidades ----

    /** Teclas que se listan en la página de teclas, con su descripción. */
    private static final String[][] TECLAS = {
            {"key.cobble_go_odyssey.open_server_menu", "Abrir este menú"},
            {"key.cobblemon.throwpartypokemon", "Sacar tu Pokémon / empezar combate"},
            {"key.cobblemon.summary", "Ver tu equipo Pokémon"},
            {"key.cobblemon.upshiftparty", "Pokémon anterior"},
            {"key.cobblemon.downshiftparty", "Pokémon siguiente"},
            {"key.lumymon.access_pc", "Abrir el PC"},
            {"key.battlepass.open", "Pase de batalla"},
            {"key.ftbquests.quests", "Misiones"},
            {"key.ftbchunks.claim_manager", "Mapa de reclamos (proteger chunks)"},
            {"key.diorama.open_map", "Mapa"},
            {"key.diorama.waypoints", "Puntos de ruta"},
            {"key.cobblesafari.open_rotom_phone", "Rotom Phone (Safari)"},
            {"key.cobblebadges.badge_case", "Estuche de medallas"},
            {"key.cobblemon_riders_call.call_selected_ride", "Llamar a tu montura"},
            {"key.catchrate.toggle_hud", "Mostrar / ocultar % de captura"},
            {"key.catchrate.show_comparison", "Comparar Poké Balls (mantener)"},
            {"keybind.sophisticatedbackpacks.open_backpack", "Abrir la mochila"},
            {"key.cpm.gestureMenu", "Gestos (Custom Player Models)"},
            {"key.voice_chat", "Menú del chat de voz"},
            {"key.push_to_talk", "Hablar (mantener)"},
            {"key.pingwheel.ping_location", "Marcar un lugar para tu grupo"},
            {"key.cobblemonraiddens.accept", "Aceptar invitación de raid"},
            {"key.cobblemonraiddens.deny", "Rechazar invitación de raid"},
            {"zoomify.key.zoom", "Zoom"},
            {"treechop.key.open_settings_overlay", "Opciones de TreeChop"},
    };

    /**
     * Linear search through field_1839 by method_1431(); null when no mapping has that id.
     */
    private static class_304 buscarTecla(String nombre) {
        for (class_304 k : class_310.method_1551().field_1690.field_1839) {
            if (k.method_1431().equals(nombre)) return k;
        }
        return null;
    }

    /**
     * Fallback warps have no description or icon, so their rows show no subtitle and the default
     * item.
     */
    private static JsonArray warpsPorDefecto() {
        JsonArray a = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("nombre", "Mundo");
        m.addProperty("comando", "warp mundo");
        a.add(m);
        JsonObject t = new JsonObject();
        t.addProperty("nombre", "Todos los warps");
        t.addProperty("comando", "warps");
        a.add(t);
        return a;
    }

    /**
     * Missing keys give an empty string, which icono treats as "use the default".
     */
    private static String texto(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    /**
     * A null, empty or unparsable id, or one not found in field_41178, gives the default item.
     */
    private static class_1799 icono(String id, class_1792 porDefecto) {
        class_2960 rl = id == null || id.isEmpty() ? null : class_2960.method_12829(id);
        if (rl != null && class_7923.field_41178.method_10250(rl)) {
            return new class_1799(class_7923.field_41178.method_10223(rl));
        }
        return new class_1799(porDefecto);
    }

    private static class_1792 iconoEquipo(String equipo) {
        // Unknown teams, including "none", get the default item.
        return switch (equipo) {
            case "valor" -> class_1802.field_8586;
            case "mystic" -> class_1802.field_8128;
            case "instinct" -> class_1802.field_8049;
            default -> class_1802.field_8539;
        };
    }

    private static int colorEquipo(String equipo) {
        // Unknown teams get AZUL_BORDE, and "instinct" the same value as AMARILLO.
        return switch (equipo) {
            case "valor" -> -2079427;
            case "mystic" -> -12742934;
            case "instinct" -> -604348;
            default -> AZUL_BORDE;
        };
    }

    private static String nombreEquipo(JsonObject estado) {
        // Without "equipoNombre" labels read just "Equipo ".
        return estado != null && estado.has("equipoNombre") ? estado.get("equipoNombre").getAsString() : "";
    }

    /** ¿Algún kit está listo para reclamar ahora mismo? Da el acento VERDE al botón. */
    private static boolean hayKitDisponible(JsonObject estado) {
        // Drives both the green accent and the text chosen in resumenKits; no state or no kits
        // means false.
        if (estado == null || !estado.has("kits")) return false;
        for (JsonElement k : estado.getAsJsonArray("kits")) {
            if ("disponible".equals(k.getAsJsonObject().get("estado").getAsString())) return true;
        }
        return false;
    }

    private static String resumenKits(JsonObject estado) {
        return hayKitDisponible(estado) ? "¡Tienes un kit para reclamar!" : "Diario, semanal y de rango";
    }

    /**
     * Negative means unknown and shows a dash. Minutes are dropped past a day: 93784 s gives h =
     * 26, shown as "1 d 2 h"; 3700 s gives "1 h 1 min"; 59 s gives "0 min".
     */
    private static String formatearEspera(long seg) {
        if (seg < 0) return "—";
        long h = seg / 3600;
        long m = (seg % 3600) / 60;
        if (h >= 24) return (h / 24) + " d " + (h % 24) + " h";
        return h > 0 ? h + " h " + m + " min" : m + " min";
    }

    /**
     * Rebuilds a wrapped line as plain text by collecting its code points, dropping its style, so
     * it can be stored in the string rows.
     */
    private static String textoDeLinea(class_5481 s) {
        StringBuilder b = new StringBuilder();
        s.accept((i, estilo, cp) -> {
            b.appendCodePoint(cp);
            return true;
        });
        return b.toString();
    }

    // ---- "Último visto" de anuncios ----

    private static Path rutaVisto() {
        // One file in the config directory holding only the id of the last announcement seen.
        return FabricLoader.getInstance().getConfigDir()
                .resolve("cobble_go_odyssey-menu-visto.txt");
    }

    private static String idAnuncio(JsonObject anuncio) {
        // Announcements without "id" are identified by their title, so editing the title makes
        // them new again.
        return anuncio.has("id") ? anuncio.get("id").getAsString() : anuncio.get("titulo").getAsString();
    }

    private static String anuncioVisto() {
        try {
            // The stored id is trimmed, and any error gives an empty string, so the announcement
            // counts as new.
            return Files.exists(rutaVisto()) ? Files.readString(rutaVisto(), StandardCharsets.UTF_8).trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static void marcarVisto() {
        JsonObject estado = OdysseyMenuClient.estado;
        // Marks the first announcement, the one shown on the menu; with none there is nothing to
        // write.
        if (estado == null || !estado.has("anuncios") || estado.getAsJsonArray("anuncios").isEmpty()) return;
        try {
            // Write errors are ignored, so the announcement keeps showing as new.
            Files.writeString(rutaVisto(), idAnuncio(estado.getAsJsonArray("anuncios").get(0).getAsJsonObject()), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
        }
    }
}
