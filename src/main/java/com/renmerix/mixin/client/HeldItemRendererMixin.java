/*
 * Mixin into the first-person held item renderer class_759: before a held Odyssey phone is drawn,
 * OdysseyPhoneMotionController moves the pose stack to the current motion pose, mirrored for the
 * off hand.
 */
package com.renmerix.mixin.client;

import com.renmerix.catalog.OdysseyItems;
import com.renmerix.client.OdysseyPhoneMotionController;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {
    @Inject(method = "method_3228", at = @At("HEAD"))
    private void odyssey$phonePose(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
            class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        if (item.method_31574(OdysseyItems.ODYSSEY_PHONE)) {
            OdysseyPhoneMotionController.apply(matrices, hand != class_1268.field_5808);
        }
    }
}
