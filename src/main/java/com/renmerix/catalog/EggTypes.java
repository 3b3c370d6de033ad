/*
 * The egg distances the mod knows (2, 5 and 10 km). normalize maps any stored EggKm onto one of
 * them: the largest known distance not above the value, and 2 for anything smaller or missing.
 */
package com.renmerix.catalog;

public final class EggTypes {
    private static final int[] KM = {2, 5, 10};

    private EggTypes() {
    }

    public static int normalize(int km) {
        int result = KM[0];
        for (int known : KM) {
            if (km >= known) result = known;
        }
        return result;
    }
}
