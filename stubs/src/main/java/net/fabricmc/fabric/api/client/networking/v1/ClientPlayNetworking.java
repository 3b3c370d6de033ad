/*
 * Stand-in for Fabric API's ClientPlayNetworking: client receivers by payload id, and sending to the
 * server as the followed player through the playC2S codec. Received payloads wait while the client
 * handles an input (class_310.hostDefer).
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

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playS2C().hostHas(type.comp_2242())) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.comp_2242() + "\" for S2C play");
        }
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static boolean canSend(class_8710.class_9154<?> type) { return ServerPlayNetworking.hostHasReceiver(type.comp_2242()); }

    /**
     * In this stub the payload is encoded, decoded and handed to the server receiver within this
     * call, whereas Fabric API queues it on the network connection.
     */
    public static void send(class_8710 payload) {
        class_3222 player = class_310.method_1551().hostFollowed();
        if (player == null) throw new IllegalStateException("Cannot send packets when not in game!");
        ServerPlayNetworking.hostReceive(player, PayloadTypeRegistry.playC2S().hostCross(payload, "C->S"));
    }

    public static void hostReset() { RECEIVERS.clear(); }

    public static boolean hostHasReceiver(class_2960 id) { return RECEIVERS.containsKey(id); }

    /** Host: an S2C payload already decoded, handed to its client receiver (after the running input, if any). */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void hostReceive(T payload) {
        class_310 client = class_310.method_1551();
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler == null) return;
        Runnable delivery = () -> handler.receive(payload, new Context() {
            public class_310 client() { return client; }
            public class_746 player() { return client.field_1724; }
            public PacketSender responseSender() { return ClientPlayNetworking::send; }
        });
        if (!client.hostDefer(delivery)) delivery.run();
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();

        PacketSender responseSender();
    }
}
