/*
 * Stand-in for Fabric API's ServerPlayNetworking: server receivers by payload id, and sending to a
 * player through the playS2C codec; the payload reaches the client's receiver when the console
 * client follows that player.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playC2S().hostHas(type.comp_2242())) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.comp_2242() + "\" for C2S play");
        }
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /**
     * In this stub delivery to the client receiver happens inside this call, unlike Fabric API,
     * which queues the packet on the player's connection.
     */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().hostCross(payload, "S->C");
        if (class_310.method_1551().hostFollowed() == player) ClientPlayNetworking.hostReceive(received);
    }

    /**
     * In this stub the player is ignored and the answer is only whether any client receiver exists
     * for the id, whereas Fabric API checks the channels that player's client declared.
     */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) { return ClientPlayNetworking.hostHasReceiver(type.comp_2242()); }

    public static PacketSender getSender(class_3222 player) { return payload -> send(player, payload); }

    public static void hostReset() { RECEIVERS.clear(); }

    public static boolean hostHasReceiver(class_2960 id) { return RECEIVERS.containsKey(id); }

    /** Host: a C2S payload already decoded, handed to its server receiver. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void hostReceive(class_3222 player, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler == null) return;
        handler.receive(payload, new Context() {
            public class_3222 player() { return player; }
            public MinecraftServer server() { return player.method_5682(); }
            public PacketSender responseSender() { return getSender(player); }
        });
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();

        PacketSender responseSender();
    }
}
