/*
 * Client-to-server admin panel command: an action name (REFRESH_GYM, SET_GYM_TEAM, ARENA_VISIT,
 * RENAME_GYM ...), its target (a gym id, a player uuid or an arena id) and a free value. The
 * server decides what each one means in AdminPanelActions.
 */
package com.renmerix.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record AdminPanelActionPayload(String action, String target, String value) implements class_8710 {
    public static final class_8710.class_9154<AdminPanelActionPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "admin_panel_action")
    );
    public static final class_9139<class_9129, AdminPanelActionPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> {
                buffer.method_10814(payload.action());
                buffer.method_10814(payload.target());
                buffer.method_10814(payload.value());
            },
            buffer -> new AdminPanelActionPayload(buffer.method_19772(), buffer.method_19772(), buffer.method_19772())
    );

    @Override
    public class_8710.class_9154<AdminPanelActionPayload> method_56479() { return TYPE; }
}
