/*
 * Stand-in for Fabric API's ServerPlayNetworking: server receivers by payload id, and sending to a
 * player. A sent payload crosses through its playS2C codec and reaches the client's receiver when the
 * console client follows that player.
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

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playC2S().hostCodec(type.comp_2242()) == null) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.comp_2242() + "\" for C2S play");
        }
        if (RECEIVERS.containsKey(type.comp_2242())) return false;
        RECEIVERS.put(type.comp_2242(), handler);
        return true;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.hostCross(PayloadTypeRegistry.playS2C(), payload, "S->C");
        class_310 client = class_310.method_1551();
        if (client.hostFollowed() == player) {
            ClientPlayNetworking.hostReceive(received);
        }
    }

    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return ClientPlayNetworking.hostHasReceiver(type.comp_2242());
    }

    public static PacketSender getSender(class_3222 player) {
        return payload -> send(player, payload);
    }

    /** Host: a C2S payload already decoded, handed to its server receiver. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void hostReceive(class_3222 player, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler == null) {
            net.minecraft.server.Main.print("  (el servidor no tiene receptor para " + payload.method_56479().comp_2242() + ")");
            return;
        }
        handler.receive(payload, new Context() {
            @Override public class_3222 player() { return player; }
            @Override public MinecraftServer server() { return player.method_5682(); }
            @Override public PacketSender responseSender() { return getSender(player); }
        });
    }

    /** Host: forgets every receiver, before the mods load again. */
    public static void hostReset() {
        RECEIVERS.clear();
    }

    /** Host: whether the server has a receiver for this id. */
    public static boolean hostHasReceiver(class_2960 id) {
        return RECEIVERS.containsKey(id);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();

        PacketSender responseSender();
    }
}
