/* Stand-in for the host's ClientWorld (ClientLevel): the client's view of the followed player's level. */
package net.minecraft;

public class class_638 {
    private final class_1937 level;

    public class_638(class_1937 level) {
        this.level = level;
    }

    /** Host: the server level this client view shows (integrated play). */
    public class_1937 hostLevel() {
        return level;
    }
}
