/* Stand-in for the host's ConfirmLinkScreen: asks before opening a web link, then returns to the parent screen. */
package net.minecraft;

public class class_407 extends class_410 {
    private final String link;

    public class_407(Callback callback, String link) {
        super(callback, class_2561.method_43471("chat.link.confirmTrusted"), class_2561.method_43470(link),
                class_2561.method_43471("chat.link.open"), class_2561.method_43471("gui.cancel"));
        this.link = link;
    }

    public static void method_49623(class_437 parent, String url) {
        class_310 client = class_310.method_1551();
        client.method_1507(new class_407(confirmed -> {
            if (confirmed) net.minecraft.server.Main.print("open link " + url);
            client.method_1507(parent);
        }, url));
    }
}
