/* Stand-in for the host's PositionedSoundInstance: a UI sound at a pitch (volume 0.25, as master sounds are). */
package net.minecraft;

public class class_1109 {
    private final class_2960 id;
    private final float pitch;

    private class_1109(class_2960 id, float pitch) {
        this.id = id;
        this.pitch = pitch;
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) { return new class_1109(sound.method_14833(), pitch); }

    /** master(RegistryEntry<SoundEvent>, pitch): the stand-in's sound constants are plain sound events. */
    public static class_1109 method_47978(class_3414 sound, float pitch) { return method_4758(sound, pitch); }

    @Override
    public String toString() { return id + " (vol 0.25, pitch " + pitch + ")"; }
}
