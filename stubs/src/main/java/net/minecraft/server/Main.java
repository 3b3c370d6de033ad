/*
 * Stand-in for the host's start: a console host. It loads the mods on the class path (Fabric entrypoints),
 * starts the server with its levels from a run folder and runs one console line at a time.
 * Everything players receive, command feedback, payloads, screens, drops and sounds is printed via print().
 */
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.*;

public final class Main {
    private static volatile PrintStream out = System.out;
    private static boolean booted;
    private final MinecraftServer server;
    private boolean stopped;
    private Main(MinecraftServer server) { this.server = server; }

    /**
     * Reads console lines from standard input and runs each through line() until stop or the end
     * of input; the game's server Main instead parses launch options and starts a dedicated server
     * that ticks on its own thread.
     */
    public static void main(String[] args) throws Exception {
        Main host = boot(Path.of(args.length > 0 ? args[0] : "run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!host.stopped && (line = in.readLine()) != null) host.line(line);
        host.stop();
    }

    /** Loads the mods, starts the server with its levels from runDir/world, fires the start events; then the client exists. */
    public static Main boot(Path runDir, PrintStream output) {
        out = output;
        // A second boot in the same process puts the registries back to their vanilla entries
        // instead of marking them; the game bootstraps its registries once per process.
        if (booted) class_7923.hostResetToVanilla(); else class_7923.hostMarkVanilla();
        booted = true;
        try {
            FabricLoaderImpl.boot(runDir);
            MinecraftServer server = new MinecraftServer(runDir);
            server.hostCreateCommands();
            ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
            ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
            class_310.method_1551();
            List<String> names = new ArrayList<>();
            for (class_3218 level : server.method_3738()) names.add(level.method_27983().method_29177().toString());
            print("servidor listo: " + String.join(", ", names));
            return new Main(server);
        } catch (java.io.IOException e) {
            throw new RuntimeException("Could not start the server", e);
        }
    }

    public MinecraftServer server() { return server; }

    public static synchronized void print(String s) {
        out.println(s);
        out.flush();
    }

    /** A component's text without section-sign codes. */
    public static String plain(class_2561 text) { return text == null ? "" : text.getString().replaceAll("\u00a7.", ""); }
    public static String coords(double x, double y, double z) { return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z); }
    public static void hostOpenMenu(class_3222 player, class_1703 menu, class_2561 title) { class_3929.hostOpen(menu, player.method_31548(), title); }
    public static void hostMenuClosed(class_3222 player, class_1703 menu) { class_310.method_1551().hostMenuClosed(player, menu); }

    /** A command no loaded mod registered: prints what that other mod would have done. */
    public static void hostOtherModCommand(class_2168 source, String line) {
        String[] w = line.trim().split("\\s+");
        boolean lp = w[0].equals("lp") && w.length >= 6 && w[1].equals("user") && w[3].equals("parent");
        String text;
        if (lp && w[4].equals("add")) text = "LuckPerms: el usuario " + w[2] + " ahora hereda del grupo " + w[5];
        else if (lp && w[4].equals("remove")) text = "LuckPerms: el usuario " + w[2] + " ya no hereda del grupo " + w[5];
        else if (w[0].equals("cobbledollars") && w.length >= 4 && w[1].equals("give")) text = "CobbleDollars: " + w[2] + " recibe " + w[3] + " CobbleDollars";
        else if (w[0].equals("warp") && w.length >= 2) text = "Warp: " + source.method_9214() + " viaja al warp '" + w[1] + "'";
        else text = "/" + line + " (de " + source.method_9214() + "): ningún mod cargado registra /" + w[0];
        print("[otro mod] " + text);
    }

    private class_3218 level(String id) {
        class_2960 rid = class_2960.method_12829(id);
        return rid == null ? null : server.method_3847(class_5321.method_29179(class_7924.field_41223, rid));
    }

    /** Runs one console line (the README lists them). */
    public void line(String raw) {
        String line = raw.strip();
        if (line.isEmpty() || line.startsWith("#")) return;
        print("> " + line);
        try {
            run(line, line.split("\\s+"));
        } catch (RuntimeException e) {
            print("error: " + e);
            e.printStackTrace(out);
        }
    }

    private void run(String line, String[] w) {
        class_310 client = class_310.method_1551();
        String rest = line.substring(w[0].length()).strip();
        switch (w[0]) {
            case "join" -> join(w[1], w.length > 2 && w[2].equals("op"));
            case "leave" -> {
                class_3222 p = server.method_3760().method_14566(w[1]);
                if (p == null) { print(w[1] + " no está conectado"); return; }
                disconnect(p);
                server.method_3760().method_43514(class_2561.method_43469("multiplayer.player.left", w[1]).method_27692(class_124.field_1054), false);
            }
            case "stop" -> stop();
            case "tick" -> {
                // Time moves only here, one server tick and then one client tick per step, and a
                // count of 0 or less runs none; the game's server ticks by itself, 20 times a
                // second.
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) { server.hostTick(); client.hostTick(); }
            }
            case "setblock" -> setblock(w);
            case "key" -> client.hostKey(w[1]);
            case "screen" -> print(client.hostScreen());
            case "click" -> client.hostClick(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "scroll" -> client.hostScroll(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            case "type" -> client.hostType(rest);
            case "esc" -> client.hostEsc();
            default -> {
                class_3222 p = server.method_3760().method_14566(w[0]);
                if (w[0].startsWith("/")) server.method_3734().method_44252(server.method_3739(), line.substring(1));
                else if (p == null || w.length < 2) print("línea desconocida o jugador no conectado: " + line);
                else if (w[1].startsWith("/")) server.method_3734().method_44252(p.method_5671(), rest.substring(1));
                else player(p, w);
            }
        }
    }

    private void player(class_3222 p, String[] w) {
        String name = "[" + p.method_7334().getName() + "] ";
        switch (w[1]) {
            case "give" -> give(p, w[2], w.length > 3 ? Integer.parseInt(w[3]) : 1);
            case "hold" -> {
                p.method_31548().field_7545 = Integer.parseInt(w[2]);
                print(name + "mano: slot " + w[2] + " = " + describe(p.method_6047()));
            }
            case "inv" -> {
                print("inventario de " + p.method_7334().getName() + " (mano: slot " + p.method_31548().field_7545 + "):");
                for (int i = 0; i < p.method_31548().method_5439(); i++) {
                    class_1799 s = p.method_31548().method_5438(i);
                    if (!s.method_7960()) print("  [" + i + "] " + describe(s));
                }
            }
            case "use" -> {
                class_1297 target = lookedAtEntity(p);
                if (target != null) {
                    // As the game does: the server's interaction, then the client's (which may send payloads).
                    class_1269 result = target.method_5688(p, class_1268.field_5808);
                    class_310 client = class_310.method_1551();
                    if (client.hostFollowed() == p && target.method_5688(client.field_1724, class_1268.field_5808).method_23665()) result = class_1269.field_5812;
                    print(name + "usa sobre " + target.method_5864() + " #" + target.method_5628() + ": " + result);
                    if (result.method_23665()) return;
                }
                class_1799 stack = p.method_6047();
                if (stack.method_7960()) { print(name + "no tiene nada en la mano"); return; }
                String before = describe(stack);
                class_1271<class_1799> result = stack.method_7909().method_7836(p.method_37908(), p, class_1268.field_5808);
                if (result.method_5466() != stack) p.method_6122(class_1268.field_5808, result.method_5466());
                print(name + "usa " + before + ": " + result.method_5467());
            }
            case "useon" -> useOn(p, new class_2338(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])));
            case "tp" -> {
                class_3218 level = w.length > 5 ? level(w[5]) : (class_3218) p.method_37908();
                if (level == null) { print("dimensión desconocida: " + w[5]); return; }
                p.method_14251(level, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), p.method_36454(), p.method_36455());
            }
            case "look" -> {
                class_243 eye = p.method_33571();
                double dx = Integer.parseInt(w[2]) + 0.5 - eye.field_1352, dy = Integer.parseInt(w[3]) + 0.5 - eye.field_1351, dz = Integer.parseInt(w[4]) + 0.5 - eye.field_1350;
                p.method_36456((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
                p.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
                print(name + "mira a " + w[2] + " " + w[3] + " " + w[4] + String.format(Locale.ROOT, " (yaw %.1f, pitch %.1f)", p.method_36454(), p.method_36455()));
            }
            case "sneak" -> {
                p.method_5660(w[2].equals("on"));
                print(name + "agachado: " + p.method_5715());
            }
            default -> print("acción desconocida: " + w[1]);
        }
    }

    private void join(String name, boolean op) {
        if (server.method_3760().method_14566(name) != null) { print(name + " ya está conectado"); return; }
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        server.hostSetOperator(profile.getId(), op);
        class_3222 p = new class_3222(server, server.method_30002(), profile);
        // A player with no saved data starts at 0.5 64 0.5 facing yaw and pitch 0, where the game
        // places new players at the world spawn.
        if (!server.hostLoadPlayer(p)) p.method_5808(0.5, 64.0, 0.5, 0.0F, 0.0F);
        ((class_3218) p.method_37908()).hostAddPlayer(p);
        server.method_3760().method_14571().add(p);
        print("» " + name + " entra" + (op ? " (op)" : "") + " en " + p.method_37908().method_27983().method_29177() + " " + coords(p.method_23317(), p.method_23318(), p.method_23321()));
        class_310.method_1551().hostFollow(p);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(p.field_13987, ServerPlayNetworking.getSender(p), server);
        server.method_3760().method_43514(class_2561.method_43469("multiplayer.player.joined", name).method_27692(class_124.field_1054), false);
    }

    private void disconnect(class_3222 p) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(p.field_13987, server);
        if (p.field_7512 != p.field_7498) p.method_7346();
        server.hostSavePlayer(p);
        ((class_3218) p.method_37908()).hostRemoveEntity(p);
        server.method_3760().method_14571().remove(p);
        p.hostMarkRemoved(true);
        print("» " + p.method_7334().getName() + " sale");
        List<class_3222> online = server.method_3760().method_14571();
        if (class_310.method_1551().hostFollowed() == p) class_310.method_1551().hostFollow(online.isEmpty() ? null : online.get(online.size() - 1));
    }

