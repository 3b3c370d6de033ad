/* Stand-in for the host's DataComponentTypes: the item data components the code reads and writes. */
package net.minecraft;

public final class class_9334 {
    private class_9334() {}

    public static final class_9331<class_9279> field_49628 = new class_9331<>("minecraft:custom_data");
    public static final class_9331<class_2561> field_49631 = new class_9331<>("minecraft:custom_name");
}
