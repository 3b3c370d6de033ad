/* Stand-in for the host's StringIdentifiable: an enum value with a lowercase string name. */
package net.minecraft;

public interface class_3542 {
    String method_15434();
}
