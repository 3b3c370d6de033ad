/*
 * The phone's motion clips, read from a JSON object {"clips": {"name": [keyframe, ...]}} where each
 * keyframe has a time "t" in milliseconds (ascending, the first at 0) and the pose fields x, y, z
 * (translation), pitch, yaw, roll (degrees) and sx, sy, sz (scale); a missing field takes BASE's
 * value. A clip lasts until its last keyframe and holds that pose afterwards. Sampling between two
 * keyframes blends them linearly; with a start pose, that pose replaces the first keyframe so a clip
 * continues from wherever the phone was.
 */
package com.renmerix.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class PhoneMotionTrack {
    public record Pose(float x, float y, float z, float pitch, float yaw, float roll, float sx, float sy, float sz) {
        public static final Pose BASE = new Pose(0F, 0F, 0F, 0F, 0F, 0F, 1F, 1F, 1F);

        /** t is clamped to 0..1: 0 gives this pose, 1 gives other, 0.5 the midpoint of every field. */
        public Pose blend(Pose other, float t) {
            float k = Math.max(0F, Math.min(1F, t));
            return new Pose(lerp(x, other.x, k), lerp(y, other.y, k), lerp(z, other.z, k),
                    lerp(pitch, other.pitch, k), lerp(yaw, other.yaw, k), lerp(roll, other.roll, k),
                    lerp(sx, other.sx, k), lerp(sy, other.sy, k), lerp(sz, other.sz, k));
        }

        private static float lerp(float a, float b, float t) {
            return a + (b - a) * t;
        }
    }

    private record Key(long time, Pose pose) {
    }

    private final Map<String, List<Key>> clips = new HashMap<>();

    public PhoneMotionTrack(Reader reader) {
        JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
        for (Entry<String, JsonElement> clip : root.getAsJsonObject("clips").entrySet()) {
            List<Key> keys = new ArrayList<>();
            long previous = -1L;
            for (JsonElement element : clip.getValue().getAsJsonArray()) {
                JsonObject o = element.getAsJsonObject();
                long time = o.get("t").getAsLong();
                if (keys.isEmpty() ? time != 0L : time <= previous) {
                    throw new IllegalArgumentException("Keyframes out of order in clip " + clip.getKey());
                }
                previous = time;
                Pose b = Pose.BASE;
                keys.add(new Key(time, new Pose(f(o, "x", b.x()), f(o, "y", b.y()), f(o, "z", b.z()),
                        f(o, "pitch", b.pitch()), f(o, "yaw", b.yaw()), f(o, "roll", b.roll()),
                        f(o, "sx", b.sx()), f(o, "sy", b.sy()), f(o, "sz", b.sz()))));
            }
            if (keys.isEmpty()) {
                throw new IllegalArgumentException("Empty clip " + clip.getKey());
            }
            clips.put(clip.getKey(), keys);
        }
    }

    private static float f(JsonObject o, String field, float fallback) {
        return o.has(field) ? o.get(field).getAsFloat() : fallback;
    }

    private List<Key> keys(String clip) {
        List<Key> keys = clips.get(clip);
        if (keys == null) {
            throw new IllegalArgumentException("Unknown phone motion clip " + clip);
        }
        return keys;
    }

    /** Milliseconds until the clip's last keyframe. */
    public long duration(String clip) {
        List<Key> keys = keys(clip);
        return keys.get(keys.size() - 1).time();
    }

    public Pose sample(String clip, long elapsed) {
        return sample(clip, elapsed, null);
    }

    /** For keys 0 ms (A) and 200 ms (B): 50 ms gives A blended a quarter of the way to B. */
    public Pose sample(String clip, long elapsed, Pose start) {
        List<Key> keys = keys(clip);
        for (int i = 1; i < keys.size(); i++) {
            Key to = keys.get(i);
            if (elapsed < to.time()) {
                Key from = keys.get(i - 1);
                Pose fromPose = i == 1 && start != null ? start : from.pose();
                return fromPose.blend(to.pose(), (float) (Math.max(0L, elapsed) - from.time()) / (to.time() - from.time()));
            }
        }
        return keys.size() == 1 && start != null ? start : keys.get(keys.size() - 1).pose();
    }
}
