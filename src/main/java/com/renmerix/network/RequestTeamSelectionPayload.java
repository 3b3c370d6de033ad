/*
 * A payload with no fields under the request_team_selection id: the codec always yields one shared
 * instance and writes nothing, so the packet's arrival is its whole message.
 */
package com.renmerix.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RequestTeamSelectionPayload() implements class_8710 {
    public static final class_8710.class_9154<RequestTeamSelectionPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "request_team_selection")
    );
    public static final class_9139<class_9129, RequestTeamSelectionPayload> CODEC = class_9139.method_56431(new RequestTeamSelectionPayload());

    @Override
    public class_8710.class_9154<RequestTeamSelectionPayload> method_56479() { return TYPE; }
}
