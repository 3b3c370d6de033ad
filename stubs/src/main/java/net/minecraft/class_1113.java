/* Stand-in for the host's SoundInstance: a sound to play, by id. */
package net.minecraft;

public interface class_1113 {
    /** getId */
    class_2960 method_4775();
}
