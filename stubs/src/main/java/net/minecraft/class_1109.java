/* Stand-in for the host's PositionedSoundInstance (SimpleSoundInstance): a UI sound at a pitch. */
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 id;
    private final float volume;
    private final float pitch;

    protected class_1109(class_2960 id, float volume, float pitch) {
        this.id = id;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** master(SoundEvent, pitch) */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound.method_14833(), 0.25F, pitch);
    }

    /** master(RegistryEntry<SoundEvent>, pitch); the stand-in's sound constants are plain sound events */
    public static class_1109 method_47978(class_3414 sound, float pitch) {
        return method_4758(sound, pitch);
    }

    @Override
    public class_2960 method_4775() {
        return id;
    }

    /** Host: the pitch and volume, for printing. */
    public String hostDescribe() {
        return id + " (vol " + volume + ", pitch " + pitch + ")";
    }
}
