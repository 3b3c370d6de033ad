/* Stand-in for the host's PlayerInventory: 36 main slots (0-8 hotbar), 4 armour slots and the off hand. */
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public int field_7545;
    public final class_1657 field_7546;
    public class_1661(class_1657 player) { this.field_7546 = player; }
    private List<class_2371<class_1799>> lists() { return List.of(field_7547, field_7548, field_7544); }
    @Override public int method_5439() { return 41; }

    @Override public boolean method_5442() {
        for (class_2371<class_1799> l : lists()) for (class_1799 s : l) if (!s.method_7960()) return false;
        return true;
    }

    @Override public class_1799 method_5438(int slot) {
        for (class_2371<class_1799> l : lists()) {
            if (slot < l.size()) return slot >= 0 ? l.get(slot) : class_1799.field_8037;
            slot -= l.size();
        }
        return class_1799.field_8037;
    }

    @Override public void method_5447(int slot, class_1799 stack) {
        for (class_2371<class_1799> l : lists()) {
            if (slot < l.size()) { if (slot >= 0) l.set(slot, stack); return; }
            slot -= l.size();
        }
    }

    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 s = method_5438(slot);
        if (s.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 part = s.method_7971(amount);
        if (s.method_7960()) method_5447(slot, class_1799.field_8037);
        return part;
    }

    @Override public class_1799 method_5441(int slot) {
        class_1799 s = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return s;
    }

    /**
     * Does nothing here; the host's version counts changes.
     */
    @Override public void method_5431() {}

    /**
     * Only checks that the player is the owner; the host instead checks that the owner is not
     * removed and is within 8 blocks.
     */
    @Override public boolean method_5443(class_1657 player) { return player == field_7546; }
    @Override public void method_5448() { for (class_2371<class_1799> l : lists()) l.clear(); }
    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; }

    public int method_7376() {
        for (int i = 0; i < field_7547.size(); i++) if (field_7547.get(i).method_7960()) return i;
        return -1;
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.method_31577(existing, stack) && existing.method_7946()
                && existing.method_7947() < existing.method_7914();
    }

    public int method_7390(class_1799 stack) {
        if (canStackAddMore(method_5438(field_7545), stack)) return field_7545;
        if (canStackAddMore(method_5438(40), stack)) return 40;
        for (int i = 0; i < field_7547.size(); i++) if (canStackAddMore(field_7547.get(i), stack)) return i;
        return -1;
    }

    private int addStack(class_1799 stack) {
        int slot = method_7390(stack);
        if (slot == -1) slot = method_7376();
        return slot == -1 ? stack.method_7947() : addStack(slot, stack);
    }

    private int addStack(int slot, class_1799 stack) {
        int count = stack.method_7947();
        class_1799 target = method_5438(slot);
        if (target.method_7960()) {
            target = stack.method_46651(0);
            method_5447(slot, target);
        }
        int room = Math.min(count, Math.min(target.method_7914(), method_5444()) - target.method_7947());
        if (room <= 0) return count;
        target.method_7933(room);
        return count - room;
    }

    /**
     * Keeps filling until a pass moves nothing, with none of the creative-mode or damaged-item
     * special cases the host has.
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before;
        do {
            before = stack.method_7947();
            stack.method_7939(addStack(stack));
        } while (!stack.method_7960() && stack.method_7947() < before);
        return stack.method_7947() < before;
    }

    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) field_7546.method_7328(stack, false);
    }
}
