/* Stand-in for the host's CommandRegistryAccess handed to command registration; it carries nothing here. */
package net.minecraft;

public final class class_7157 {
    public class_7157() {}
}
