/* Stand-in for the host's client-side player base class, named only in the held item renderer's signature. */
package net.minecraft;

public abstract class class_742 {
}
