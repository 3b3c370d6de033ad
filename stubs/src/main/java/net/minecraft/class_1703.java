/* Stand-in for the host's ScreenHandler (a menu): slots, properties, the carried stack, slot and button clicks, closing. */
package net.minecraft;

public abstract class class_1703 {
    private final class_3917<?> type;
    public final int field_7763;
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() { return type; }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    /** addProperty: client and server share the menu, so the property needs no syncing. */
    protected class_3915 method_17362(class_3915 property) { return property; }
    public class_1735 method_7611(int index) { return field_7761.get(index); }
    public class_1799 method_34255() { return cursorStack; }
    public abstract boolean method_7597(class_1657 player);
    public abstract class_1799 method_7601(class_1657 player, int slot);
    public boolean method_7604(class_1657 player, int id) { return false; }

    /**
     * Offers the carried stack to the inventory even when the player is dead; the host drops it
     * then.
     */
    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) player.method_31548().method_7398(cursorStack);
        cursorStack = class_1799.field_8037;
    }

    /**
     * Does nothing; the host sends changed slots and properties to the client here.
     */
    public void method_7623() {}

    /** insertItem: merges into matching stacks of the range, then into the first empty slot that accepts it. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int n = 0; n < end - start && stack.method_7946() && !stack.method_7960(); n++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
            class_1799 there = slot.method_7677();
            int add = Math.min(stack.method_7947(), slot.method_7676(there) - there.method_7947());
            if (!there.method_7960() && class_1799.method_31577(stack, there) && add > 0) {
                stack.method_7934(add);
                there.method_7933(add);
                slot.method_7668();
                moved = true;
            }
        }
        for (int n = 0; n < end - start && !stack.method_7960(); n++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
            if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                slot.method_7673(stack.method_7971(slot.method_7676(stack)));
                return true;
            }
        }
        return moved;
    }

    /** dropInventory: gives every stack back to the player (dropped if the player is gone). */
    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5441(i);
            if (stack.method_7960()) continue;
            if (player.method_5805()) player.method_31548().method_7398(stack); else player.method_7328(stack, false);
        }
    }

    /** onSlotClick: PICKUP (button 0 whole stack, 1 half / one) and QUICK_MOVE; slot -999 drops the carried stack. */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        if (action == class_1713.field_7794 && slotIndex >= 0) {
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && field_7761.get(slotIndex).method_7677().method_7909() == moved.method_7909()) moved = method_7601(player, slotIndex);
            return;
        }
        if (action != class_1713.field_7790) return;
        if (slotIndex == -999) {
            if (!cursorStack.method_7960()) player.method_7328(button == 0 ? cursorStack : cursorStack.method_7971(1), true);
            if (button == 0 || cursorStack.method_7960()) cursorStack = class_1799.field_8037;
            return;
        }
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 there = slot.method_7677();
        if (there.method_7960()) {
            if (!cursorStack.method_7960() && slot.method_7680(cursorStack)) {
                slot.method_7673(cursorStack.method_7971(Math.min(button == 0 ? cursorStack.method_7947() : 1, slot.method_7676(cursorStack))));
            }
        } else if (cursorStack.method_7960()) {
            cursorStack = slot.method_7671(button == 0 ? there.method_7947() : (there.method_7947() + 1) / 2);
        } else if (slot.method_7680(cursorStack) && class_1799.method_31577(there, cursorStack)) {
            int n = Math.min(button == 0 ? cursorStack.method_7947() : 1, slot.method_7676(cursorStack) - there.method_7947());
            if (n > 0) {
                cursorStack.method_7934(n);
                there.method_7933(n);
                slot.method_7668();
            }
        } else if (slot.method_7680(cursorStack) && cursorStack.method_7947() <= slot.method_7676(cursorStack)) {
            class_1799 carried = cursorStack;
            cursorStack = there;
            slot.method_7673(carried);
        }
        if (cursorStack.method_7960()) cursorStack = class_1799.field_8037;
    }
}
