/*
 * The rules for one walking sample of an incubating egg. clean turns a stored walked total that is
 * not a finite, non-negative number into 0. accepts counts a horizontal step only when the sample
 * continues the previous one, the holder is walking on the ground, and the step is no longer than a
 * second of sprint-jumping, so teleports and other jumps add nothing.
 */
package com.renmerix.catalog;

public final class EggWalkProgress {
    /** Most blocks one 20-tick sample may cover and still count as walking. */
    public static final double MAX_STEP = 8.0;

    private EggWalkProgress() {
    }

    public static double clean(double walked) {
        return Double.isFinite(walked) && walked > 0.0 ? walked : 0.0;
    }

    public static boolean accepts(double distance, boolean continuous, boolean eligible) {
        return continuous && eligible && Double.isFinite(distance) && distance > 0.0 && distance <= MAX_STEP;
    }
}
