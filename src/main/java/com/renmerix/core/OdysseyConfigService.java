/*
 * Loads config/cobble_go_odyssey/config.json with Gson when created, writing the defaults first
 * when the file is missing, the way OdysseyMenuServer handles its files. A file that cannot be read
 * or parsed is left as it is and the defaults are used. Sections or keys missing from the file keep
 * their defaults.
 */
package com.renmerix.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

/** Carga y guarda config.json. */
public final class OdysseyConfigService {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting()
            .disableHtmlEscaping().create();

    private OdysseyConfig config;

    public OdysseyConfigService() {
        this.config = load();
    }

    public OdysseyConfig config() {
        return config;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("cobble_go_odyssey").resolve("config.json");
    }

    private static OdysseyConfig load() {
        Path f = file();
        if (!Files.exists(f)) {
            OdysseyConfig defaults = new OdysseyConfig();
            write(defaults);
            return defaults;
        }
        try {
            OdysseyConfig read = GSON.fromJson(Files.readString(f, StandardCharsets.UTF_8), OdysseyConfig.class);
            if (read == null) {
                read = new OdysseyConfig();
            }
            // Gson leaves an absent section null; each one falls back to its defaults.
            OdysseyConfig defaults = new OdysseyConfig();
            if (read.team == null) read.team = defaults.team;
            if (read.exploration == null) read.exploration = defaults.exploration;
            if (read.features == null) read.features = defaults.features;
            if (read.lobbies == null) read.lobbies = defaults.lobbies;
            return read;
        } catch (Exception e) {
            RenmeRix.LOGGER.error("[config] no se pudo leer {}: se usa el valor por defecto", f, e);
            return new OdysseyConfig();
        }
    }

    private static void write(OdysseyConfig config) {
        Path f = file();
        try {
            Files.createDirectories(f.getParent());
            Path tmp = f.resolveSibling("config.json.tmp");
            Files.writeString(tmp, GSON.toJson(config), StandardCharsets.UTF_8);
            Files.move(tmp, f, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            RenmeRix.LOGGER.error("[config] no se pudo guardar {}", f, e);
        }
    }
}
