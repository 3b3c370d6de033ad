/* Stand-in for the host's TrackedDataHandler: how one kind of synced value is sent (nothing is sent here). */
package net.minecraft;

public interface class_2941<T> {
}
