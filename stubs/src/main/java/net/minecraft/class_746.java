/*
 * Stand-in for the host's ClientPlayerEntity. In integrated play it is the client's face of the
 * followed server player: it reads that player's inventory, hands, aim and sneaking, and its level is a
 * client world of that player's level.
 */
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_3222 player;
    public final class_634 field_3944;

    public class_746(class_3222 player) {
        super(player.method_37908(), player.method_7334());
        this.player = player;
        this.field_3944 = new class_634(player);
    }

    public class_1661 method_31548() { return player.method_31548(); }

    public class_1799 method_6047() { return player.method_6047(); }

    public class_1799 method_6079() { return player.method_6079(); }

    public class_1937 method_37908() { return new class_638(player.method_37908().method_27983()); }

    public float method_36454() { return player.method_36454(); }

    public float method_36455() { return player.method_36455(); }

    public boolean method_5715() { return player.method_5715(); }

    /** sendMessage: to the chat, or the action bar when overlay. */
    public void method_7353(class_2561 message, boolean overlay) {
        net.minecraft.server.Main.print((overlay ? "client action bar: " : "client chat: ") + class_327.hostStrip(message.getString()));
    }

    /** closeHandledScreen: the server closes the menu, the client its screen. */
    public void method_7346() {
        player.method_7346();
        class_310.method_1551().method_1507(null);
    }
}
