/*
 * Stand-in for Fabric API's ClientPlayNetworking: client receivers by payload id, and sending to the
 * server as the followed player. A sent payload crosses through its playC2S codec.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playS2C().hostCodec(type.comp_2242()) == null) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.comp_2242() + "\" for S2C play");
        }
        if (RECEIVERS.containsKey(type.comp_2242())) return false;
        RECEIVERS.put(type.comp_2242(), handler);
        return true;
    }

    public static boolean canSend(class_8710.class_9154<?> type) {
        return ServerPlayNetworking.hostHasReceiver(type.comp_2242());
    }

    public static void send(class_8710 payload) {
        class_3222 player = class_310.method_1551().hostFollowed();
        if (player == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        class_8710 received = crossC2S(payload);
        ServerPlayNetworking.hostReceive(player, received);
    }

    private static class_8710 crossC2S(class_8710 payload) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<? super class_9129, class_8710> codec = PayloadTypeRegistry.playC2S().hostCodec(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + id + " is not registered in PayloadTypeRegistry.playC2S()");
        }
        class_9129 buf = new class_9129(io.netty.buffer.Unpooled.buffer());
        codec.encode(buf, payload);
        net.minecraft.server.Main.print("C->S " + id);
        return codec.decode(buf);
    }

    /**
     * Host: an S2C payload already decoded, handed to its client receiver; while the client is
     * handling an input it waits until that input returns, as the client thread's task queue does.
     */
    public static <T extends class_8710> void hostReceive(T payload) {
        class_310 client = class_310.method_1551();
        Runnable delivery = () -> deliver(payload);
        if (!client.hostDefer(delivery)) delivery.run();
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void deliver(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler == null) {
            net.minecraft.server.Main.print("  (el cliente no tiene receptor para " + payload.method_56479().comp_2242() + ")");
            return;
        }
        class_310 client = class_310.method_1551();
        handler.receive(payload, new Context() {
            @Override public class_310 client() { return client; }
            @Override public class_746 player() { return client.field_1724; }
            @Override public PacketSender responseSender() { return ClientPlayNetworking::send; }
        });
    }

    /** Host: forgets every receiver, before the mods load again. */
    public static void hostReset() {
        RECEIVERS.clear();
    }

    /** Host: whether the client has a receiver for this id. */
    public static boolean hostHasReceiver(class_2960 id) {
        return RECEIVERS.containsKey(id);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();

        PacketSender responseSender();
    }
}
