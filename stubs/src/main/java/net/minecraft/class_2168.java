/*
 * Stand-in for the host's ServerCommandSource: who runs a command (console or an entity), with its
 * permission level; feedback goes to the player, or to the console through Main.print.
 */
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;
    private final boolean silent;
    private final String name;
    private final class_3218 world;
    private final class_243 position;

    public class_2168(MinecraftServer server, class_1297 entity, int level, boolean silent, String name, class_3218 world, class_243 position) {
        this.server = server;
        this.entity = entity;
        this.level = level;
        this.silent = silent;
        this.name = name;
        this.world = world;
        this.position = position;
    }

    public MinecraftServer method_9211() { return server; }
    public class_1297 method_9228() { return entity; }
    public class_3222 method_44023() { return entity instanceof class_3222 p ? p : null; }

    public class_243 method_9222() { return position; }
    public String method_9214() { return name; }
    public boolean method_9259(int required) { return level >= required; }
    public class_2168 method_9206(int newLevel) { return new class_2168(server, entity, newLevel, silent, name, world, position); }
    public class_2168 method_9217() { return new class_2168(server, entity, level, true, name, world, position); }

    private void output(String text) {
        if (entity instanceof class_3222 p) p.method_43496(class_2561.method_43470(text));
        else if (entity == null) Main.print("[consola] " + text);
    }

    /**
     * The sendCommandFeedback game rule is never checked here, and ops get the relayed text plain
     * rather than vanilla's grey italic admin line.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (silent) return;
        String text = Main.plain(feedback.get());
        output(text);
        if (broadcastToOps) {
            String relayed = "[" + name + ": " + text + "]";
            for (class_3222 op : server.method_3760().method_14571()) {
                if (op != entity && op.method_5687(2)) op.method_43496(class_2561.method_43470(relayed));
            }
            if (entity != null) Main.print("[consola] " + relayed);
        }
    }

    public void method_9213(class_2561 message) {
        if (silent) return;
        output("(error) " + Main.plain(message));
    }
}
