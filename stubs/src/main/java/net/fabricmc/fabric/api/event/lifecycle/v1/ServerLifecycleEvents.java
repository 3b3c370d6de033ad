/* Stand-in for Fabric API's ServerLifecycleEvents: fired by the host server as it starts and stops. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

/**
 * Only the four start and stop events are declared here, whereas Fabric API's
 * ServerLifecycleEvents also has data pack reload events.
 */
public final class ServerLifecycleEvents {
    public static final Event<ServerStarting> SERVER_STARTING = EventFactory.createArrayBacked(ServerStarting.class, ls -> s -> { for (var l : ls) l.onServerStarting(s); });
    public static final Event<ServerStarted> SERVER_STARTED = EventFactory.createArrayBacked(ServerStarted.class, ls -> s -> { for (var l : ls) l.onServerStarted(s); });
    public static final Event<ServerStopping> SERVER_STOPPING = EventFactory.createArrayBacked(ServerStopping.class, ls -> s -> { for (var l : ls) l.onServerStopping(s); });
    public static final Event<ServerStopped> SERVER_STOPPED = EventFactory.createArrayBacked(ServerStopped.class, ls -> s -> { for (var l : ls) l.onServerStopped(s); });

    public interface ServerStarting { void onServerStarting(MinecraftServer server); }

    public interface ServerStarted { void onServerStarted(MinecraftServer server); }

    public interface ServerStopping { void onServerStopping(MinecraftServer server); }

    public interface ServerStopped { void onServerStopped(MinecraftServer server); }
}
