/*
 * Stand-in for the host's MinecraftClient: the one console client (400x300 scaled window). It follows
 * one server player (integrated play), holds the open screen, key mappings, sounds and textures, and
 * runs the console's client lines (hostFollow, hostTick, hostKey, hostScreen, hostClick, hostScroll,
 * hostType, hostEsc). Payloads received while an input runs wait until it returns, as the client
 * thread's task queue does; before an input one frame is drawn, as the game draws between inputs.
 * Each tick the entities within 64 blocks of the followed player are drawn through their registered
 * renderers, and what a renderer draws is printed when it changes.
 */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.server.Main;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_636 field_1761;
    public final class_315 field_1690 = new class_315();
    public final class_312 field_1729 = new class_312();
    public final class_327 field_1772 = new class_327();
    private final class_1144 sounds = new class_1144();
    private final class_1060 textures = new class_1060();
    private final class_276 framebuffer = new class_276(400, 300);
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private final Map<Integer, String> drawn = new HashMap<>();
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private class_3222 followed;
    private int inputDepth;
    private double mouseX = -1, mouseY = -1;

    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    public static synchronized void hostReset() { instance = null; }

    /**
     * A null screen simply closes here; Minecraft puts a title screen in its place when no world
     * is loaded, and a death screen when the player is dead.
     */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null) old.method_25432();
        field_1755 = screen;
        if (screen != null) {
            Main.print("screen open: " + screen.method_25440().getString() + " (" + name(screen) + ")");
            screen.method_25423(this, 400, 300);
        } else if (old != null) {
            Main.print("screen closed: " + old.method_25440().getString() + " (" + name(old) + ")");
        }
    }

    public class_1144 method_1483() { return sounds; }

    public class_1060 method_1531() { return textures; }

    public class_276 method_1522() { return framebuffer; }

    /**
     * Always runs the task at once on the calling thread; Minecraft queues it for the client
     * thread when it is called from another thread.
     */
    public void execute(Runnable task) { task.run(); }

    public boolean hostDefer(Runnable task) {
        if (inputDepth == 0) return false;
        pending.add(task);
        return true;
    }

    private void input(Runnable action) {
        inputDepth++;
        try {
            action.run();
        } finally {
            inputDepth--;
        }
        while (inputDepth == 0 && !pending.isEmpty()) input(pending.poll());
    }

    private void onScreen(double x, double y, Runnable action) {
        input(() -> {
            mouseX = x;
            mouseY = y;
            if (field_1755 == null) {
                Main.print("no screen open");
                return;
            }
            field_1755.method_25394(new class_332(), (int) mouseX, (int) mouseY, 0.0F);
            action.run();
        });
    }

    public class_3222 hostFollowed() { return followed; }

    public void hostFollow(class_3222 player) {
        if (followed != null) {
            class_634 handler = field_1724.field_3944;
            method_1507(null);
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
        }
        followed = player;
        field_1724 = player == null ? null : new class_746(player);
        field_1761 = player == null ? null : new class_636(player);
    }

    public void hostMenuClosed(class_3222 player, class_1703 menu) {
        if (player == followed && field_1755 instanceof class_465<?> screen && screen.method_17577() == menu) method_1507(null);
    }

    public void hostTick() {
        input(() -> {
            if (field_1755 != null) field_1755.method_25393();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
            if (followed != null) drawEntities();
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void drawEntities() {
        for (class_1297 entity : followed.method_37908().hostEntities()) {
            class_5617<?> factory = EntityRendererRegistry.hostFactory(entity.method_5864());
            if (factory == null || entity.method_5649(followed.method_23317(), followed.method_23318(), followed.method_23321()) > 64 * 64) continue;
            class_897 renderer = renderers.computeIfAbsent(entity.method_5864(), t -> factory.create(new class_5617.class_5618()));
            Map<String, int[]> vertices = new LinkedHashMap<>();
            class_4597 buffers = layer -> hostVertexCounter(vertices.computeIfAbsent(layer.toString(), k -> new int[1]));
            renderer.method_3936(entity, entity.method_36454(), 1.0F, new class_4587(), buffers, 0xF000F0);
            List<String> parts = new ArrayList<>();
            vertices.forEach((texture, count) -> parts.add(texture + " (" + count[0] + " vértices)"));
            String now = parts.isEmpty() ? "nada" : String.join(", ", parts);
            if (!now.equals(drawn.put(entity.method_5628(), now))) {
                Main.print("render " + entity.method_5864() + " #" + entity.method_5628() + ": " + now);
            }
        }
    }

    /** A vertex consumer that counts the vertices (one per position) emitted into it. */
    private static class_4588 hostVertexCounter(int[] count) {
        return new class_4588() {
            public class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) { count[0]++; return this; }
            public class_4588 method_39415(int argb) { return this; }
            public class_4588 method_22913(float u, float v) { return this; }
            public class_4588 method_22922(int overlay) { return this; }
            public class_4588 method_60803(int light) { return this; }
            public class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) { return this; }
        };
    }

    /** An open screen takes the key ("CTRL+A" adds Control); otherwise the mapping bound to it counts a press. */
    public void hostKey(String name) {
        int mods = name.toUpperCase().startsWith("CTRL+") ? 2 : 0;
        int code = class_3675.hostCode(mods != 0 ? name.substring(5) : name);
        if (code < 0) Main.print("unknown key " + name);
        else if (field_1755 == null) input(() -> class_304.method_1420(class_3675.class_307.field_1668.method_1447(code)));
        else onScreen(mouseX, mouseY, () -> field_1755.method_25404(code, 0, mods));
    }

    public String hostScreen() {
        class_437 screen = field_1755;
        if (screen == null) return "no screen open";
        class_332 graphics = new class_332();
        screen.method_25394(graphics, (int) mouseX, (int) mouseY, 0.0F);
        List<String> out = new ArrayList<>();
        out.add("screen " + screen.method_25440().getString() + " (" + name(screen) + ") " + screen.field_22789 + "x" + screen.field_22790);
        for (class_339 widget : screen.hostWidgets()) out.add("  " + widget.hostDescribe());
        for (String line : graphics.hostLines()) out.add("  " + line);
        return String.join("\n", out);
    }

    public void hostClick(double x, double y) {
        onScreen(x, y, () -> {
            field_1729.hostSetLeft(true);
            try {
                field_1755.method_25402(x, y, 0);
            } finally {
                field_1729.hostSetLeft(false);
            }
        });
    }

    public void hostScroll(double x, double y, double amount) {
        onScreen(x, y, () -> field_1755.method_25401(x, y, 0.0, amount));
    }

    public void hostType(String text) {
        onScreen(mouseX, mouseY, () -> {
            if (!(field_1755.method_25399() instanceof class_342)) Main.print("no focused text field");
            else for (char c : text.toCharArray()) field_1755.method_25400(c, 0);
        });
    }

    public void hostEsc() {
        onScreen(mouseX, mouseY, () -> field_1755.method_25404(256, 0, 0));
    }

    private static String name(class_437 screen) {
        Class<?> c = screen.getClass();
        return (c.isAnonymousClass() ? c.getSuperclass() : c).getSimpleName();
    }
}
