/* Stand-in for the host's PlayerAbilities. */
package net.minecraft;

public class class_1656 {
    public boolean field_7479;
    public boolean field_7477;
}
