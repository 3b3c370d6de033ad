/*
 * Stand-in for the host's MinecraftClient (Minecraft): the one console client. It follows one server
 * player (integrated play), holds the open screen, key mappings, sounds and textures, and offers the
 * console host its input lines (hostFollow, hostTick, hostKey, hostScreen, hostClick, hostScroll,
 * hostType, hostEsc). The scaled window is 400x300.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.server.Main;

public class class_310 {
    public static final int HOST_WIDTH = 400;
    public static final int HOST_HEIGHT = 300;
    private static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    public class_638 field_1687;
    public class_636 field_1761;
    public final class_315 field_1690 = new class_315();
    public final class_312 field_1729 = new class_312();
    public final class_327 field_1772 = new class_327();
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private class_3222 followed;
    private final java.util.ArrayDeque<Runnable> pending = new java.util.ArrayDeque<>();
    private int inputDepth;
    private double mouseX = -1;
    private double mouseY = -1;

    private class_310() {
    }

    /** getInstance */
    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    /** Host: drops the client (screen, followed player, options), before the mods load again. */
    public static synchronized void hostReset() {
        instance = null;
    }

    /** setScreen: the old screen is removed, the new one initialised at the window size */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null) old.method_25432();
        field_1755 = screen;
        if (screen != null) {
            Main.print("screen open: " + screen.method_25440().getString() + " (" + hostName(screen) + ")");
            screen.method_25423(this, HOST_WIDTH, HOST_HEIGHT);
        } else if (old != null) {
            Main.print("screen closed: " + old.method_25440().getString() + " (" + hostName(old) + ")");
        }
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** getTextureManager */
    public class_1060 method_1531() {
        return textureManager;
    }

    /** execute: runs the task at once (one thread) */
    public void execute(Runnable task) {
        task.run();
    }

    /** Host: queues a task (a received payload) while an input is being handled; false when the client is idle. */
    public boolean hostDefer(Runnable task) {
        if (inputDepth == 0) return false;
        pending.add(task);
        return true;
    }

    /** Host: runs one input, then the tasks queued meanwhile, in order. */
    private void hostInput(Runnable input) {
        inputDepth++;
        try {
            input.run();
        } finally {
            inputDepth--;
        }
        while (inputDepth == 0 && !pending.isEmpty()) {
            Runnable task = pending.poll();
            inputDepth++;
            try {
                task.run();
            } finally {
                inputDepth--;
            }
        }
    }

    /** Host: the server player this client follows, or null. */
    public class_3222 hostFollowed() {
        return followed;
    }

    /** Host: the client follows this server player (null: none); a previous connection ends first. */
    public void hostFollow(class_3222 player) {
        if (followed != null) {
            class_634 handler = field_1724.field_3944;
            method_1507(null);
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
        }
        followed = player;
        if (player == null) {
            field_1724 = null;
            field_1761 = null;
            field_1687 = null;
            return;
        }
        field_1724 = new class_746(player);
        field_1761 = new class_636(player);
        field_1687 = new class_638(player.method_37908());
    }

    /** Host: the server closed this player's menu; the client's screen over that menu goes away. */
    public void hostMenuClosed(class_3222 player, class_1703 menu) {
        if (player == followed && field_1755 instanceof class_465<?> screen && screen.method_17577() == menu) {
            method_1507(null);
        }
    }

    /** Host: one client tick: the screen's tick, then the end-of-tick events. */
    public void hostTick() {
        hostInput(() -> hostDoTick());
    }

    private void hostDoTick() {
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host: presses the key with this name; an open screen takes it, otherwise the mapping bound to it counts a press. */
    public void hostKey(String name) {
        hostInput(() -> hostDoKey(name));
    }

    private void hostDoKey(String name) {
        // "CTRL+A" style names carry the Control modifier (GLFW_MOD_CONTROL = 2).
        int modifiers = name.toUpperCase(java.util.Locale.ROOT).startsWith("CTRL+") ? 2 : 0;
        if (modifiers != 0) name = name.substring(5);
        int code = class_3675.hostCode(name);
        if (code < 0) {
            Main.print("unknown key " + name);
            return;
        }
        if (field_1755 != null) {
            hostFrame();
            field_1755.method_25404(code, 0, modifiers);
            return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(code);
        class_304.method_1420(key);
    }

    /** Host: renders the open screen once into a recording GuiGraphics and returns what it drew. */
    public String hostScreen() {
        class_437 screen = field_1755;
        if (screen == null) return "no screen open";
        class_332 graphics = new class_332();
        screen.method_25394(graphics, (int) mouseX, (int) mouseY, 0.0F);
        List<String> out = new ArrayList<>();
        out.add("screen " + screen.method_25440().getString() + " (" + hostName(screen) + ") " + screen.field_22789 + "x" + screen.field_22790);
        for (class_339 widget : screen.hostWidgets()) out.add("  " + widget.hostDescribe());
        for (String line : graphics.hostLines()) out.add("  " + line);
        return String.join("\n", out);
    }

    /** Host: one frame of the open screen, drawn and thrown away, as the game draws before it handles input. */
    private void hostFrame() {
        if (field_1755 != null) field_1755.method_25394(new class_332(), (int) mouseX, (int) mouseY, 0.0F);
    }

    /** Host: a left click at a screen position. */
    public void hostClick(double x, double y) {
        hostInput(() -> hostDoClick(x, y));
    }

    private void hostDoClick(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (field_1755 == null) {
            Main.print("no screen open");
            return;
        }
        hostFrame();
        field_1729.hostSetLeft(true);
        try {
            field_1755.method_25402(x, y, 0);
        } finally {
            field_1729.hostSetLeft(false);
        }
    }

    /** Host: a vertical wheel scroll at a screen position. */
    public void hostScroll(double x, double y, double amount) {
        hostInput(() -> hostDoScroll(x, y, amount));
    }

    private void hostDoScroll(double x, double y, double amount) {
        mouseX = x;
        mouseY = y;
        if (field_1755 == null) {
            Main.print("no screen open");
            return;
        }
        hostFrame();
        field_1755.method_25401(x, y, 0.0, amount);
    }

    /** Host: types the text into the open screen's focused field, character by character. */
    public void hostType(String text) {
        hostInput(() -> hostDoType(text));
    }

    private void hostDoType(String text) {
        if (field_1755 == null) {
            Main.print("no screen open");
            return;
        }
        if (!(field_1755.method_25399() instanceof class_342)) {
            Main.print("no focused text field");
            return;
        }
        hostFrame();
        for (char c : text.toCharArray()) field_1755.method_25400(c, 0);
    }

    /** Host: presses Escape on the open screen. */
    public void hostEsc() {
        hostInput(() -> hostDoEsc());
    }

    private void hostDoEsc() {
        if (field_1755 == null) {
            Main.print("no screen open");
            return;
        }
        hostFrame();
        field_1755.method_25404(256, 0, 0);
    }

    private static String hostName(class_437 screen) {
        Class<?> c = screen.getClass();
        return c.isAnonymousClass() ? c.getSuperclass().getSimpleName() : c.getSimpleName();
    }
}
