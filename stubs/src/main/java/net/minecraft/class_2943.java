/* Stand-in for the host's TrackedDataHandlerRegistry: the handlers for integers, directions and optional uuids. */
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public final class class_2943 {
    public static final class_2941<Integer> field_13327 = new class_2941<>() {};
    public static final class_2941<class_2350> field_13321 = new class_2941<>() {};
    public static final class_2941<Optional<UUID>> field_13313 = new class_2941<>() {};

    private class_2943() {}
}
