/*
 * Stand-in for the host's TextureManager: dynamic textures by id, and the check of a blitted texture
 * against the files the loaded mods ship (assets/<namespace>/<path> on the class path).
 */
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class class_1060 {
    private final Map<class_2960, class_1043> dynamic = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Set<String> reportedMissing = new HashSet<>();

    public class_2960 method_4617(String prefix, class_1043 texture) {
        int n = counters.merge(prefix, 1, Integer::sum);
        class_2960 id = class_2960.method_60656(String.format(Locale.ROOT, "dynamic/%s_%d", prefix, n));
        dynamic.put(id, texture);
        return id;
    }

    public void method_4615(class_2960 id) {
        class_1043 texture = dynamic.remove(id);
        if (texture != null) texture.close();
    }

    public boolean hostMissing(class_2960 id) {
        if (dynamic.containsKey(id)) return false;
        String resource = "assets/" + id.method_12836() + "/" + id.method_12832();
        if (class_1060.class.getClassLoader().getResource(resource) != null) return false;
        if (reportedMissing.add(id.toString())) {
            net.minecraft.server.Main.print("Failed to load texture: " + id + " (missing texture)");
        }
        return true;
    }
}
