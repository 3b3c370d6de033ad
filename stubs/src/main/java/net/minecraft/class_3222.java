/* Stand-in for the host's ServerPlayerEntity: a connected player; what it receives is printed on the console. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
        this.field_13987 = new class_3244(this);
    }

    private String name() { return method_7334().getName(); }
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    @Override
    public MinecraftServer method_5682() { return field_13995; }

    @Override
    public boolean method_5687(int level) { return field_13995.hostPermissionLevel(method_7334()) >= level; }

    @Override
    public void method_43496(class_2561 message) {
        Main.print("[" + name() + "] " + Main.plain(message));
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        Main.print("[" + name() + "]" + (overlay ? " (barra) " : " ") + Main.plain(message));
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (world != method_37908()) {
            ((class_3218) method_37908()).hostRemoveEntity(this);
            hostSetWorld(world);
            world.hostAddPlayer(this);
        }
        method_5808(x, y, z, yaw, pitch);
        method_24830(true);
        Main.print("[" + name() + "] tp " + world.method_27983().method_29177() + " " + x + " " + y + " " + z);
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != field_7498) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 menu = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        // Returns empty with no message; Minecraft first tells a spectator that the container
        // cannot be opened.
        if (menu == null) return OptionalInt.empty();
        field_7512 = menu;
        Main.print("[" + name() + "] menú abierto: " + menu.method_17358() + " «" + Main.plain(factory.method_5476()) + "»");
        Main.hostOpenMenu(this, menu, factory.method_5476());
        return OptionalInt.of(screenHandlerSyncId);
    }

    @Override
    public void method_7346() {
        class_1703 menu = field_7512;
        if (menu != field_7498) Main.print("[" + name() + "] menú cerrado: " + menu.method_17358());
        super.method_7346();
        if (menu != field_7498) Main.hostMenuClosed(this, menu);
    }

    public void hostTick() {
        class_1661 inv = method_31548();
        for (class_2371<class_1799> list : java.util.List.of(inv.field_7547, inv.field_7548, inv.field_7544)) {
            for (int i = 0; i < list.size(); i++) {
                class_1799 stack = list.get(i);
                if (!stack.method_7960()) stack.method_7909().method_7888(stack, method_37908(), this, i, inv.field_7545 == i);
            }
        }
        if (!field_7512.method_7597(this)) method_7346();
    }
}
