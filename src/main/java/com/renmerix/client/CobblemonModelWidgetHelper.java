/*
 * Stands where the screens show a Cobblemon model of a species. The 3D model renderer is not part
 * of this mod, so each slot marks its box: a tinted frame with the species name and the form
 * (Oscuro, Mega, Gigamax) written inside.
 */
package com.renmerix.client;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class CobblemonModelWidgetHelper {
    private CobblemonModelWidgetHelper() {}

    /** A party or defender Pokémon; scale shrinks the marked box around its centre. */
    public static void renderPokemonSlot(class_332 graphics, String species, int x, int y, int width, int height, float scale) {
        int w = Math.round(width * scale);
        int h = Math.round(height * scale);
        mark(graphics, species, "", x + (width - w) / 2, y + (height - h) / 2, w, h, 0x6038BDF8);
    }

    public static void renderShadowSlot(class_332 graphics, String species, int x, int y, int width, int height) {
        mark(graphics, species, "Oscuro", x, y, width, height, 0x607C3AED);
    }

    public static void renderRaidSlot(class_332 graphics, String species, int x, int y, int width, int height, boolean mega) {
        mark(graphics, species, mega ? "Mega" : "", x, y, width, height, 0x60EF4444);
    }

    public static void renderMaxSlot(class_332 graphics, String species, int x, int y, int width, int height, boolean gmax) {
        mark(graphics, species, gmax ? "Gigamax" : "Dinamax", x, y, width, height, 0x60E11D48);
    }

    private static void mark(class_332 graphics, String species, String form, int x, int y, int width, int height, int color) {
        if (width <= 0 || height <= 0 || species == null || species.isBlank()) return;
        class_327 font = class_310.method_1551().field_1772;
        graphics.method_25294(x, y, x + width, y + height, color);
        String name = displayName(species);
        int cx = x + width / 2;
        int cy = y + height / 2 - (form.isEmpty() ? 4 : 9);
        graphics.method_25300(font, font.method_27523(name, Math.max(0, width - 4)), cx, cy, 0xFFFFFFFF);
        if (!form.isEmpty()) graphics.method_25300(font, font.method_27523(form, Math.max(0, width - 4)), cx, cy + 10, 0xFFFFD470);
    }

    /** "cobblemon:mr_mime" becomes "Mr mime". */
    private static String displayName(String species) {
        String name = species.contains(":") ? species.substring(species.indexOf(':') + 1) : species;
        name = name.replace('_', ' ');
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
    }
}
