/* Stand-in for the host's SoundCategory. */
package net.minecraft;

public enum class_3419 {
    /** PLAYERS. */ field_15248("player");

    private final String name;

    class_3419(String name) { this.name = name; }

    /** getName. */
    public String method_14840() { return name; }
}
