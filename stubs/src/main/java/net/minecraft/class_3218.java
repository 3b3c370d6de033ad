/*
 * Stand-in for the host's ServerWorld: a server level with its chunk manager and saved-data manager; its
 * blocks, block entities, placed entities and time are written to blocks.dat (gzip NBT) in its folder.
 */
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final Path folder;
    private final class_3215 chunkManager = new class_3215(this);
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, Path folder) {
        super(key, false);
        this.server = server;
        this.folder = folder;
        this.persistentStateManager = new class_26(folder.resolve("data"));
    }

    @Override
    public MinecraftServer method_8503() { return server; }
    public class_3215 method_14178() { return chunkManager; }
    public class_26 method_17983() { return persistentStateManager; }

    @Override
    public List<class_3222> method_18456() {
        // Builds a fresh list on each call; Minecraft returns the world's own player list.
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_3222 p) players.add(p);
        return players;
    }

    public void hostAddPlayer(class_3222 player) {
        if (!entities.contains(player)) entities.add(player);
    }

    /** Writes the dirty saved data, then blocks (with block entity data), registered entities and time to blocks.dat. */
    public void hostSave() throws IOException {
        persistentStateManager.method_125();
        class_2487 root = new class_2487();
        root.method_10544("Time", time);
        class_2499 blocks = new class_2499();
        for (class_2818 chunk : chunks.values()) {
            for (Map.Entry<class_2338, class_2680> e : chunk.states.entrySet()) {
                class_2487 b = class_2512.method_10686(e.getValue());
                b.method_10539("Pos", new int[]{e.getKey().method_10263(), e.getKey().method_10264(), e.getKey().method_10260()});
                class_2586 be = chunk.method_8321(e.getKey());
                if (be != null) b.method_10566("BlockEntity", be.method_38244(class_7225.class_7874.HOST));
                blocks.add(b);
            }
        }
        root.method_10566("Blocks", blocks);
        class_2499 placed = new class_2499();
        for (class_1297 entity : entities) {
            class_2960 typeId = class_7923.field_41177.method_10221(entity.method_5864());
            if (typeId == null || entity instanceof class_1657) continue;
            class_2487 n = new class_2487();
            n.method_10582("id", typeId.toString());
            n.method_25927("UUID", entity.method_5667());
            for (String k : new String[]{"x", "y", "z", "yaw", "pitch"}) n.method_10549(k, entity.hostCoord(k));
            class_2487 custom = new class_2487();
            entity.method_5652(custom);
            n.method_10566("Data", custom);
            placed.add(n);
        }
        root.method_10566("Entities", placed);
        Files.createDirectories(folder);
        class_2507.method_30614(root, folder.resolve("blocks.dat"));
    }

    /** Reads blocks.dat back: states are set without hooks, block entities and entities read their data. */
    public void hostLoad() throws IOException {
        Path file = folder.resolve("blocks.dat");
        if (!Files.isRegularFile(file)) return;
        class_2487 root = class_2507.method_30613(file, class_2505.method_53898());
        time = root.method_10537("Time");
        class_2499 blocks = root.method_10554("Blocks", 10);
        for (int i = 0; i < blocks.size(); i++) {
            class_2487 b = blocks.method_10602(i);
            class_2680 state = class_2512.method_10681(class_7923.field_41175.method_46771(), b);
            int[] p = b.method_10561("Pos");
            class_2338 pos = new class_2338(p[0], p[1], p[2]);
            if (state.method_26215()) continue;
            method_8500(pos).states.put(pos, state);
            class_2586 be = state.method_26204() instanceof class_2343 provider ? provider.method_10123(pos, state) : null;
            if (be != null) {
                method_8438(be);
                be.hostRead(b.method_10562("BlockEntity"));
            }
        }
        class_2499 placed = root.method_10554("Entities", 10);
        for (int i = 0; i < placed.size(); i++) {
            class_2487 n = placed.method_10602(i);
            class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_12829(n.method_10558("id")));
            class_1297 entity = type == null ? null : type.method_5883(this);
            if (entity == null) continue;
            entity.method_5808(n.method_10574("x"), n.method_10574("y"), n.method_10574("z"), (float) n.method_10574("yaw"), (float) n.method_10574("pitch"));
            entity.method_5826(n.method_25926("UUID"));
            entity.method_5749(n.method_10562("Data"));
            entities.add(entity);
        }
    }
}
