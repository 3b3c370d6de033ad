/*
 * What a pending gym interaction is waiting for; ENTER_AREA is a team-less player who walked into a
 * gym's area and was shown the team selection.
 */
package com.renmerix.team;

public enum PendingGymAction {
    ENTER_AREA
}
