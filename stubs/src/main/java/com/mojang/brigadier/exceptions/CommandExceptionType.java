/* Stand-in for brigadier's CommandExceptionType. */
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
