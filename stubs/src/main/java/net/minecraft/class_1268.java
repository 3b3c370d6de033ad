/* Stand-in for the host's Hand (MAIN_HAND). */
package net.minecraft;

public enum class_1268 {
    field_5808
}
