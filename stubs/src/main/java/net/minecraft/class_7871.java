/* Stand-in for the host's RegistryEntryLookup: finds registry entries by id. */
package net.minecraft;

import java.util.Optional;

public interface class_7871<T> {
    /** The entry registered under an id (stand-in view). */
    Optional<T> hostGet(class_2960 id);
}
