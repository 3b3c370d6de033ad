/* Stand-in for brigadier's Message: text shown for an error or a tooltip. */
package com.mojang.brigadier;

public interface Message {
    String getString();
}
