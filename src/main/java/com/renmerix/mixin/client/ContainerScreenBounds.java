/*
 * Exposes a container screen's left and top edge (its field_2776 and field_2800), which the
 * container screen keeps protected. HandledScreenBoundsMixin adds it to class_465, so
 * IncubationScreen can place its button on the player's inventory screen.
 */
package com.renmerix.mixin.client;

public interface ContainerScreenBounds {
    int odyssey$left();

    int odyssey$top();
}
