/*
 * Outcome of a team change: whether it happened, the reason when it did not, and the team before
 * and after. A failure keeps the current team on both sides.
 */
package com.renmerix.team;

public record TeamAssignmentResult(boolean success, String reason, TeamId previousTeam, TeamId newTeam) {

    public static TeamAssignmentResult success(TeamId previousTeam, TeamId newTeam) {
        return new TeamAssignmentResult(true, "", previousTeam, newTeam);
    }

    public static TeamAssignmentResult failure(TeamId currentTeam, String reason) {
        return new TeamAssignmentResult(false, reason, currentTeam, currentTeam);
    }
}
