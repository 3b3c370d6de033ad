/* Stand-in for the host's RegistryEntryLookup: finds registry entries by id. */
package net.minecraft;

import java.util.Optional;

public interface class_7871<T> {
    Optional<T> hostGet(class_2960 id);
}
