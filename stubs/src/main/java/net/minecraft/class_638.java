/* Stand-in for the host's ClientWorld: the client's face of the followed player's level (method_8608 is true); it holds nothing itself. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key) {
        super(key, true);
    }

    @Override
    public MinecraftServer method_8503() { return null; }
}
