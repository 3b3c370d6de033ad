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
    private static final int[] NORMAL = {(int) 0xFFB9A56B, (int) 0xFF1D70C9, (int) 0xFF67B8EE, (int) 0xFFCFAB51, (int) 0xFFFFD36D, (int) 0xFFFFEDB7, (int) 0xFFBCE8F4,
            (int) 0xFFF4F7FA, (int) 0xFF9DAFC6, (int) 0xFF176FC9, (int) 0xFFE7F1FA, (int) 0xFFDAEAF7, (int) 0xFF2B82CD, (int) 0xFFEDF8FF, (int) 0xFF33668A, (int) 0xFF477B9E,
            (int) 0xFF9CEEFF, (int) 0xFFFFFFFF, (int) 0xFF376B93, (int) 0xFF9AEAFF, (int) 0xFF71F2FF};
    private static final int[] INFINITE = {(int) 0xFF9F6832, (int) 0xFFF0711D, (int) 0xFFFFBD55, (int) 0xFFFFAE3B, (int) 0xFFFFD477, (int) 0xFFFFE9AA, (int) 0xFFFFD3A0,
            (int) 0xFFFFE8CC, (int) 0xFFB77948, (int) 0xFFF3781F, (int) 0xFFFFD49A, (int) 0xFFFFE5B9, (int) 0xFFFF9827, (int) 0xFFFFD36E, (int) 0xFF8E5329, (int) 0xFFC47931,
            (int) 0xFFFFCD58, (int) 0xFFFFFFFF, (int) 0xFF995E31, (int) 0xFFFFE579, (int) 0xFFFFFFFF};
    private static final int[] SUPER = {(int) 0xFF58457B, (int) 0xFF8D54D6, (int) 0xFFC392F3, (int) 0xFFAA7FE5, (int) 0xFFE4BAFF, (int) 0xFFFFE5FF, (int) 0xFFE4CEFF,
            (int) 0xFFF7ECFF, (int) 0xFF9D85B7, (int) 0xFF894FD7, (int) 0xFFE7D1FB, (int) 0xFFF2DFFF, (int) 0xFFAF6BE7, (int) 0xFFFFDBFF, (int) 0xFF654E88, (int) 0xFF724E9D,
            (int) 0xFFDFA8FF, (int) 0xFFFFFFFF, (int) 0xFF6C4F91, (int) 0xFFFFBCFA, (int) 0xFFFFFFFF};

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
