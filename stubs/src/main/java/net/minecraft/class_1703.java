/* Stand-in for the host's ScreenHandler (a menu): slots, synced int properties, the carried stack, slot clicks, button clicks, closing. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    private final class_3917<?> type;
    /** syncId. */
    public final int field_7763;
    /** slots. */
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final List<class_3915> properties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    /** getType. */
    public class_3917<?> method_17358() { return type; }

    /** addSlot. */
    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    /** addProperty. */
    protected class_3915 method_17362(class_3915 property) {
        properties.add(property);
        return property;
    }

    /** getSlot. */
    public class_1735 method_7611(int index) { return field_7761.get(index); }

    /** getCursorStack. */
    public class_1799 method_34255() { return cursorStack; }

    /** setCursorStack. */
    public void method_34254(class_1799 stack) { cursorStack = stack; }

    /** canUse. */
    public abstract boolean method_7597(class_1657 player);

    /** quickMove (shift-click). */
    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** onButtonClick. */
    public boolean method_7604(class_1657 player, int id) { return false; }

    /** onClosed: a carried stack goes back to the player. */
    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    /** sendContentUpdates: the client shares these objects, so there is nothing to copy. */
    public void method_7623() {}

    /** insertItem(stack, start, end, fromLast): merges into matching stacks, then the first empty slot that accepts it. */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean moved = false;
        int i = fromLast ? endIndex - 1 : startIndex;
        if (stack.method_7946()) {
            while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
                class_1735 slot = field_7761.get(i);
                class_1799 there = slot.method_7677();
                if (!there.method_7960() && class_1799.method_31577(stack, there)) {
                    int total = there.method_7947() + stack.method_7947();
                    int max = slot.method_7676(there);
                    if (total <= max) {
                        stack.method_7939(0);
                        there.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (there.method_7947() < max) {
                        stack.method_7934(max - there.method_7947());
                        there.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
                i += fromLast ? -1 : 1;
            }
        }
        if (!stack.method_7960()) {
            i = fromLast ? endIndex - 1 : startIndex;
            while (fromLast ? i >= startIndex : i < endIndex) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
                    slot.method_7668();
                    moved = true;
                    break;
                }
                i += fromLast ? -1 : 1;
            }
        }
        return moved;
    }

    /** dropInventory: gives every stack of the inventory back to the player (dropped if it left). */
    protected void method_7607(class_1657 player, class_1263 inventory) {
        boolean gone = !player.method_5805();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5441(i);
            if (stack.method_7960()) continue;
            if (gone) player.method_7328(stack, false); else player.method_31548().method_7398(stack);
        }
    }

    /** onSlotClick: PICKUP (button 0 whole stack, 1 half/one) and QUICK_MOVE; -999 drops the carried stack. */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        if (action == class_1713.field_7794) {
            if (slotIndex < 0) return;
            class_1735 slot = field_7761.get(slotIndex);
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909()) moved = method_7601(player, slotIndex);
            return;
        }
        if (action != class_1713.field_7790) return;
        if (slotIndex == -999) {
            if (!cursorStack.method_7960()) {
                player.method_7328(button == 0 ? cursorStack : cursorStack.method_7971(1), true);
                if (button == 0 || cursorStack.method_7960()) cursorStack = class_1799.field_8037;
            }
            return;
        }
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 there = slot.method_7677();
        if (there.method_7960()) {
            if (!cursorStack.method_7960() && slot.method_7680(cursorStack)) {
                int n = Math.min(button == 0 ? cursorStack.method_7947() : 1, slot.method_7676(cursorStack));
                slot.method_7673(cursorStack.method_7971(n));
                if (cursorStack.method_7960()) cursorStack = class_1799.field_8037;
            }
        } else if (slot.method_7674(player)) {
            if (cursorStack.method_7960()) {
                int n = button == 0 ? there.method_7947() : (there.method_7947() + 1) / 2;
                cursorStack = slot.method_7671(n);
            } else if (slot.method_7680(cursorStack)) {
                if (class_1799.method_31577(there, cursorStack)) {
                    int n = Math.min(button == 0 ? cursorStack.method_7947() : 1, slot.method_7676(cursorStack) - there.method_7947());
                    if (n > 0) {
                        cursorStack.method_7934(n);
                        there.method_7933(n);
                        slot.method_7668();
                        if (cursorStack.method_7960()) cursorStack = class_1799.field_8037;
                    }
                } else if (cursorStack.method_7947() <= slot.method_7676(cursorStack)) {
                    class_1799 carried = cursorStack;
                    cursorStack = there;
                    slot.method_7673(carried);
                }
            }
        }
    }
}
