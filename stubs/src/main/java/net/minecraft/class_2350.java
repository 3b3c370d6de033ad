/* Stand-in for the host's Direction: DOWN, UP, NORTH, SOUTH, WEST, EAST with their offsets. */
package net.minecraft;

public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0), field_11036("up", 0, 1, 0), field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1), field_11039("west", -1, 0, 0), field_11034("east", 1, 0, 0);

    private final String name;
    private final int dx, dy, dz;

    class_2350(String name, int dx, int dy, int dz) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int method_10148() { return dx; }
    public int method_10164() { return dy; }
    public int method_10165() { return dz; }

    /** fromRotation(yaw): the horizontal direction a yaw faces (0 south, 90 west). */
    public static class_2350 method_10150(double yaw) {
        return new class_2350[]{field_11035, field_11039, field_11043, field_11034}[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }

    /** getRotationQuaternion: the rotation that turns up (+Y) to this direction. */
    public org.joml.Quaternionf method_23224() { return new org.joml.Quaternionf().rotationTo(0, 1, 0, dx, dy, dz); }

    public int method_10146() { return ordinal(); }
    public static class_2350 method_10143(int id) { return values()[Math.floorMod(id, 6)]; }

    @Override
    public String method_15434() { return name; }

    @Override
    public String toString() { return name; }
}
