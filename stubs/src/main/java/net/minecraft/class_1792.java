/* Stand-in for the host's Item, with its Settings and the tooltip context handed to appendTooltip. */
package net.minecraft;

import java.util.List;

public class class_1792 implements class_2378.HostRegistered {
    private final int maxCount;
    private class_2960 id;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    @Override
    public void hostRegistered(class_2960 id) { if (this.id == null) this.id = id; }
    public int method_7882() { return maxCount; }

    public String method_7876() {
        class_2960 rid = class_7923.field_41178.method_10221(this);
        return "item." + rid.method_12836() + "." + rid.method_12832().replace('/', '.');
    }

    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); }
    public class_2561 method_7864(class_1799 stack) { return method_7848(); }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    @Override
    public String toString() {
        class_2960 rid = class_7923.field_41178.method_10221(this);
        return rid == null ? super.toString() : rid.toString();
    }

    public static class class_1793 {
        int maxCount = 64;
        class_1814 rarity = class_1814.field_8906;
        public class_1793() {}

        public class_1793 method_7889(int count) { this.maxCount = count; return this; }
        /**
         * The rarity is kept but never read here; the host uses it to colour the item's name.
         */
        public class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; }
    }

    public interface class_9635 {
    }
}