    /** Saves everything and stops: stopping event, players leave, levels and saved data saved, stopped event. */
    public void stop() {
        if (stopped) return;
        stopped = true;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        for (class_3222 p : new ArrayList<>(server.method_3760().method_14571())) disconnect(p);
        server.hostSave();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        print("servidor detenido");
    }

    private void give(class_3222 p, String id, int count) {
        class_2960 rid = class_2960.method_12829(id);
        Optional<class_1792> item = rid == null ? Optional.empty() : class_7923.field_41178.method_17966(rid);
        if (item.isEmpty()) { print("objeto desconocido: " + id); return; }
        for (int rest = count; rest > 0; rest -= item.get().method_7882()) {
            class_1799 stack = new class_1799(item.get(), Math.min(rest, item.get().method_7882()));
            p.method_31548().method_7394(stack);
            if (!stack.method_7960()) p.method_7328(stack, false);
        }
        print("[" + p.method_7334().getName() + "] recibe " + count + "x " + rid);
    }

    private static String describe(class_1799 stack) {
        if (stack.method_7960()) return "(vacío)";
        class_2561 name = stack.method_57824(class_9334.field_49631);
        class_9279 data = stack.method_57824(class_9334.field_49628);
        return stack.method_7947() + "x " + stack.method_7909() + (name != null ? " «" + plain(name) + "»" : "")
                + (data != null && !data.method_57458() ? " " + data : "");
    }

