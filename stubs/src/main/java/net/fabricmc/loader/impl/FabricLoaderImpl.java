/*
 * Stand-in for Fabric Loader's implementation: reads every fabric.mod.json on the class path, keeps
 * the mod ids, and calls every "main" entrypoint, then every "client" one, as the loader does.
 */
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private Path gameDir = Path.of(".").toAbsolutePath().normalize();
    private final Set<String> mods = new LinkedHashSet<>();

    private FabricLoaderImpl() {
    }

    /** Loads the mods on the class path and runs their entrypoints (main, then client). */
    public static void boot(Path runDir) {
        hostReset();
        INSTANCE.gameDir = runDir.toAbsolutePath().normalize();
        INSTANCE.mods.clear();
        List<String> main = new ArrayList<>();
        List<String> client = new ArrayList<>();
        try {
            Enumeration<URL> files = FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json");
            for (URL url : Collections.list(files)) {
                try (InputStream in = url.openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    INSTANCE.mods.add(json.get("id").getAsString());
                    if (json.has("entrypoints")) {
                        JsonObject entrypoints = json.getAsJsonObject("entrypoints");
                        collect(entrypoints, "main", main);
                        collect(entrypoints, "client", client);
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException("Failed to read fabric.mod.json files", e);
        }
        for (String name : main) ((ModInitializer) create(name)).onInitialize();
        for (String name : client) ((ClientModInitializer) create(name)).onInitializeClient();
    }

    /** A second boot in the same JVM starts from no listeners, receivers or client registrations. */
    private static void hostReset() {
        net.fabricmc.fabric.api.event.EventFactory.hostReset();
        net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.hostReset();
        net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.hostReset();
        net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.hostReset();
        net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry.ITEM.hostReset();
        net.minecraft.class_3929.hostReset();
        net.minecraft.class_304.hostReset();
        net.minecraft.class_5272.hostReset();
        net.minecraft.class_310.hostReset();
    }

    private static void collect(JsonObject entrypoints, String key, List<String> into) {
        if (!entrypoints.has(key)) return;
        for (JsonElement e : entrypoints.getAsJsonArray(key)) {
            into.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not create entrypoint " + className, e);
        }
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    @Override
    public Path getConfigDir() {
        Path dir = gameDir.resolve("config");
        try {
            java.nio.file.Files.createDirectories(dir);
        } catch (java.io.IOException e) {
            throw new RuntimeException("Could not create config directory " + dir, e);
        }
        return dir;
    }

    @Override
    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }
}
