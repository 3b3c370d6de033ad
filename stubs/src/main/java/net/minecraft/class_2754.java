/* Stand-in for the host's EnumProperty: a property over string-identifiable enum values. */
package net.minecraft;

import java.util.List;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    protected class_2754(String name, List<T> values) { super(name, values); }

    @Override
    public String method_11901(T value) { return value.method_15434(); }
}
