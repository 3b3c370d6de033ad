/* Stand-in for the host's FeatureSet (feature flags a registry entry needs); carries nothing here. */
package net.minecraft;

public final class class_7699 {
    public class_7699() {}
}
