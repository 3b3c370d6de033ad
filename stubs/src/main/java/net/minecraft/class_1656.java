/* Stand-in for the host's PlayerAbilities. */
package net.minecraft;

public class class_1656 {
    /** flying. */
    public boolean field_7479;
    /** creativeMode. */
    public boolean field_7477;
}
