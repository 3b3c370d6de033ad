/* Stand-in for the host's Entity: position, rotation, world, id and uuid; raycasts through the world's blocks. */
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final class_1299<?> type;
    private class_1937 world;
    private double x, y, z;
    private float yaw, pitch;
    private boolean onGround = true;
    private boolean sneaking;
    private boolean removed;
    private final int id = NEXT_ID.incrementAndGet();
    protected UUID field_6021 = UUID.randomUUID();
    protected final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 data = new class_2945.class_9222(this);
        method_5693(data);
        this.field_6011 = data.method_56919();
    }

    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    public void hostSetWorld(class_1937 world) { this.world = world; }
    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }
    public int method_5628() { return id; }
    public UUID method_5667() { return field_6021; }
    public void method_5826(UUID uuid) { this.field_6021 = uuid; }
    /**
     * Always a literal of the type's registry id; the host gives a custom or translated name.
     */
    public class_2561 method_5477() { return class_2561.method_43470(String.valueOf(type)); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31479() { return (int) Math.floor(z); }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** x, y, z, yaw or pitch by name (stand-in save helper). */
    public double hostCoord(String k) {
        return switch (k) { case "x" -> x; case "y" -> y; case "z" -> z; case "yaw" -> yaw; default -> pitch; };
    }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    /**
     * Uses 0.9 of the type height, or 0.85 while sneaking; the host's default eye height is 0.85
     * of the height.
     */
    public float method_5751() { return (sneaking ? 0.85F : 0.9F) * type.method_17686(); }
    public class_243 method_33571() { return new class_243(x, y + method_5751(), z); }

    public class_238 method_5829() {
        double w = type.method_17685() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + type.method_17686(), z + w);
    }

    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public boolean method_5765() { return false; }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }

    public void method_31472() {
        removed = true;
        if (world != null) world.hostRemoveEntity(this);
    }

    public void hostMarkRemoved(boolean value) { removed = value; }
    /**
     * Always false, players included; the host grants players their permission level.
     */
    public boolean method_5687(int level) { return false; }
    public class_5819 method_59922() { return field_5974; }
    public void method_43496(class_2561 message) {}

    public class_2168 method_5671() {
        MinecraftServer server = method_5682();
        int level = 0;
        for (int l = 4; l > 0; l--) if (method_5687(l)) { level = l; break; }
        return new class_2168(server, this, level, false, method_5477().getString(),
                world instanceof class_3218 sw ? sw : null, method_19538());
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Does nothing; the host's tick runs the entity's base update.
     */
    public void method_5773() {}

    /**
     * tickDelta is ignored, so the current yaw and pitch are used where the host interpolates.
     */
    public class_243 method_5828(float tickDelta) {
        double f = pitch * (Math.PI / 180.0);
        double g = -yaw * (Math.PI / 180.0);
        double h = Math.cos(g), i = Math.sin(g), j = Math.cos(f), k = Math.sin(f);
        return new class_243(i * j, -k, h * j);
    }

    /**
     * Steps 0.01 blocks along the look vector and stops at the first non-air cell as if it were a
     * full cube; includeFluids is ignored, while the host traces exact block shapes.
     */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 start = method_33571();
        class_243 dir = method_5828(tickDelta);
        class_2338 last = class_2338.method_49638(start);
        double step = 0.01;
        for (double d = 0; d <= maxDistance; d += step) {
            class_243 at = start.method_1019(dir.method_1021(d));
            class_2338 pos = class_2338.method_49638(at);
            if (pos.equals(last) && d > 0) continue;
            if (!world.method_8320(pos).method_26215()) {
                class_2350 side;
                if (pos.method_10263() != last.method_10263()) side = dir.field_1352 > 0 ? class_2350.field_11039 : class_2350.field_11034;
                else if (pos.method_10264() != last.method_10264()) side = dir.field_1351 > 0 ? class_2350.field_11033 : class_2350.field_11036;
                else if (pos.method_10260() != last.method_10260()) side = dir.field_1350 > 0 ? class_2350.field_11043 : class_2350.field_11035;
                else side = class_2350.field_11036;
                return new class_3965(at, side, pos, false);
            }
            last = pos;
        }
        class_243 end = start.method_1019(dir.method_1021(maxDistance));
        return class_3965.method_17778(end, class_2350.method_10150(yaw), class_2338.method_49638(end));
    }

    protected void method_5693(class_2945.class_9222 builder) {}

    /** interact: a right-click on this entity; PASS lets the held item be used instead. */
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    protected void method_5749(class_2487 nbt) {}

    protected void method_5652(class_2487 nbt) {}

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
