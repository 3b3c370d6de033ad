/*
 * Test helper: boots the console host in-process through its start (net.minecraft.server.Main, the
 * same entry the README runs) in a temporary run folder, feeds it console lines and returns what it
 * printed for them.
 */
package com.renmerix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.server.Main;

public final class ConsoleHost implements AutoCloseable {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Main host;
    public final Path runDir;

    public ConsoleHost(Path runDir) {
        this.runDir = runDir;
        this.host = Main.boot(runDir, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    /** Runs the lines in order and returns everything printed while they ran. */
    public String run(String... lines) {
        int from = printed.size();
        for (String line : lines) {
            host.line(line);
        }
        return new String(printed.toByteArray(), from, printed.size() - from, StandardCharsets.UTF_8);
    }

    public net.minecraft.server.MinecraftServer server() {
        return host.server();
    }

    @Override
    public void close() {
        host.stop();
    }
}
