/* Stand-in for the host's Formatting: the section-sign colour codes the code uses. */
package net.minecraft;

public enum class_124 {
    field_1065('6'),
    field_1060('a'),
    field_1061('c'),
    field_1054('e');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() { return "\u00a7" + code; }
}
