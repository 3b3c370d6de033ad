/*
 * Whether a territorial gym takes part in the game: ACTIVE gyms prompt players and can be held,
 * DISABLED ones are skipped by the area scanner.
 */
package com.renmerix.gym;

public enum GymState {
	ACTIVE,
	DISABLED;

	/** Unknown or missing names read back as ACTIVE. */
	public static GymState parse(String name) {
		for (GymState state : values()) {
			if (state.name().equals(name)) {
				return state;
			}
		}
		return ACTIVE;
	}
}
