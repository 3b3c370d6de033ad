/* Stand-in for blaze3d's RenderSystem: render state switches; nothing is drawn in the console host. */
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static boolean blend;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }
}
