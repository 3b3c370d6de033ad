/* Stand-in for the host's ActionResult. */
package net.minecraft;

public enum class_1269 {
    /** SUCCESS. */ field_5812,
    /** CONSUME. */ field_21466,
    /** PASS. */ field_5811,
    /** FAIL. */ field_5814;

    @Override
    public String toString() {
        return switch (this) { case field_5812 -> "SUCCESS"; case field_21466 -> "CONSUME"; case field_5811 -> "PASS"; default -> "FAIL"; };
    }

    /** isAccepted. */
    public boolean method_23665() { return this == field_5812 || this == field_21466; }
}
