/*
 * Stand-in for Fabric Loader's implementation: reads every fabric.mod.json on the class path, keeps
 * the mod ids, and calls every "main" entrypoint, then every "client" one, as the loader does. A new
 * boot in the same JVM first drops every listener, receiver and client registration.
 */
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    private Path gameDir = Path.of("").toAbsolutePath();
    private final Set<String> mods = new HashSet<>();

    public static void boot(Path runDir) {
        net.fabricmc.fabric.api.event.EventFactory.hostReset();
        net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.hostReset();
        net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.hostReset();
        net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.hostReset();
        net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry.ITEM.hostReset();
        net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry.hostReset();
        net.minecraft.class_3929.hostReset();
        net.minecraft.class_304.hostReset();
        net.minecraft.class_5272.hostReset();
        net.minecraft.class_310.hostReset();
        INSTANCE.gameDir = runDir.toAbsolutePath().normalize();
        INSTANCE.mods.clear();
        List<String> main = new ArrayList<>(), client = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                    INSTANCE.mods.add(json.get("id").getAsString());
                    JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
                    collect(entrypoints, "main", main);
                    collect(entrypoints, "client", client);
                }
            }
            for (String name : main) ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
            // In this stub client entrypoints run in every boot, whereas Fabric Loader calls them
            // only in a client environment.
            for (String name : client) ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
        } catch (IOException | ReflectiveOperationException e) {
            throw new RuntimeException("Could not load the mods", e);
        }
    }

    private static void collect(JsonObject entrypoints, String key, List<String> into) {
        if (!entrypoints.has(key)) return;
        // In this stub an object entry's adapter key is ignored and each value must name a class
        // with a no-arg constructor; Fabric Loader hands it to the named language adapter, which
        // also takes forms like Class::field.
        for (JsonElement e : entrypoints.getAsJsonArray(key)) into.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
    }

    public Path getGameDir() { return gameDir; }

    public Path getConfigDir() {
        Path dir = gameDir.resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new RuntimeException("Could not create config directory " + dir, e);
        }
        return dir;
    }

    /**
     * In this stub only ids from fabric.mod.json files count, while Fabric Loader also reports
     * built-in mods such as minecraft and java as loaded.
     */
    public boolean isModLoaded(String id) { return mods.contains(id); }
}
