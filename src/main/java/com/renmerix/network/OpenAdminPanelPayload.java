/*
 * Server-to-client snapshot that opens (or refreshes) the admin panel: the selected gym's id, name
 * and owner team, then three '|'-separated lists with ':'-separated fields as
 * AdminPanelScreen.reloadEntries parses them (gyms, the selected gym's defenders, online players)
 * and one line of server stats. Built by AdminPanelItem.openFor.
 */
package com.renmerix.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenAdminPanelPayload(
        String gymId,
        String gymName,
        String gymTeam,
        String gymsList,
        String defendersData,
        String playersData,
        String serverStats
) implements class_8710 {
    public static final class_8710.class_9154<OpenAdminPanelPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "open_admin_panel")
    );
    /**
     * The lists can outgrow the default 32767 limit of method_10814, so every field is read with
     * the same large bound it is written with.
     */
    private static final int MAX = 262144;
    public static final class_9139<class_9129, OpenAdminPanelPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> {
                buffer.method_10788(payload.gymId(), MAX);
                buffer.method_10788(payload.gymName(), MAX);
                buffer.method_10788(payload.gymTeam(), MAX);
                buffer.method_10788(payload.gymsList(), MAX);
                buffer.method_10788(payload.defendersData(), MAX);
                buffer.method_10788(payload.playersData(), MAX);
                buffer.method_10788(payload.serverStats(), MAX);
            },
            buffer -> new OpenAdminPanelPayload(
                    buffer.method_10800(MAX),
                    buffer.method_10800(MAX),
                    buffer.method_10800(MAX),
                    buffer.method_10800(MAX),
                    buffer.method_10800(MAX),
                    buffer.method_10800(MAX),
                    buffer.method_10800(MAX)
            )
    );

    @Override
    public class_8710.class_9154<OpenAdminPanelPayload> method_56479() { return TYPE; }
}
