/*
 * Gives the two incubator items their client-side look: a model predicate that flags the infinite
 * variant, and per-tint-layer colors taken from one of three palettes. The infinite variant is not
 * a separate item. It is a plain incubator stack carrying a boolean custom-data marker, which
 * infiniteDisplayStack writes and isInfinite reads. Both registrations depend on that marker.
 */
package com.renmerix.client;

import com.renmerix.catalog.OdysseyItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5272;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class IncubatorAppearance {
    private IncubatorAppearance() {
    }

    /**
     * Custom-data key whose true value marks a stack for infinite display.
     */
    private static final String INFINITE_MARKER = "IncubatorVisualInfinite";

    /**
     * Each palette holds 21 colors, one per tint index of the incubator model.
     */
    private static final int[] NORMAL = {0xFFB9A56B, 0xFF1D70C9, 0xFF67B8EE, 0xFFCFAB51, 0xFFFFD36D, 0xFFFFEDB7, 0xFFBCE8F4,
            0xFFF4F7FA, 0xFF9DAFC6, 0xFF176FC9, 0xFFE7F1FA, 0xFFDAEAF7, 0xFF2B82CD, 0xFFEDF8FF, 0xFF33668A, 0xFF477B9E,
            0xFF9CEEFF, 0xFFFFFFFF, 0xFF376B93, 0xFF9AEAFF, 0xFF71F2FF};
    private static final int[] INFINITE = {0xFF9F6832, 0xFFF0711D, 0xFFFFBD55, 0xFFFFAE3B, 0xFFFFD477, 0xFFFFE9AA, 0xFFFFD3A0,
            0xFFFFE8CC, 0xFFB77948, 0xFFF3781F, 0xFFFFD49A, 0xFFFFE5B9, 0xFFFF9827, 0xFFFFD36E, 0xFF8E5329, 0xFFC47931,
            0xFFFFCD58, 0xFFFFFFFF, 0xFF995E31, 0xFFFFE579, 0xFFFFFFFF};
    private static final int[] SUPER = {0xFF58457B, 0xFF8D54D6, 0xFFC392F3, 0xFFAA7FE5, 0xFFE4BAFF, 0xFFFFE5FF, 0xFFE4CEFF,
            0xFFF7ECFF, 0xFF9D85B7, 0xFF894FD7, 0xFFE7D1FB, 0xFFF2DFFF, 0xFFAF6BE7, 0xFFFFDBFF, 0xFF654E88, 0xFF724E9D,
            0xFFDFA8FF, 0xFFFFFFFF, 0xFF6C4F91, 0xFFFFBCFA, 0xFFFFFFFF};

    public static void register() {
        // The cobble_go_odyssey:incubator_infinite predicate is 1.0 for a marked stack and 0.0
        // otherwise, so the item model can switch to its infinite look.
        class_5272.method_27879(OdysseyItems.EGG_INCUBATOR, class_2960.method_60655("cobble_go_odyssey", "incubator_infinite"), (stack,
                level, entity, seed) -> isInfinite(stack) ? 1.0F : 0.0F);
        ColorProviderRegistry.ITEM.register((stack, tintIndex) -> {
            // The super item always uses its own palette, even when marked; otherwise the marker
            // picks INFINITE over NORMAL. Tint indices outside 0..20 return -1, which leaves that
            // layer untinted.
            int[] palette = stack.method_31574(OdysseyItems.SUPER_EGG_INCUBATOR) ? SUPER : isInfinite(stack) ? INFINITE : NORMAL;
            return tintIndex >= 0 && tintIndex < palette.length ? palette[tintIndex] : -1;
        }, OdysseyItems.EGG_INCUBATOR, OdysseyItems.SUPER_EGG_INCUBATOR);
    }

    public static class_1799 infiniteDisplayStack() {
        // Built fresh on each call, purely for display; nothing here puts it in an inventory.
        class_1799 stack = new class_1799(OdysseyItems.EGG_INCUBATOR);
        class_2487 tag = new class_2487();
        tag.method_10556(INFINITE_MARKER, true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        return stack;
    }

    private static boolean isInfinite(class_1799 stack) {
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        // A stack without custom data gets the empty default, so the marker reads false.
        return tag.method_10577(INFINITE_MARKER);
    }
}
