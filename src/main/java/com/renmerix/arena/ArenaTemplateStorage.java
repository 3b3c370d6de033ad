/*
 * Arena templates kept as gzip NBT files under the world folder (odyssey_arena_templates/KEY.nbt).
 * A template holds its size, a palette of block states and the non-air blocks as
 * (dx, dy, dz, palette index) quadruples; every other position of the box is air. Applying writes
 * a template into a level from a corner and capturing reads a box back into a file, both one Y
 * layer per server tick (tick is hooked on the end of the server tick); the callback gets true
 * when the whole job succeeded. A bundled resource can be applied or published as the saved
 * template.
 */
package com.renmerix.arena;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2512;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArenaTemplateStorage {
    private static final Logger LOGGER = LoggerFactory.getLogger("RenmeRix-ArenaTemplates");
    private static final int COMPOUND_TAG = 10;

    /** Running jobs by level id + "/" + template key, in start order. */
    private static final Map<String, Job> JOBS = new LinkedHashMap<>();

    static {
        // Jobs hold levels of one server run; a later start must not see them.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> JOBS.clear());
    }

    private ArenaTemplateStorage() {}

    public static Path file(class_3218 level, String key) {
        return level.method_8503().method_27050(class_5218.field_24188).resolve("odyssey_arena_templates/" + key + ".nbt");
    }

    public static boolean exists(class_3218 level, String key) {
        return Files.isRegularFile(file(level, key));
    }

    public static boolean isCaptureActive(class_3218 level, String key) {
        return JOBS.get(jobKey(level, key)) instanceof Capture;
    }

    /** Applies the saved template KEY with its lowest corner at min. */
    public static boolean beginApply(class_3218 level, String key, class_2338 min, Consumer<Boolean> done) {
        try {
            return beginApply(level, key, class_2507.method_30613(file(level, key), class_2505.method_53898()), min, done);
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Could not read arena template {}", key, e);
            return false;
        }
    }

    /** Applies a template bundled with the mod (a class path resource) with its lowest corner at min. */
    public static boolean beginApplyResource(class_3218 level, String key, String resource, class_2338 min, Consumer<Boolean> done) {
        try (InputStream in = ArenaTemplateStorage.class.getResourceAsStream(resource)) {
            if (in == null) {
                LOGGER.error("Arena template resource {} is missing", resource);
                return false;
            }
            return beginApply(level, key, class_2507.method_10629(in, class_2505.method_53898()), min, done);
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Could not read arena template resource {}", resource, e);
            return false;
        }
    }

    private static boolean beginApply(class_3218 level, String key, class_2487 tag, class_2338 min, Consumer<Boolean> done) {
        String jobKey = jobKey(level, key);
        if (JOBS.containsKey(jobKey)) return false;
        int[] size = tag.method_10561("size");
        if (size.length != 3 || size[0] <= 0 || size[1] <= 0 || size[2] <= 0) return false;
        class_2499 paletteTag = tag.method_10554("palette", COMPOUND_TAG);
        List<class_2680> palette = new ArrayList<>();
        for (int i = 0; i < paletteTag.size(); i++) {
            palette.add(class_2512.method_10681(class_7923.field_41175.method_46771(), paletteTag.method_10602(i)));
        }
        int[] blocks = tag.method_10561("blocks");
        Map<Long, class_2680> states = new HashMap<>();
        for (int i = 0; i + 3 < blocks.length; i += 4) {
            if (blocks[i + 3] < 0 || blocks[i + 3] >= palette.size()) return false;
            states.put(index(blocks[i], blocks[i + 1], blocks[i + 2]), palette.get(blocks[i + 3]));
        }
        JOBS.put(jobKey, new Apply(level, min, size, states, done));
        return true;
    }

    /** Captures the box min..max (inclusive) into the template KEY; false when busy or the bounds are invalid. */
    public static boolean beginCapture(class_3218 level, String key, class_2338 min, class_2338 max, Consumer<Boolean> done) {
        String jobKey = jobKey(level, key);
        if (JOBS.containsKey(jobKey)) return false;
        if (max.method_10263() < min.method_10263() || max.method_10264() < min.method_10264() || max.method_10260() < min.method_10260()) return false;
        int[] size = {max.method_10263() - min.method_10263() + 1, max.method_10264() - min.method_10264() + 1, max.method_10260() - min.method_10260() + 1};
        JOBS.put(jobKey, new Capture(level, file(level, key), min, size, done));
        return true;
    }

    /** Copies a bundled template over the saved template KEY. */
    public static boolean publishResource(class_3218 level, String key, String resource) {
        try (InputStream in = ArenaTemplateStorage.class.getResourceAsStream(resource)) {
            if (in == null) return false;
            Path target = file(level, key);
            Files.createDirectories(target.getParent());
            Path temp = target.resolveSibling(key + ".nbt.tmp");
            Files.copy(in, temp, StandardCopyOption.REPLACE_EXISTING);
            Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            LOGGER.error("Could not publish arena template {}", resource, e);
            return false;
        }
    }

    /** One layer of every running job; finished jobs are removed before their callback runs. */
    public static void tick(MinecraftServer server) {
        for (Map.Entry<String, Job> entry : new ArrayList<>(JOBS.entrySet())) {
            Job job = entry.getValue();
            boolean ok;
            try {
                if (!job.step()) continue;
                ok = job.finish();
            } catch (RuntimeException e) {
                LOGGER.error("Arena template job {} failed", entry.getKey(), e);
                ok = false;
            }
            JOBS.remove(entry.getKey());
            try {
                job.done.accept(ok);
            } catch (RuntimeException e) {
                LOGGER.error("Arena template callback {} failed", entry.getKey(), e);
            }
        }
    }

    private static String jobKey(class_3218 level, String key) {
        return level.method_27983().method_29177() + "/" + key;
    }

    private static long index(int dx, int dy, int dz) {
        return ((long) dy << 42) | ((long) (dz & 0x1FFFFF) << 21) | (dx & 0x1FFFFF);
    }

    private abstract static class Job {
        final class_3218 level;
        final class_2338 min;
        final int[] size;
        final Consumer<Boolean> done;
        int layer;

        Job(class_3218 level, class_2338 min, int[] size, Consumer<Boolean> done) {
            this.level = level; this.min = min; this.size = size; this.done = done;
        }

        /** Handles the next Y layer; true once every layer is done. */
        boolean step() {
            for (int dx = 0; dx < size[0]; dx++) {
                for (int dz = 0; dz < size[2]; dz++) {
                    visit(dx, layer, dz, min.method_10069(dx, layer, dz));
                }
            }
            return ++layer >= size[1];
        }

        abstract void visit(int dx, int dy, int dz, class_2338 pos);

        abstract boolean finish();
    }

    private static final class Apply extends Job {
        private final Map<Long, class_2680> states;
        private final class_2680 air = class_2246.field_10124.method_9564();

        Apply(class_3218 level, class_2338 min, int[] size, Map<Long, class_2680> states, Consumer<Boolean> done) {
            super(level, min, size, done);
            this.states = states;
        }

        @Override
        void visit(int dx, int dy, int dz, class_2338 pos) {
            class_2680 wanted = states.getOrDefault(index(dx, dy, dz), air);
            if (!level.method_8320(pos).equals(wanted)) level.method_8652(pos, wanted, 2);
        }

        @Override
        boolean finish() { return true; }
    }

    private static final class Capture extends Job {
        private final Path target;
        private final Map<class_2680, Integer> palette = new LinkedHashMap<>();
        private final List<Integer> blocks = new ArrayList<>();

        Capture(class_3218 level, Path target, class_2338 min, int[] size, Consumer<Boolean> done) {
            super(level, min, size, done);
            this.target = target;
        }

        @Override
        void visit(int dx, int dy, int dz, class_2338 pos) {
            class_2680 state = level.method_8320(pos);
            if (state.method_26215()) return;
            Integer id = palette.computeIfAbsent(state, s -> palette.size());
            blocks.add(dx); blocks.add(dy); blocks.add(dz); blocks.add(id);
        }

        /** Writes through a temporary file, so a failed write leaves the previous template in place. */
        @Override
        boolean finish() {
            class_2487 tag = new class_2487();
            tag.method_10539("size", size.clone());
            class_2499 paletteTag = new class_2499();
            for (class_2680 state : palette.keySet()) paletteTag.add(class_2512.method_10686(state));
            tag.method_10566("palette", paletteTag);
            tag.method_10539("blocks", blocks.stream().mapToInt(Integer::intValue).toArray());
            try {
                Files.createDirectories(target.getParent());
                Path temp = target.resolveSibling(target.getFileName() + ".tmp");
                class_2507.method_30614(tag, temp);
                Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING);
                return true;
            } catch (IOException e) {
                LOGGER.error("Could not write arena template {}", target, e);
                return false;
            }
        }
    }
}
