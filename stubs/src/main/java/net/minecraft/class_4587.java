/* Stand-in for the host's MatrixStack (PoseStack): a stack of joml pose matrices. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    public Matrix4f hostPose() {
        return stack.peek();
    }

    /** peek: the current entry. */
    public class_4665 method_23760() {
        return new class_4665();
    }

    /** Stand-in for the host's MatrixStack.Entry: one pose, passed on to vertices (nothing is transformed here). */
    public static final class class_4665 {
    }
}
