/* Stand-in for the host's ClientPlayerInteractionManager (MultiPlayerGameMode): menu button clicks reach the server's menu. */
package net.minecraft;

public class class_636 {
    private final class_3222 player;

    public class_636(class_3222 player) {
        this.player = player;
    }

    /**
     * Clicks the server player's open menu directly and ignores clicker; the game's version clicks
     * the client menu and sends a click packet.
     */
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 clicker) {
        class_1703 menu = player.field_7512;
        if (menu != null && menu.field_7763 == syncId) {
            menu.method_7593(slotId, button, actionType, player);
        }
    }

    public void method_2900(int syncId, int buttonId) {
        class_1703 menu = player.field_7512;
        if (menu != null && menu.field_7763 == syncId) {
            menu.method_7604(player, buttonId);
        }
    }
}
