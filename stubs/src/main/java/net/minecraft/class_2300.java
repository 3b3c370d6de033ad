/* Stand-in for the host's EntitySelector: a parsed player selector, resolved against the online players. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class class_2300 {
    private final String selector;

    public class_2300(String selector) { this.selector = selector; }

    /** The online players this selector names for a source. */
    public List<class_3222> hostResolve(class_2168 source) {
        List<class_3222> online = new ArrayList<>(source.method_9211().method_3760().method_14571());
        switch (selector) {
            case "@s":
                return source.method_9228() instanceof class_3222 p ? List.of(p) : List.of();
            case "@a":
                return online;
            case "@r":
                if (online.isEmpty()) return List.of();
                return List.of(online.get(source.method_9211().hostRandom().method_43048(online.size())));
            case "@p": {
                class_243 at = source.method_9222();
                online.sort(Comparator.comparingDouble(p -> p.method_19538().method_1025(at)));
                return online.isEmpty() ? List.of() : List.of(online.get(0));
            }
            default: {
                class_3222 p = source.method_9211().method_3760().method_14566(selector);
                return p == null ? List.of() : List.of(p);
            }
        }
    }

    @Override
    public String toString() { return selector; }
}
