/* Stand-in for the host's RegistryByteBuf: the packet buffer play payloads are encoded into. */
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
    public class_9129(ByteBuf parent) { super(parent); }
}
