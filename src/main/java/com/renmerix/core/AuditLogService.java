/*
 * AuditEventService that appends one line per event to odyssey_audit.log in the world folder:
 * UTC time, event type, actor (consola when there is none) and detail.
 */
package com.renmerix.core;

import com.renmerix.core.api.AuditEventService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.UUID;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/** Registro de auditoría en el mundo. */
public final class AuditLogService implements AuditEventService {

    @Override
    public synchronized void record(MinecraftServer server, String type, UUID actorUuid, String detail) {
        String line = Instant.now() + " " + type + " actor=" + (actorUuid != null ? actorUuid : "consola")
                + " " + detail + System.lineSeparator();
        Path file = server.method_27050(class_5218.field_24188).resolve("odyssey_audit.log");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, line, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            RenmeRix.LOGGER.error("[audit] no se pudo escribir {}: {}", file, line.trim(), e);
        }
    }
}
