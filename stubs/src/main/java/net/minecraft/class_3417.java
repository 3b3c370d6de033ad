/* Stand-in for the host's SoundEvents: the vanilla sounds the code plays. */
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    /**
     * Only four of the host's sound events are defined in this stub.
     */
    public static final class_3414 field_15195 = register("ui.toast.challenge_complete");
    public static final class_3414 field_14709 = register("entity.player.levelup");
    public static final class_3414 field_14627 = register("entity.experience_orb.pickup");
    public static final class_3414 field_15015 = register("ui.button.click");

    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60656(path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    static void hostInit() {
    }
}
