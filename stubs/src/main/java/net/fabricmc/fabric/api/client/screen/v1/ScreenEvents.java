/* Stand-in for Fabric API's ScreenEvents: fired by class_437 around each screen init. */
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
    private ScreenEvents() {
    }

    public static final Event<AfterInit> AFTER_INIT = EventFactory.createArrayBacked(AfterInit.class,
            ls -> (client, screen, w, h) -> { for (AfterInit l : ls) l.afterInit(client, screen, w, h); });

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }
}
