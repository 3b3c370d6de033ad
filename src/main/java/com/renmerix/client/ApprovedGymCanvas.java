/*
 * Draws a fixed 512x336 canvas page from a layout data file,
 * assets/cobble_go_odyssey/canvas/PAGE.json: a "title" and a list of "elements", each a panel
 * (an odyssey_v2 piece), an image, a text or a slot. In styles and texts "{theme}" becomes the
 * lower-case theme and "{title}", "{subtitle}", "{footer}" the given strings; every text then
 * passes through the screen's mapper, which swaps the layout's sample texts for live data. Slots
 * hand their box {x, y, w, h} to the screen's slot renderer. Layouts are read once and cached.
 */
package com.renmerix.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class ApprovedGymCanvas {
    private static final Logger LOGGER = LoggerFactory.getLogger("RenmeRix-Canvas");
    private static final Map<String, JsonObject> LAYOUTS = new HashMap<>();

    private ApprovedGymCanvas() {}

    /** The page's layout, or an empty one (logged) when its file is missing or unreadable. */
    public static JsonObject layout(String pageId) {
        return LAYOUTS.computeIfAbsent(pageId, id -> {
            String path = "/assets/cobble_go_odyssey/canvas/" + id + ".json";
            try (InputStream in = ApprovedGymCanvas.class.getResourceAsStream(path)) {
                if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                LOGGER.warn("Canvas layout {} is missing", path);
            } catch (Exception e) {
                LOGGER.warn("Canvas layout {} could not be read", path, e);
            }
            return new JsonObject();
        });
    }

    public static String string(JsonObject layout, String key, String fallback) {
        JsonElement value = layout == null ? null : layout.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : fallback;
    }

    /**
     * scroll moves every element up by that many canvas units; slotReveal (0..1) is how much of
     * each slot's height is handed to the slot renderer, and at 0 no slot is drawn.
     */
    public static void render(class_332 graphics, class_327 font, String pageId, String theme, String title, String subtitle,
                              String footer, BiConsumer<String, int[]> slots, UnaryOperator<String> text, float scroll, float slotReveal) {
        JsonObject layout = layout(pageId);
        if (!layout.has("elements") || !layout.get("elements").isJsonArray()) return;
        String themeId = theme.toLowerCase(Locale.ROOT);
        int dy = -Math.round(scroll);
        JsonArray elements = layout.getAsJsonArray("elements");
        for (JsonElement element : elements) {
            if (!element.isJsonObject()) continue;
            JsonObject e = element.getAsJsonObject();
            int x = integer(e, "x", 0);
            int y = integer(e, "y", 0) + dy;
            int w = integer(e, "w", 0);
            int h = integer(e, "h", 0);
            switch (string(e, "type", "")) {
                case "panel" -> OdysseyVisualKit.drawV2(graphics, string(e, "style", "well").replace("{theme}", themeId), x, y, w, h);
                case "image" -> graphics.method_25293(class_2960.method_60655("cobble_go_odyssey", string(e, "texture", "")),
                        x, y, w, h, 0.0f, 0.0f, integer(e, "tw", w), integer(e, "th", h), integer(e, "tw", w), integer(e, "th", h));
                case "text" -> {
                    String value = text.apply(string(e, "text", "")
                            .replace("{title}", title).replace("{subtitle}", subtitle).replace("{footer}", footer));
                    if (w > 0) value = font.method_27523(value, w);
                    int color = (int) Long.parseLong(string(e, "color", "FFFFFFFF"), 16);
                    if (e.has("center") && e.get("center").getAsBoolean()) graphics.method_25300(font, value, x, y, color);
                    else graphics.method_51433(font, value, x, y, color, false);
                }
                case "slot" -> {
                    if (slotReveal > 0f) slots.accept(string(e, "id", ""), new int[] {x, y, w, Math.round(h * Math.min(1f, slotReveal))});
                }
                default -> { }
            }
        }
    }

    private static int integer(JsonObject object, String key, int fallback) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsInt() : fallback;
    }
}
