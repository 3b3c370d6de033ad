/*
 * Renders a fixed-size quest log from a JSON string: a scrollable list of weekly goals and stories
 * on the left, and the selected entry's details with an optional action button on the right. load
 * parses the JSON into Entry rows grouped under header rows, with stories ordered active, then
 * done, then locked. update reloads the JSON and reselects the previously chosen entry by id.
 * Clicking a row selects it, and clicking an enabled story button sends WillowActionPayload with
 * the story id. A message from the JSON shows for five seconds below the window.
 */
package com.renmerix.client;

import com.renmerix.core.OdysseySounds;
import com.renmerix.network.WillowActionPayload;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/** Professor Willow quest log. Split-layout: list left, detail right. */
@Environment(EnvType.CLIENT)
public final class WillowScreen extends class_437 {

    /**
     * The window is a fixed 340 by 228 box centred on screen, and list rows sit 24 pixels apart.
     */
    private static final int W = 340, H = 228;
    private static final int LIST_W = 128, ROW_H = 24;

    // Colores del texto.
    private static final int LIGHT = 0xffeaf7ff;
    private static final int GOLD  = 0xffffd470;
    private static final int MUTED = 0xff99b0bf;
    private static final int GREEN = 0xff4cd064;

    private final List<Entry> entries = new ArrayList<>();
    /**
     * selected indexes entries, header rows included; scroll is the index of the first visible
     * row.
     */
    private int selected = 0, scroll = 0;
    private String message = "";
    /**
     * Time of the last non-blank message, used by the five-second toast check.
     */
    private long messageTime = 0L;

    public WillowScreen(String json) {
        super(class_2561.method_43470("Profesor Willow"));
        load(json);
    }

    public void update(String json) {
        // Keeps the selected entry's id across the reload so the same quest stays selected after
        // its index moves. If the id is gone, load's choice stands; if several entries share it,
        // the last match wins.
        String keep = selected < entries.size() ? entries.get(selected).id : "";
        load(json);
        for (int i = 0; i < entries.size(); i++)
            if (entries.get(i).id.equals(keep)) selected = i;
        scroll = Math.min(scroll, Math.max(0, entries.size() - visibleRows()));
    }

    private void load(String json) {
        entries.clear();
        // Fails when the JSON is not an object; the weekly and stories arrays and every field read
        // below must be present.
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        String msg = root.has("message") ? root.get("message").getAsString() : "";
        // A blank or absent message leaves the previous toast and its time untouched.
        if (!msg.isBlank()) { message = msg; messageTime = System.currentTimeMillis(); }

        // Semanales (evergreen) al inicio de la lista, sin entrar en el orden de las historias.
        entries.add(Entry.header("SEMANALES"));
        for (JsonElement el : root.getAsJsonArray("weekly")) {
            JsonObject o = el.getAsJsonObject();
            boolean done = o.get("done").getAsBoolean();
            Entry e = new Entry();
            // The weekly: prefix keeps these ids apart from story ids when update matches by id.
            e.id = "weekly:" + o.get("title").getAsString();
            e.title = o.get("title").getAsString();
            e.state = done ? "done" : "active";
            e.badge = o.get("current").getAsInt() + "/" + o.get("goal").getAsInt();
            e.objective = o.get("description").getAsString();
            e.story = "Se completa sola mientras juegas. Premio: " + o.get("coins").getAsInt() + " Pokécoins. Se reinicia cada semana.";
            e.progress = "Progreso: " + o.get("current").getAsInt() + " / " + o.get("goal").getAsInt() + (done ? " · ¡Completada!" : "");
            // Weeklies also keep storyId null, so they never get a clickable action.
            e.button = ""; // semanales se ganan solas
            entries.add(e);
        }

        // Historias: Activa > Completada > Bloqueada.
        List<Entry> active = new ArrayList<>(), done = new ArrayList<>(), locked = new ArrayList<>();
        for (JsonElement el : root.getAsJsonArray("stories")) {
            JsonObject o = el.getAsJsonObject();
            Entry e = new Entry();
            e.id = o.get("id").getAsString();
            e.storyId = e.id;
            e.title = o.get("title").getAsString();
            e.state = o.get("state").getAsString();
            e.badge = o.get("step").getAsInt() + "/" + o.get("size").getAsInt();
            e.objective = o.get("objective").getAsString();
            e.story = o.get("story").getAsString();
            e.progress = o.get("progress").getAsString();
            e.button = o.get("button").getAsString();
            e.enabled = o.get("enabled").getAsBoolean();
            (e.state.equals("done") ? done : e.state.equals("locked") ? locked : active).add(e);
        }
        entries.add(Entry.header("HISTORIAS"));
        entries.addAll(active);
        entries.addAll(done);
        // The locked header is added only when at least one story is locked.
        if (!locked.isEmpty()) { entries.add(Entry.header("BLOQUEADAS")); entries.addAll(locked); }
        // Reselects when the old index is out of range or now lands on a header row.
        if (selected >= entries.size() || entries.get(selected).header) selected = defaultSelection();
    }

