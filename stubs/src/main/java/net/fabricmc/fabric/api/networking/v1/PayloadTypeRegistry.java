/* Stand-in for Fabric API's PayloadTypeRegistry: the codec of each play payload id, per direction. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.Main;

/**
 * Only the two play-phase registries exist here, whereas Fabric API's PayloadTypeRegistry also
 * offers configuration-phase registries.
 */
public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("playS2C"), PLAY_C2S = new PayloadTypeRegistry<>("playC2S");
    private final String name;
    private final Map<class_2960, class_9139<? super B, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String name) { this.name = name; }

    public static PayloadTypeRegistry<class_9129> playS2C() { return PLAY_S2C; }

    public static PayloadTypeRegistry<class_9129> playC2S() { return PLAY_C2S; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.comp_2242(), codec) != null) throw new IllegalArgumentException("Packet type " + id.comp_2242() + " is already registered!");
    }

    public static void hostReset() {
        PLAY_S2C.codecs.clear();
        PLAY_C2S.codecs.clear();
    }

    public boolean hostHas(class_2960 id) { return codecs.containsKey(id); }

    /** Host: encodes the payload with its registered codec into a fresh buffer, prints "S->C id" or "C->S id", decodes it back. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T hostCross(T payload, String direction) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<? super class_9129, T> codec = (class_9139<? super class_9129, T>) codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered in PayloadTypeRegistry." + name + "()");
        class_9129 buf = new class_9129(io.netty.buffer.Unpooled.buffer());
        codec.encode(buf, payload);
        Main.print(direction + " " + id);
        return codec.decode(buf);
    }
}
