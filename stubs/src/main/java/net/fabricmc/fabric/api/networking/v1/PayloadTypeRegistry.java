/*
 * Stand-in for Fabric API's PayloadTypeRegistry: the codec of each play payload id, one registry per
 * direction. Registering an id twice fails as in the real API.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("playS2C");
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("playC2S");

    private final String name;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String name) {
        this.name = name;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.containsKey(id.comp_2242())) {
            throw new IllegalArgumentException("Packet type " + id.comp_2242() + " is already registered in " + name);
        }
        codecs.put(id.comp_2242(), codec);
    }

    /** Host: forgets every registration (both directions), before the mods load again. */
    public static void hostReset() {
        PLAY_S2C.codecs.clear();
        PLAY_C2S.codecs.clear();
    }

    /** Host: the codec registered for this id, or null. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> class_9139<? super B, T> hostCodec(class_2960 id) {
        return (class_9139<? super B, T>) codecs.get(id);
    }

    /** Host: encodes the payload with its registered codec into a fresh buffer and decodes it back. */
    @SuppressWarnings("unchecked")
    static <T extends class_8710> T hostCross(PayloadTypeRegistry<class_9129> registry, T payload, String direction) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<? super class_9129, T> codec = registry.hostCodec(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + id + " is not registered in PayloadTypeRegistry." + registry.name + "()");
        }
        class_9129 buf = new class_9129(io.netty.buffer.Unpooled.buffer());
        codec.encode(buf, payload);
        net.minecraft.server.Main.print(direction + " " + id);
        return codec.decode(buf);
    }
}
