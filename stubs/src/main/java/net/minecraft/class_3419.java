/* Stand-in for the host's SoundCategory (only PLAYERS is used). */
package net.minecraft;

public enum class_3419 {
    field_15248;

    public String method_14840() { return "player"; }
}