    /** Seleccionar por defecto la primera historia ACTIVA (las semanales quedan arriba en scroll). */
    private int defaultSelection() {
        // Returns the first active story; weeklies have no storyId, so they are skipped even when
        // active. With no weeklies, the fallback index 1 is the HISTORIAS header, and the detail
        // panel then stays empty.
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (!e.header && e.storyId != null && e.state.equals("active")) return i;
        }
        return 1; // si no hay activas, caer en el índice 1 (el índice 0 es la cabecera "SEMANALES")
    }

    @Override public boolean method_25421() { return false; }

    private int originX() { return (field_22789 - W) / 2; }
    private int originY() { return (field_22790 - H) / 2; }

    /**
     * Seven rows take 7 × 24 = 168 pixels inside the 182-pixel list well.
     */
    private int visibleRows() { return 7; }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // super runs first, so the window drawn below sits over whatever it renders.
        super.method_25394(g, mouseX, mouseY, partialTick);
        int x = originX(), y = originY();

        // Window
        OdysseyVisualKit.drawV2(g, "window", x, y, W, H);
        OdysseyVisualKit.drawV2(g, "title_neutral", x + 8, y + 8, W - 16, 24);
        g.method_51433(field_22793, "PROFESOR WILLOW · INVESTIGACIONES", x + 16, y + 16, LIGHT, false);

        // Close button
        boolean closeHover = mouseX >= x + W - 32 && mouseX < x + W - 12 && mouseY >= y + 10 && mouseY < y + 30;
        // The hover test uses the same 20 by 20 box that method_25402 treats as the close button.
        OdysseyVisualKit.drawV2(g, "action_neutral_" + (closeHover ? "hover" : "normal"), x + W - 32, y + 10, 20, 20);
        g.method_25300(field_22793, "×", x + W - 22, y + 16, LIGHT);

        // ── Left panel: mission list ──
        int lx = x + 8, ly = y + 38;
        OdysseyVisualKit.drawV2(g, "well", lx, ly, LIST_W, H - 46);
        int rows = visibleRows();
        // Draws up to seven entries from scroll onward; a header takes a full row but gets no card
        // and no hover.
        for (int i = 0; i < rows && scroll + i < entries.size(); i++) {
            int idx = scroll + i; Entry e = entries.get(idx);
            int ry = ly + 6 + i * ROW_H;
            if (e.header) {
                g.method_51433(field_22793, e.title, lx + 8, ry + 8, GOLD, false);
                continue;
            }
            boolean hover = mouseX >= lx + 4 && mouseX < lx + LIST_W - 4 && mouseY >= ry && mouseY < ry + ROW_H - 2;
            String c = idx == selected ? "card_selected" : (hover ? "card_hover" : "card_normal");
            OdysseyVisualKit.drawV2(g, c, lx + 4, ry, LIST_W - 8, ROW_H - 2);
            int color = e.state.equals("done") ? GREEN : e.state.equals("locked") ? MUTED : LIGHT;
            // The title is trimmed to leave 46 pixels for the right-aligned badge.
            g.method_51433(field_22793, field_22793.method_27523(e.title, LIST_W - 46), lx + 9, ry + 7, color, false);
            g.method_51433(field_22793, e.badge, lx + LIST_W - 10 - field_22793.method_1727(e.badge), ry + 7, e.state.equals("done") ? GREEN : MUTED, false);
        }
        // Scroll hint
        if (entries.size() > rows) {
            // The thumb is proportional to the visible rows, with a 12-pixel minimum. For 14
            // entries: trackH 170, barH 85, and scroll 7 of max 7 puts the thumb at ly + 91.
            int trackH = H - 58;
            int barH = Math.max(12, trackH * rows / entries.size());
            int barY = ly + 6 + (trackH - barH) * scroll / Math.max(1, (entries.size() - rows));
            g.method_25294(lx + LIST_W - 3, barY, lx + LIST_W - 1, barY + barH, MUTED);
        }

        // ── Right panel: detail ──
        int dx = x + LIST_W + 14, dw = W - LIST_W - 22;
        // The detail panel fills the rest of the window; with the fixed sizes, dw is 190.
        OdysseyVisualKit.drawV2(g, "well", dx, ly, dw, H - 46);
        if (selected < entries.size() && !entries.get(selected).header) {
            Entry e = entries.get(selected);
            int ty = ly + 8;
            g.method_51433(field_22793, field_22793.method_27523(e.title, dw - 16), dx + 8, ty, GOLD, false); ty += 12;
            if (e.storyId != null) {
                // Stories get a state line; weeklies, having no storyId, skip it.
                String stateTxt = e.state.equals("done") ? "Completada" : e.state.equals("locked") ? "Bloqueada" : "Capítulo " + e.badge;
                g.method_51433(field_22793, stateTxt, dx + 8, ty, MUTED, false); ty += 14;
            }
            // Objective (wrapped)
            for (class_5481 line : field_22793.method_1728(class_2561.method_43470(e.objective), dw - 16)) {
                g.method_51430(field_22793, line, dx + 8, ty, LIGHT, false); ty += 10;
            }
            ty += 4;
            // Story (wrapped, truncated)
            OdysseyVisualKit.drawV2(g, "tooltip", dx + 6, ty - 3, dw - 12, 64);
            int sty = ty + 3;
            for (class_5481 line : field_22793.method_1728(class_2561.method_43470("«" + e.story + "»"), dw - 24)) {
                if (sty > ty + 52) break;
                g.method_51430(field_22793, line, dx + 12, sty, MUTED, false); sty += 10;
            }
            // Always skips past the box, however long its text is.
            ty += 68;
            // Progress (wrapped)
            for (class_5481 line : field_22793.method_1728(class_2561.method_43470(e.progress), dw - 16)) {
                g.method_51430(field_22793, line, dx + 8, ty, LIGHT, false); ty += 10;
            }
            // Button
            if (!e.button.isEmpty()) {
                // The button sits at a fixed distance from the window bottom, not after the
                // progress text; method_25402 tests the same rectangle.
                int bx = dx + 8, by = y + H - 36, bw = dw - 16;
                // Disabled buttons never show a hover state.
                boolean hover = e.enabled && mouseX >= bx && mouseX < bx + bw && mouseY >= by && mouseY < by + 20;
                OdysseyVisualKit.drawV2(g, "action_neutral_" + (!e.enabled ? "disabled" : (hover ? "hover" : "normal")), bx, by, bw, 20);
                g.method_25300(field_22793, e.button, bx + bw / 2, by + 6, e.enabled ? LIGHT : MUTED);
            }
        }

        // Message toast
        if (!message.isBlank() && System.currentTimeMillis() - messageTime < 5000) {
            // The toast stays for 5000 ms after the message arrived and is drawn just below the
            // window.
            g.method_25300(field_22793, message, x + W / 2, y + H + 6, LIGHT);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int x = originX(), y = originY();
        // Close button
        if (mouseX >= x + W - 32 && mouseX < x + W - 12 && mouseY >= y + 10 && mouseY < y + 30) {
            method_25419(); return true;
        }
        // List clicks
        int lx = x + 8, ly = y + 38;
        if (mouseX >= lx + 4 && mouseX < lx + LIST_W - 4 && mouseY >= ly + 6) {
            // The row comes from the vertical offset: with ROW_H 24, a click 30 pixels below ly +
            // 6 is row 1, index scroll + 1. Clicks on header rows fall through.
            int i = (int) ((mouseY - ly - 6) / ROW_H); int idx = scroll + i;
            if (i < visibleRows() && idx < entries.size() && !entries.get(idx).header) {
                selected = idx;
                playTapSound();
                return true;
            }
        }
        // Detail button click (only enabled story buttons)
        if (selected < entries.size()) {
            Entry e = entries.get(selected);
            int dx = x + LIST_W + 14, dw = W - LIST_W - 22;
            int bx = dx + 8, by = y + H - 36, bw = dw - 16;
            // Needs a story entry with an enabled button; weeklies have empty button text and no
            // storyId, so they never send.
            if (!e.button.isEmpty() && e.enabled && e.storyId != null
                    && mouseX >= bx && mouseX < bx + bw && mouseY >= by && mouseY < by + 20) {
                playTapSound();
                // Sends only the story id and leaves the screen's state unchanged.
                ClientPlayNetworking.send(new WillowActionPayload(e.storyId));
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each notch moves one row, clamped so the last page still fills seven rows. The event is
        // always consumed, even when scrollY is 0 and signum gives no movement.
        int max = Math.max(0, entries.size() - visibleRows());
        scroll = Math.max(0, Math.min(max, scroll - (int) Math.signum(scrollY)));
        return true;
    }

    private void playTapSound() {
        // Plays no sound when no client instance is set.
        if (this.field_22787 != null)
            this.field_22787.method_1483().method_4873(class_1109.method_4758(
                    OdysseySounds.PHONE_TAP, 1.0F));
    }

    /**
     * One mutable row type for headers and quests. Headers set only the title and the header flag
     * and keep the default empty strings, so render and click code can read any field.
     */
    @Environment(EnvType.CLIENT)
    private static final class Entry {
        String id = "", storyId; // storyId set only for stories (enables button)
        String title = "", state = "active", badge = "", objective = "", story = "", progress = "", button = "";
        boolean enabled, header;
        static Entry header(String title) { Entry e = new Entry(); e.title = title; e.header = true; return e; }
    }
}
