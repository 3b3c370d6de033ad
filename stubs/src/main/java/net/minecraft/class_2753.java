/* Stand-in for the host's DirectionProperty. */
package net.minecraft;

import java.util.List;

public final class class_2753 extends class_2754<class_2350> {
    private class_2753(String name, List<class_2350> values) { super(name, values); }
    public static class_2753 method_11845(String name, class_2350... values) { return new class_2753(name, List.of(values)); }
}
