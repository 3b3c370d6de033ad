/* Stand-in for the host's Registries: the static registries, filled with the vanilla entries the code names. */
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197, class_2960.method_60656("air"));
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.field_41254, class_2960.method_60656("air"));
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(class_5321.method_29180(class_2960.method_60656("block_entity_type")), null);
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_5321.method_29180(class_2960.method_60656("sound_event")), null);
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(class_5321.method_29180(class_2960.method_60656("menu")), null);
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_5321.method_29180(class_2960.method_60656("entity_type")), null);

    static {
        class_2246.hostInit();
        class_1802.hostInit();
        class_3417.hostInit();
    }

    public static void hostMarkVanilla() {
        class_2246.hostInit();
        class_1802.hostInit();
        class_3417.hostInit();
        for (class_2378<?> r : all()) r.hostMarkVanilla();
    }

    private static java.util.List<class_2378<?>> all() {
        return java.util.List.of(field_41178, field_41175, field_41181, field_41172, field_41187, field_41177);
    }

    public static void hostResetToVanilla() {
        for (class_2378<?> r : all()) r.hostResetToVanilla();
    }
}
