/* Stand-in for the host's ItemStack: an item, a count and its data components. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { if (this != field_8037) this.count = count; }
    public void method_7933(int amount) { method_7939(count + amount); }
    public void method_7934(int amount) { method_7939(count - amount); }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    public int method_7914() { return method_7960() ? 64 : item.method_7882(); }
    public boolean method_7946() { return method_7914() > 1; }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }

    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T v = method_57824(type);
        return v != null ? v : fallback;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        if (this == field_8037) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_46651(int newCount) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.count = newCount;
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 part = method_46651(n);
        method_7934(n);
        return part;
    }

    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : method_7909().method_7864(this);
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.components.equals(b.components));
    }

    public class_2487 hostToNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        nbt.method_10569("count", method_7947());
        class_2487 comps = new class_2487();
        class_9279 data = method_57824(class_9334.field_49628);
        if (data != null) comps.method_10566("minecraft:custom_data", data.method_57461());
        class_2561 name = method_57824(class_9334.field_49631);
        if (name != null) comps.method_10582("minecraft:custom_name", name.getString());
        if (!comps.method_33133()) nbt.method_10566("components", comps);
        return nbt;
    }

    public static class_1799 hostFromNbt(class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_1792 item = id == null ? null : class_7923.field_41178.method_17966(id).orElse(null);
        if (item == null || item == class_1802.field_8162) return field_8037;
        class_1799 stack = new class_1799(item, nbt.method_10550("count"));
        class_2487 comps = nbt.method_10562("components");
        if (comps.method_10545("minecraft:custom_data")) stack.method_57379(class_9334.field_49628, class_9279.method_57456(comps.method_10562("minecraft:custom_data")));
        if (comps.method_10545("minecraft:custom_name")) stack.method_57379(class_9334.field_49631, class_2561.method_43470(comps.method_10558("minecraft:custom_name")));
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }

    /**
     * Hashes item and count while equals stays identity; the host's stack overrides neither.
     */
    @Override
    public int hashCode() { return Objects.hash(item, count); }
}
