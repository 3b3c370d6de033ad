/* Stand-in for the host's TrackedData: the key of one synced entity value. */
package net.minecraft;

public final class class_2940<T> {
}
