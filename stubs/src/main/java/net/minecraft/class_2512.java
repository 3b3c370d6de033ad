/* Stand-in for the host's NbtHelper: block states to and from NBT ({Name, Properties}). */
package net.minecraft;

import java.util.Map;
import java.util.Optional;

public final class class_2512 {
    private class_2512() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2487 method_10686(class_2680 state) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
        if (!state.hostValues().isEmpty()) {
            class_2487 props = new class_2487();
            for (Map.Entry<class_2769<?>, Comparable<?>> e : state.hostValues().entrySet()) {
                props.method_10582(e.getKey().method_11899(), ((class_2769) e.getKey()).method_11901(e.getValue()));
            }
            nbt.method_10566("Properties", props);
        }
        return nbt;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2680 method_10681(class_7871<class_2248> blocks, class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("Name"));
        Optional<class_2248> block = id == null ? Optional.empty() : blocks.hostGet(id);
        if (block.isEmpty()) return class_2246.field_10124.method_9564();
        class_2680 state = block.get().method_9564();
        class_2487 props = nbt.method_10562("Properties");
        for (String key : props.method_10541()) {
            class_2769<?> property = block.get().method_9595().method_11663(key);
            if (property == null) continue;
            Optional<?> value = property.method_11900(props.method_10558(key));
            // A value the property cannot parse is skipped silently here, while Minecraft's
            // NbtHelper logs a warning before leaving the state unchanged.
            if (value.isPresent()) state = state.method_11657((class_2769) property, (Comparable) value.get());
        }
        return state;
    }
}
