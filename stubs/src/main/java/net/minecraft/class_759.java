/* Stand-in for the host's first-person held item renderer; the console host draws no hands, so nothing calls it. */
package net.minecraft;

public class class_759 {
    public void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
            class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }
}
