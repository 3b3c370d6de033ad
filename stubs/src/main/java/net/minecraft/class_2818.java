/* Stand-in for the host's WorldChunk: the block states and block entities of one 16x16 column. */
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class class_2818 implements class_1922 {
    final Map<class_2338, class_2680> states = new HashMap<>();
    final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    public class_2818() {
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // Looks up the exact position; Minecraft's chunk masks x and z to local coordinates, so
        // outside positions wrap.
        class_2680 s = states.get(pos);
        return s != null ? s : class_2246.field_10124.method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }
    public Set<class_2338> method_12021() { return new LinkedHashSet<>(blockEntities.keySet()); }

}
