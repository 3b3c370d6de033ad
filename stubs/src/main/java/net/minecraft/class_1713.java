/* Stand-in for the host's SlotActionType (how a slot was clicked). */
package net.minecraft;

public enum class_1713 {
    /** PICKUP. */ field_7790,
    /** QUICK_MOVE. */ field_7794
}
