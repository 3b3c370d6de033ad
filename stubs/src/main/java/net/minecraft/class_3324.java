/* Stand-in for the host's PlayerManager: the online players. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    public List<class_3222> method_14571() { return players; }
    public int method_14574() { return players.size(); }
    /**
     * This is always 20 here, while the host returns the max-players value the server was
     * configured with.
     */
    public int method_14592() { return 20; }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_7334().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 p : new ArrayList<>(players)) p.method_7353(message, overlay);
    }
}
