/* Stand-in for the host's ClientWorld: only a parameter type here (item model properties get null). */
package net.minecraft;

public class class_638 {
}
