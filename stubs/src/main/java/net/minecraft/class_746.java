/*
 * Stand-in for the host's ClientPlayerEntity (LocalPlayer). In integrated play it is the client's face
 * of the followed server player: it reads that player's inventory, hands, level, position and aim.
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

    @Override
    public class_1661 method_31548() {
        return player.method_31548();
    }

    @Override
    public class_1799 method_6047() {
        return player.method_6047();
    }

    @Override
    public class_1799 method_6079() {
        return player.method_6079();
    }

    @Override
    public class_1937 method_37908() {
        return player.method_37908();
    }

    @Override
    public double method_23317() {
        return player.method_23317();
    }

    @Override
    public double method_23318() {
        return player.method_23318();
    }

    @Override
    public double method_23321() {
        return player.method_23321();
    }

    @Override
    public class_243 method_19538() {
        return player.method_19538();
    }

    @Override
    public class_2338 method_24515() {
        return player.method_24515();
    }

    @Override
    public float method_36454() {
        return player.method_36454();
    }

    @Override
    public float method_36455() {
        return player.method_36455();
    }

    @Override
    public boolean method_5715() {
        return player.method_5715();
    }

    @Override
    public class_243 method_33571() {
        return player.method_33571();
    }

    @Override
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        return player.method_5745(maxDistance, tickDelta, includeFluids);
    }

    /** sendMessage: to the chat, or to the action bar when overlay */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        net.minecraft.server.Main.print((overlay ? "client action bar: " : "client chat: ") + class_327.hostStrip(message.getString()));
    }

    /** closeHandledScreen: the server side closes the menu, the client its screen */
    @Override
    public void method_7346() {
        player.method_7346();
        class_310.method_1551().method_1507(null);
    }

    /** Host: the server player this client player shows. */
    public class_3222 hostPlayer() {
        return player;
    }
}
