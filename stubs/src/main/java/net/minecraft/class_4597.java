/* Stand-in for the host's vertex consumer provider, named only in the held item renderer's signature. */
package net.minecraft;

public interface class_4597 {
}
