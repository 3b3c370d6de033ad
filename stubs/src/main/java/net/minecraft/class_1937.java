/*
 * Stand-in for the host's World: blocks and block entities kept per chunk, entities, the game time,
 * block updates (placement hooks, neighbour updates, redstone power) and sounds.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    private final class_5321<class_1937> key;
    private final boolean client;
    protected final Map<Long, class_2818> chunks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected long time;

    protected class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.client = client;
    }

    public boolean method_8608() { return client; }
    public long method_8510() { return time; }
    public class_5321<class_1937> method_27983() { return key; }
    public abstract MinecraftServer method_8503();

    /** The chunk at chunk coordinates; null when absent unless create. */
    public class_2818 hostChunk(int chunkX, int chunkZ, boolean create) {
        long k = ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
        return create ? chunks.computeIfAbsent(k, x -> new class_2818()) : chunks.get(k);
    }

    private class_2818 chunk(class_2338 pos, boolean create) { return hostChunk(pos.method_10263() >> 4, pos.method_10260() >> 4, create); }
    public class_2818 method_8500(class_2338 pos) { return chunk(pos, true); }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2818 c = chunk(pos, false);
        return c == null ? class_2246.field_10124.method_9564() : c.method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        class_2818 c = chunk(pos, false);
        return c == null ? null : c.method_8321(pos);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2818 chunk = method_8500(pos);
        class_2680 old = chunk.method_8320(pos);
        if (old == state) return false;
        if (!client) old.method_26204().method_9536(old, this, pos, state, false);
        else if (!old.method_27852(state.method_26204()) && old.method_26204() instanceof class_2343) hostRemoveBlockEntity(pos);
        if (state.method_26215()) chunk.states.remove(pos); else chunk.states.put(pos, state);
        if (!client) state.method_26204().method_9615(state, this, pos, old, false);
        if (state.method_26204() instanceof class_2343 provider && chunk.method_8320(pos) == state) {
            class_2586 be = chunk.method_8321(pos);
            if (be == null) {
                be = provider.method_10123(pos, state);
                if (be != null) method_8438(be);
            }
        }
        // Only flag bit 1 has an effect here, sending neighbour updates; the client-sync and
        // shape-update bits that vanilla reads are ignored.
        if ((flags & 1) != 0) method_8452(pos, state.method_26204());
        return true;
    }

    /**
     * Always sets plain air with flags 3 and ignores move; vanilla places the block's fluid state
     * instead, so a waterlogged block leaves water, and adds a flag for moved blocks.
     */
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public void method_8438(class_2586 be) {
        be.method_31662(this);
        method_8500(be.method_11016()).blockEntities.put(be.method_11016(), be);
    }

    void hostRemoveBlockEntity(class_2338 pos) {
        class_2818 c = chunk(pos, false);
        class_2586 be = c == null ? null : c.blockEntities.remove(pos);
        if (be != null) be.method_11012();
    }

    /**
     * Visits the six neighbours in this enum's order (down, up, north, south, west, east), unlike
     * vanilla's west, east, down, up, north, south.
     */
    public void method_8452(class_2338 pos, class_2248 source) {
        for (class_2350 d : class_2350.values()) {
            class_2338 n = pos.method_10093(d);
            class_2680 s = method_8320(n);
            if (!s.method_26215()) s.method_26204().method_9612(s, this, n, source, pos, false);
        }
    }

    /**
     * Returns only the weak power; vanilla also takes the strong power a solid block receives, so
     * a powered solid block reads lower here.
     */
    public int method_49808(class_2338 pos, class_2350 direction) {
        class_2680 s = method_8320(pos);
        return s.method_26204().method_9524(s, this, pos, direction);
    }

    public boolean method_49803(class_2338 pos) {
        for (class_2350 d : class_2350.values()) {
            if (method_49808(pos.method_10093(d), d) > 0) return true;
        }
        return false;
    }

    /**
     * Always adds the entity and returns true; vanilla refuses an entity whose UUID is already
     * present.
     */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        if (!client) {
            if (entity instanceof class_1542 item) {
                Main.print("drop " + item.method_6983().method_7947() + "x " + item.method_6983().method_7909() + " en "
                        + Main.coords(item.method_23317(), item.method_23318(), item.method_23321()) + " (" + key.method_29177() + ")");
            } else if (!(entity instanceof class_1657)) {
                String name = entity.method_5477().getString();
                Main.print("entidad " + entity.method_5864() + (name.equals(String.valueOf(entity.method_5864())) ? "" : " «" + name + "»")
                        + " #" + entity.method_5628() + " en "
                        + Main.coords(entity.method_23317(), entity.method_23318(), entity.method_23321()) + " (" + key.method_29177() + ")");
            }
        }
        return true;
    }

    public List<class_1297> hostEntities() { return new ArrayList<>(entities); }

    public void hostRemoveEntity(class_1297 entity) {
        entities.remove(entity);
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p) players.add(p);
        return players;
    }

    public boolean method_8505(class_1657 player, class_2338 pos) {
        return Math.abs(pos.method_10263()) < 29_999_984 && Math.abs(pos.method_10260()) < 29_999_984;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        if (!client) Main.print("sonido " + sound.method_14833() + " en " + Main.coords(x, y, z) + " (" + category.method_14840()
                + ", vol " + volume + ", tono " + pitch + ")");
    }

    public class_1269 hostUseBlock(class_1657 player, class_3965 hit) {
        class_2680 state = method_8320(hit.method_17777());
        return state.method_26204().method_55766(state, this, hit.method_17777(), player, hit);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void hostTick() {
        time++;
        List<class_2586> all = new ArrayList<>();
        for (class_2818 c : chunks.values()) all.addAll(c.blockEntities.values());
        for (class_2586 be : all) {
            if (be.method_11015()) continue;
            class_2680 state = method_8320(be.method_11016());
            if (state.method_26204() instanceof class_2343 provider) {
                class_5558 ticker = provider.method_31645(this, state, (class_2591) be.method_11017());
                if (ticker != null) ticker.tick(this, be.method_11016(), state, be);
            }
        }
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!(e instanceof class_1657) && !e.method_31481()) e.method_5773();
        }
    }
}
