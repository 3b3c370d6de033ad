/*
 * The incubator menu: input slot 0 (one dormant egg), then the player's 27 storage and 9 hotbar
 * slots, and the selected incubator as a synced menu value (an inventory slot, -1 for the infinite
 * incubator). Button id n selects slot n - 1, so 0 is the infinite incubator. A dormant egg put in
 * the input slot is started on the server (EggIncubation.start) and replaced there by the active
 * egg; whatever is left in the input slot goes back to the player when the menu closes.
 */
package com.renmerix.catalog;

import com.renmerix.core.ModIds;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3915;
import net.minecraft.class_3917;
import net.minecraft.class_747;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

public class IncubatorMenu extends class_1703 {
    public static final class_3917<IncubatorMenu> TYPE = new class_3917<>(IncubatorMenu::new, class_7701.field_40182);

    private final class_1277 input = new class_1277(1);
    private final class_3915 selectedSlot = class_3915.method_17403();
    private final class_1657 player;
    /** The input stack last tried, so the input's repeated change notices start it once. */
    private class_1799 attempted = class_1799.field_8037;

    /** Client-side factory: the selection arrives through the synced value. */
    public IncubatorMenu(int syncId, class_1661 inventory) {
        this(syncId, inventory, -1);
    }

    public IncubatorMenu(int syncId, class_1661 inventory, int selected) {
        super(TYPE, syncId);
        this.player = inventory.field_7546;
        this.selectedSlot.method_17404(selected);
        this.method_17362(this.selectedSlot);
        this.method_7621(new class_1735(this.input, 0, 80, 42) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(OdysseyItems.DORMANT_EGG);
            }

            @Override
            public int method_7675() {
                return 1;
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.method_7621(new class_1735(inventory, col + row * 9 + 9, 8 + col * 18, 100 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(inventory, col, 8 + col * 18, 158));
        }
        this.input.method_5489(changed -> startInput());
    }

    public static void register() {
        class_2378.method_10230(class_7923.field_41187, ModIds.of("incubator"), TYPE);
    }

    public static void open(class_3222 player, int selectedSlot) {
        player.method_17355(new class_747((syncId, inventory, p) -> new IncubatorMenu(syncId, inventory, selectedSlot),
                class_2561.method_43470("Incubadora")));
    }

    public int getSelectedIncubatorSlot() {
        return this.selectedSlot.method_17407();
    }

    /** Runs on the server only, and only for a dormant egg; the active egg put back is left alone. */
    private void startInput() {
        class_1799 stack = this.input.method_5438(0);
        if (!(this.player instanceof class_3222 serverPlayer) || !stack.method_31574(OdysseyItems.DORMANT_EGG) || stack == this.attempted) return;
        this.attempted = stack;
        class_1799 egg = EggIncubation.start(serverPlayer, getSelectedIncubatorSlot(), stack);
        if (!egg.method_7960()) this.input.method_5447(0, egg);
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        int slot = id - 1;
        if (slot != -1 && (slot < 0 || slot >= 36
                || !(player.method_31548().method_5438(slot).method_7909() instanceof EggIncubatorItem))) {
            return false;
        }
        this.selectedSlot.method_17404(slot);
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        // Input goes to the player's slots; anything else may only go into the input slot.
        if (index == 0 ? !this.method_7616(stack, 1, this.field_7761.size(), true) : !this.method_7616(stack, 0, 1, false)) {
            return class_1799.field_8037;
        }
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
        else slot.method_7668();
        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        this.method_7607(player, this.input);
    }
}
