/* Stand-in for the host's SimpleInventory: a plain list of slots. */
package net.minecraft;

public class class_1277 implements class_1263 {
    protected final class_2371<class_1799> field_5828;
    public class_1277(int size) { this.field_5828 = class_2371.method_10213(size, class_1799.field_8037); }
    @Override public int method_5439() { return field_5828.size(); }
    @Override public boolean method_5442() { return field_5828.stream().allMatch(class_1799::method_7960); }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < field_5828.size() ? field_5828.get(slot) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 s = method_5438(slot);
        if (s.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 part = s.method_7971(amount);
        // Resets an emptied slot to the shared empty stack; the host's split leaves the emptied
        // stack in place.
        if (s.method_7960()) field_5828.set(slot, class_1799.field_8037);
        method_5431();
        return part;
    }
    @Override public class_1799 method_5441(int slot) {
        class_1799 s = method_5438(slot);
        field_5828.set(slot, class_1799.field_8037);
        return s;
    }
    @Override public void method_5447(int slot, class_1799 stack) { field_5828.set(slot, stack); method_5431(); }
    private java.util.List<class_1265> listeners;

    public void method_5489(class_1265 listener) {
        if (listeners == null) listeners = new java.util.ArrayList<>();
        listeners.add(listener);
    }

    @Override public void method_5431() {
        if (listeners != null) for (class_1265 l : listeners) l.method_5453(this);
    }
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { field_5828.clear(); method_5431(); }
}
