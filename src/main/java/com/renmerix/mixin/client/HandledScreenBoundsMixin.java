/*
 * Mixin into the container screen class_465: implements ContainerScreenBounds by returning its
 * protected left (field_2776) and top (field_2800).
 */
package com.renmerix.mixin.client;

import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_465.class)
public abstract class HandledScreenBoundsMixin implements ContainerScreenBounds {
    @Shadow
    protected int field_2776;
    @Shadow
    protected int field_2800;

    @Override
    public int odyssey$left() {
        return this.field_2776;
    }

    @Override
    public int odyssey$top() {
        return this.field_2800;
    }
}
