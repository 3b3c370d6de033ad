/*
 * Stand-in for the host's Language: English translations merged from every
 * assets/<namespace>/lang/en_us.json found on the class path; a missing key falls back.
 */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
            for (String path : net.minecraft.server.HostResources.list("assets/", "/lang/en_us.json")) {
                try (InputStream in = class_2477.class.getClassLoader().getResourceAsStream(path)) {
                    JsonObject json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) instance.entries.put(e.getKey(), e.getValue().getAsString());
                } catch (Exception e) {
                    System.err.println("Couldn't read language file " + path + ": " + e);
                }
            }
        }
        return instance;
    }

    public String method_48307(String key, String fallback) {
        return entries.getOrDefault(key, fallback);
    }

}
