/*
 * Stand-in for the host's MinecraftServer: its levels (the overworld plus every data/<ns>/dimension/<name>.json
 * on the class path), players, command manager, tick loop with scheduled tasks, and saving to runDir/world.
 */
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;

/**
 * Holds the levels in insertion order, with the overworld first and then one level for each
 * dimension JSON found, and loads each level on construction. hostTick advances the tick count,
 * runs the tick events, levels and a copy of the player list, then runs and removes every task
 * whose tick has been reached, and saves every 6000 ticks. Player state is written and read as an
 * NBT compound of dimension, coordinates, selected slot and non-empty inventory slots, and a saved
 * dimension that matches no level keeps the player's current world.
 */
public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final Set<UUID> operators = new HashSet<>();
    private final List<class_3738> tasks = new ArrayList<>();
    private class_2170 commandManager;
    private int ticks;

    public MinecraftServer(Path runDir) throws IOException {
        worldDir = runDir.resolve("world").toAbsolutePath().normalize();
        levels.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, worldDir));
        for (String path : HostResources.list("data/", ".json")) {
            String[] parts = path.split("/", 4);
            if (parts.length != 4 || !parts[2].equals("dimension")) continue;
            class_2960 id = class_2960.method_60655(parts[1], parts[3].substring(0, parts[3].length() - 5));
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
            levels.put(key, new class_3218(this, key, worldDir.resolve("dimensions/" + parts[1] + "/" + id.method_12832())));
        }
        for (class_3218 level : levels.values()) level.hostLoad();
    }

    /** Builds the command manager; mods register their commands through Fabric's callback here. */
    public void hostCreateCommands() { commandManager = new class_2170(class_2170.class_5364.field_25420, new class_7157()); }
    public class_3324 method_3760() { return playerManager; }
    public class_2170 method_3734() { return commandManager; }

    /** getCommandSource: the console, permission level 4. */
    public class_2168 method_3739() { return new class_2168(this, null, 4, false, "Server", method_30002(), new class_243(0, 0, 0)); }
    public class_3218 method_3847(class_5321<class_1937> key) { return levels.get(key); }
    public class_3218 method_30002() { return levels.get(class_1937.field_25179); }
    public Iterable<class_3218> method_3738() { return levels.values(); }
    public Path method_27050(class_5218 path) { return worldDir.resolve(path.method_27423()).normalize(); }
    public int method_3780() { return ticks; }

    /** send(task): runs at the end of the tick in which the tick count reaches the task's. */
    public void method_18858(class_3738 task) { tasks.add(task); }

    /** execute: one thread, so the task runs at once. */
    @Override
    public void execute(Runnable task) { task.run(); }
    public void hostSetOperator(UUID uuid, boolean op) {
        if (op) operators.add(uuid); else operators.remove(uuid);
    }

    /** The permission level of a profile: 4 for operators, else 0. */
    public int hostPermissionLevel(GameProfile profile) { return operators.contains(profile.getId()) ? 4 : 0; }

    /** One tick: start events, levels (time, block entity tickers, entities), players, end events, due tasks; autosave every 6000. */
    public void hostTick() {
        ticks++;
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 level : levels.values()) level.hostTick();
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) player.hostTick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        List<class_3738> due = new ArrayList<>();
        tasks.removeIf(t -> t.method_16338() <= ticks && due.add(t));
        due.forEach(class_3738::run);
        if (ticks % 6000 == 0) hostSave();
    }

    /** Saves every online player and every level (saved data, blocks). */
    public void hostSave() {
        for (class_3222 p : playerManager.method_14571()) hostSavePlayer(p);
        for (class_3218 level : levels.values()) {
            try {
                level.hostSave();
            } catch (IOException e) {
                System.err.println("Could not save level " + level.method_27983().method_29177() + ": " + e);
            }
        }
    }

    private Path playerFile(UUID uuid) { return method_27050(class_5218.field_24182).resolve(uuid + ".dat"); }

    /** Writes a player's level, position and inventory to playerdata/<uuid>.dat. */
    public void hostSavePlayer(class_3222 p) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Dimension", p.method_37908().method_27983().method_29177().toString());
        for (String k : new String[]{"x", "y", "z", "yaw", "pitch"}) nbt.method_10549(k, p.hostCoord(k));
        nbt.method_10569("SelectedItemSlot", p.method_31548().field_7545);
        class_2499 items = new class_2499();
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            if (p.method_31548().method_5438(i).method_7960()) continue;
            class_2487 e = p.method_31548().method_5438(i).hostToNbt();
            e.method_10569("Slot", i);
            items.add(e);
        }
        nbt.method_10566("Inventory", items);
        try {
            Files.createDirectories(playerFile(p.method_5667()).getParent());
            class_2507.method_30614(nbt, playerFile(p.method_5667()));
        } catch (IOException e) {
            System.err.println("Failed to save player data for " + p.method_7334().getName() + ": " + e);
        }
    }

    /** Reads playerdata/<uuid>.dat into a new player; false when there is none. */
    public boolean hostLoadPlayer(class_3222 p) {
        if (!Files.isRegularFile(playerFile(p.method_5667()))) return false;
        try {
            class_2487 nbt = class_2507.method_30613(playerFile(p.method_5667()), class_2505.method_53898());
            class_3218 level = levels.get(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(nbt.method_10558("Dimension"))));
            if (level != null) p.hostSetWorld(level);
            p.method_5808(nbt.method_10574("x"), nbt.method_10574("y"), nbt.method_10574("z"), (float) nbt.method_10574("yaw"), (float) nbt.method_10574("pitch"));
            p.method_31548().field_7545 = nbt.method_10550("SelectedItemSlot");
            class_2499 items = nbt.method_10554("Inventory", 10);
            for (int i = 0; i < items.size(); i++) p.method_31548().method_5447(items.method_10602(i).method_10550("Slot"), class_1799.hostFromNbt(items.method_10602(i)));
            return true;
        } catch (IOException e) {
            System.err.println("Failed to load player data for " + p.method_7334().getName() + ": " + e);
            return false;
        }
    }
}