    /** The nearest other entity whose box the player's line of sight crosses within 3 blocks (the entity reach), or null. */
    private static class_1297 lookedAtEntity(class_3222 p) {
        class_243 eye = p.method_33571(), dir = p.method_5828(1.0F);
        class_1297 best = null;
        // The search is capped at 3 blocks, and each hit shrinks bestT to its entry distance, so
        // only a nearer box can replace it; blocks in between never stop the ray here, unlike the
        // game's crosshair target.
        double bestT = 3.0;
        for (class_1297 e : p.method_37908().hostEntities()) {
            // Players are never targets here, though in the game a player can interact with
            // another player.
            if (e == p || e instanceof class_1657) continue;
            class_238 b = e.method_5829();
            double[] lo = {b.field_1323, b.field_1322, b.field_1321}, hi = {b.field_1320, b.field_1325, b.field_1324};
            double[] o = {eye.field_1352, eye.field_1351, eye.field_1350}, d = {dir.field_1352, dir.field_1351, dir.field_1350};
            double near = 0, far = bestT;
            for (int i = 0; i < 3 && near <= far; i++) {
                if (Math.abs(d[i]) < 1e-9) { if (o[i] < lo[i] || o[i] > hi[i]) near = far + 1; continue; }
                double t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
                near = Math.max(near, Math.min(t1, t2));
                far = Math.min(far, Math.max(t1, t2));
            }
            if (near <= far) { best = e; bestT = near; }
        }
        return best;
    }

