/*
 * Host stand-in helper (no game counterpart by this name): finds resources on the class path the way
 * the game's resource loading does, by walking every class path root (folders and jars) for paths
 * with a given prefix and suffix, e.g. assets/.../lang/en_us.json or data/.../dimension/....json.
 */
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class HostResources {
    private HostResources() {}

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : HostResources.class.getClassLoader();
    }

    /** Every class path root: folders and jar files. */
    private static Set<Path> roots() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String marker : new String[]{"fabric.mod.json", "assets", "data", "META-INF/MANIFEST.MF"}) {
            try {
                Enumeration<URL> urls = loader().getResources(marker);
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if ("jar".equals(url.getProtocol())) {
                        roots.add(Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()));
                    } else if ("file".equals(url.getProtocol())) {
                        Path p = Paths.get(url.toURI());
                        for (int i = 0; i < marker.split("/").length; i++) p = p.getParent();
                        roots.add(p);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isBlank()) roots.add(Paths.get(entry).toAbsolutePath());
        }
        return roots;
    }

    /** Resource paths (with '/') that start with prefix and end with suffix, sorted. */
    public static List<String> list(String prefix, String suffix) {
        Set<String> found = new TreeSet<>();
        for (Path root : roots()) {
            try {
                if (Files.isDirectory(root)) {
                    Path base = root.resolve(prefix);
                    if (!Files.isDirectory(base)) continue;
                    try (Stream<Path> walk = Files.walk(base)) {
                        walk.filter(Files::isRegularFile)
                            .map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                            .filter(s -> s.startsWith(prefix) && s.endsWith(suffix))
                            .forEach(found::add);
                    }
                } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String name = e.nextElement().getName();
                            if (name.startsWith(prefix) && name.endsWith(suffix)) found.add(name);
                        }
                    }
                }
            } catch (IOException ignored) {
            }
        }
        return new ArrayList<>(found);
    }

    /** Every copy of one resource path on the class path, in class path order. */
    public static List<URL> all(String path) {
        List<URL> urls = new ArrayList<>();
        try {
            Enumeration<URL> e = loader().getResources(path);
            while (e.hasMoreElements()) urls.add(e.nextElement());
        } catch (IOException ignored) {
        }
        return urls;
    }

    /** Opens the first copy of a resource path; null when absent. */
    public static InputStream open(String path) throws IOException {
        URL url = loader().getResource(path);
        return url == null ? null : url.openStream();
    }
}
