/*
 * Stand-in for the host's PersistentStateManager: loads saved data from <data dir>/<id>.dat on first
 * request and writes dirty entries back as gzip NBT ({DataVersion, data}) when the world saves.
 */
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Path directory;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();
    public class_26(Path directory) { this.directory = directory; }
    private Path file(String id) { return directory.resolve(id + ".dat"); }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        T existing = method_20786(type, id);
        if (existing != null) return existing;
        T created = type.comp_1630().get();
        method_123(id, created);
        return created;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_20786(class_18.class_8645<T> type, String id) {
        class_18 state = loaded.get(id);
        if (state == null && Files.isRegularFile(file(id))) {
            try {
                class_2487 root = class_2507.method_30613(file(id), class_2505.method_53898());
                // Data is read without running the data fixer, while the game upgrades saved data
                // from older versions before deserializing it.
                state = type.comp_1631().apply(root.method_10562("data"), class_7225.class_7874.HOST);
                loaded.put(id, state);
            } catch (IOException e) {
                System.err.println("Error loading saved data: " + id + ": " + e);
            }
        }
        return (T) state;
    }

    public void method_123(String id, class_18 state) { loaded.put(id, state); }

    public void method_125() {
        for (Map.Entry<String, class_18> e : loaded.entrySet()) {
            if (!e.getValue().method_79()) continue;
            try {
                Files.createDirectories(directory);
                class_2487 root = new class_2487();
                root.method_10566("data", e.getValue().method_75(new class_2487(), class_7225.class_7874.HOST));
                // Writes a fixed DataVersion, while the game writes the running game's data
                // version.
                root.method_10569("DataVersion", 3955);
                class_2507.method_30614(root, file(e.getKey()));
                e.getValue().method_78(false);
            } catch (IOException ex) {
                System.err.println("Could not save data " + e.getKey() + ": " + ex);
            }
        }
    }
}
