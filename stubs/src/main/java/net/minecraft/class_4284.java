/* Stand-in for the host's DataFixTypes: the data-fix kind of a saved file; the stand-in fixes nothing. */
package net.minecraft;

public enum class_4284 {
}
