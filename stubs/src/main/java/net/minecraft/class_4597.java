/* Stand-in for the host's VertexConsumerProvider: the vertex buffer of a render layer. */
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
