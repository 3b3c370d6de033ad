/* Stand-in for the host's ServerPlayNetworkHandler: the server end of one player's connection. */
package net.minecraft;

public class class_3244 {
    public class_3222 field_14140;
    public class_3244(class_3222 player) { this.field_14140 = player; }

}