    /** Right-click on the block face nearest the player's eye: the block first (unless sneaking with an item), then the held item. */
    private void useOn(class_3222 p, class_2338 pos) {
        class_243 c = class_243.method_24953(pos), d = p.method_33571().method_1020(c);
        double ax = Math.abs(d.field_1352), ay = Math.abs(d.field_1351), az = Math.abs(d.field_1350);
        // The face is taken from the axis with the largest eye offset from the block centre; for
        // example, an offset of (0.2, 1.6, -0.9) gives the top face, while the game takes the face
        // its ray actually hits.
        class_2350 side = ay >= ax && ay >= az ? (d.field_1351 > 0 ? class_2350.field_11036 : class_2350.field_11033)
                : ax >= az ? (d.field_1352 > 0 ? class_2350.field_11034 : class_2350.field_11039) : (d.field_1350 > 0 ? class_2350.field_11035 : class_2350.field_11043);
        class_3965 hit = new class_3965(c.method_1031(side.method_10148() * 0.5, side.method_10164() * 0.5, side.method_10165() * 0.5), side, pos, false);
        class_1799 stack = p.method_6047();
        String before = describe(stack);
        class_1269 result = class_1269.field_5811;
        if (!p.method_5715() || (stack.method_7960() && p.method_6079().method_7960())) result = p.method_37908().hostUseBlock(p, hit);
        if (!result.method_23665() && !stack.method_7960()) result = stack.method_7909().method_7884(new class_1838(p, class_1268.field_5808, hit));
        print("[" + p.method_7334().getName() + "] usa " + before + " sobre " + pos.method_23854() + " (" + side + "): " + result + " -> " + p.method_37908().method_8320(pos));
    }

    /** setblock X Y Z ns:block[prop=value,...] [DIM]: placement hooks and neighbour updates run (flags 3). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void setblock(String[] w) {
        class_2338 pos = new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
        String[] spec = w[4].split("[\\[\\]]");
        class_2960 rid = class_2960.method_12829(spec[0]);
        class_3218 level = w.length > 5 ? level(w[5]) : server.method_30002();
        if (rid == null || !class_7923.field_41175.method_10250(rid) || level == null) { print("bloque o dimensión desconocidos: " + String.join(" ", w)); return; }
        class_2248 block = class_7923.field_41175.method_10223(rid);
        class_2680 state = block.method_9564();
        for (String kv : spec.length > 1 ? spec[1].split(",") : new String[0]) {
            String[] pair = kv.split("=", 2);
            class_2769<?> property = block.method_9595().method_11663(pair[0].trim());
            Optional<?> value = property == null || pair.length < 2 ? Optional.empty() : property.method_11900(pair[1].trim());
            if (value.isEmpty()) { print("propiedad inválida: " + kv); return; }
            state = state.method_11657((class_2769) property, (Comparable) value.get());
        }
        boolean changed = level.method_8652(pos, state, 3);
        print("bloque " + pos.method_23854() + " (" + level.method_27983().method_29177() + ") = " + level.method_8320(pos) + (changed ? "" : " (sin cambios)"));
    }
}
