/* Stand-in for the host's ModelPredicateProviderRegistry (ItemProperties): item model properties by item and id. */
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_6395>> ITEM_SPECIFIC = new HashMap<>();

    private class_5272() {
    }

    public static void method_27879(class_1792 item, class_2960 id, class_6395 provider) {
        ITEM_SPECIFIC.computeIfAbsent(item, i -> new LinkedHashMap<>()).put(id, provider);
    }

    public static void hostReset() {
        ITEM_SPECIFIC.clear();
    }

    static String hostDescribe(class_1799 stack) {
        Map<class_2960, class_6395> providers = ITEM_SPECIFIC.get(stack.method_7909());
        if (providers == null) return "";
        StringBuilder b = new StringBuilder(" [");
        providers.forEach((id, p) -> {
            if (b.length() > 2) b.append(' ');
            b.append(id).append('=').append(p.call(stack, null, null, 0));
        });
        return b.append(']').toString();
    }
}
