/*
 * Animates the held phone from motion clips loaded once from a bundled JSON file. A client tick
 * handler tracks whether either hand holds the phone, plays the equip clip when it is first held,
 * and plays the lowering clip when a screen closes. It also runs one deferred action once the
 * current clip has ended. The other public calls switch clips, and apply samples the current pose
 * each time the phone is rendered, mirroring it for the left hand. All state is static and shared,
 * and times are milliseconds from now().
 */
package com.renmerix.client;

import com.renmerix.catalog.OdysseyItems;
import com.renmerix.client.camera.OdysseyCameraCaptureService;
import com.renmerix.core.OdysseySounds;
import com.renmerix.util.PhoneMotionTrack;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1109;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

@Environment(EnvType.CLIENT)
public final class OdysseyPhoneMotionController {
    /**
     * Every sample and duration lookup reads these clips, which register loads.
     */
    private static PhoneMotionTrack tracks;
    private static String clip = "equip";
    /**
     * Start time of clip, in milliseconds from now().
     */
    private static long started;
    /**
     * Pose captured when a continuous clip started; null for clips started without continuity.
     */
    private static PhoneMotionTrack.Pose startPose;
    private static boolean held;
    private static boolean contextGesture;
    /**
     * Whether a screen was open on the previous tick, used to catch the tick on which one closes.
     */
    private static boolean hadScreen;
    private static Runnable pending;
    private static long pendingAt;

    private OdysseyPhoneMotionController() {
    }

    public static void register() {
        // A missing resource or any parse failure throws IllegalStateException, so registration
        // halts instead of running without motions.
        try (InputStream stream = OdysseyPhoneMotionController.class.getResourceAsStream(
                "/assets/cobble_go_odyssey/phone_motion/phone_motion_states_v01.json")) {
            if (stream == null) {
                throw new IllegalStateException("Missing approved phone motions");
            }
            tracks = new PhoneMotionTrack(new InputStreamReader(stream, StandardCharsets.UTF_8));
        } catch (Exception exception) {
            throw new IllegalStateException("Could not load approved phone motions", exception);
        }
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            boolean next = client.field_1724 != null
                    && (isPhone(client.field_1724.method_6047()) || isPhone(client.field_1724.method_6079()));
            // Putting the phone away clears all gesture state, including any pending action, which
            // then never runs.
            if (!next) {
                held = false;
                pending = null;
                startPose = null;
                contextGesture = false;
                hadScreen = false;
                return;
            }
            // The equip clip starts only on the first tick the phone is held.
            if (!held) play("equip", false);
            held = true;
            boolean camera = OdysseyCameraCaptureService.isCameraActive();
            // When a screen closes while the phone is held and the camera isn't active, the phone
            // plays its lowering clip.
            if (hadScreen && client.field_1755 == null && !camera) beginCameraLower();
            hadScreen = client.field_1755 != null;
            // The action runs at most once. Clearing pending before run means an action that
            // schedules a new one keeps it.
            if (pending != null && now() >= pendingAt) {
                Runnable action = pending;
                pending = null;
                action.run();
            }
        });
    }

    private static long now() {
        // Milliseconds from a monotonic clock, so wall-clock changes don't disturb timing.
        return System.nanoTime() / 1_000_000L;
    }

    public static void beginOpening() {
        play("open", true);
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(OdysseySounds.PHONE_OPEN, 1.0F));
    }

    /** Context-menu open: raise the phone and immediately tap inside it, then linger. */
    public static void beginContextInteraction() {
        // play clears contextGesture, so the flag must be set after play.
        play("open", true);
        contextGesture = true;
        phoneTap();
    }

    public static void playOpenThen(Runnable action) {
        beginOpening();
        afterMotion(action);
    }

    public static void afterMotion(Runnable action) {
        pending = action;
        // The action is due when the clip now playing ends, measured from its start. A 400 ms clip
        // started 100 ms ago runs the action 300 ms from now. Only one action is held, and a later
        // call replaces it.
        pendingAt = started + tracks.duration(clip);
    }

    public static void beginCameraRaise() { play("camera_raise", true); }
    public static void beginCameraShutter() { play("camera_capture", true); }
    public static void beginCameraLower() { play("camera_lower", true); }
    public static void resetCameraPose() {
        clip = "equip";
        // Backdating the start by the equip duration puts that clip at its end, so the phone rests
        // in its final pose without replaying the motion.
        started = now() - tracks.duration("equip");
        startPose = null;
        contextGesture = false;
        pending = null;
    }

    private static PhoneMotionTrack.Pose current() {
        if (!held || tracks == null) return PhoneMotionTrack.Pose.BASE;
        long elapsed = now() - started;
        // Once the open clip ends, a context gesture eases from open's final pose back to BASE
        // over one more open duration. With a 300 ms clip, 450 ms elapsed blends at (450 - 300) /
        // 300 = 0.5.
        if (contextGesture && elapsed > tracks.duration("open")) {
            return tracks.sample("open", tracks.duration("open")).blend(PhoneMotionTrack.Pose.BASE,
                    (float) (elapsed - tracks.duration("open")) / tracks.duration("open"));
        }
        return tracks.sample(clip, elapsed, startPose);
    }

    public static void apply(class_4587 stack, boolean left) {
        PhoneMotionTrack.Pose p = current();
        // For the left hand, x translation, yaw and roll are negated to mirror the pose; pitch and
        // scale are shared.
        stack.method_46416(left ? -p.x() : p.x(), p.y(), p.z());
        stack.method_22907(class_7833.field_40714.rotationDegrees(p.pitch()));
        stack.method_22907(class_7833.field_40716.rotationDegrees(left ? -p.yaw() : p.yaw()));
        stack.method_22907(class_7833.field_40718.rotationDegrees(left ? -p.roll() : p.roll()));
        stack.method_22905(p.sx(), p.sy(), p.sz());
    }

    private static void play(String next, boolean continuous) {
        // The pose must be sampled before clip and started change, so a continuous clip starts
        // from where the phone actually was.
        PhoneMotionTrack.Pose previous = current();
        clip = next;
        started = now();
        startPose = continuous ? previous : null;
        contextGesture = false;
    }

    private static boolean isPhone(class_1799 stack) {
        return stack.method_31574(OdysseyItems.ODYSSEY_PHONE);
    }

    private static void phoneTap() {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(OdysseySounds.PHONE_TAP, 1.0F));
    }
}
