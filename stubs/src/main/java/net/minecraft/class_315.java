/* Stand-in for the host's GameOptions (Options): the list of every key mapping. */
package net.minecraft;

public class class_315 {
    public class_304[] field_1839 = new class_304[0];
}
