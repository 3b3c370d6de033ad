/*
 * Host stand-in helper (no game counterpart by this name): lists resources of every mod root on the class path
 * (each folder or jar holding a fabric.mod.json), like the game's resource loading, e.g. assets/<ns>/lang/en_us.json.
 */
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class HostResources {
    private HostResources() {}

    /** Resource paths that start with prefix and end with suffix, sorted. */
    public static List<String> list(String prefix, String suffix) {
        TreeSet<String> found = new TreeSet<>();
        try {
            for (URL url : Collections.list(HostResources.class.getClassLoader().getResources("fabric.mod.json"))) {
                if ("jar".equals(url.getProtocol())) {
                    try (JarFile jar = new JarFile(Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()).toFile())) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(prefix) && n.endsWith(suffix)).forEach(found::add);
                    }
                } else {
                    Path root = Paths.get(url.toURI()).getParent();
                    if (!Files.isDirectory(root.resolve(prefix))) continue;
                    try (Stream<Path> walk = Files.walk(root.resolve(prefix))) {
                        walk.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                            .filter(n -> n.startsWith(prefix) && n.endsWith(suffix)).forEach(found::add);
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not list resources " + prefix + "*" + suffix, e);
        }
        return new ArrayList<>(found);
    }
}
