/*
 * Everything the phone screen shows, sent by OdysseyPhoneItem.openOrUpdate under the open_phone id:
 * the player's name and team, the party, nearby points, the radar line, Max Particles and
 * Pokécoins, the gym and Power Spot defences, the research log JSON and the achievements. The
 * party, points, defences and achievements are ';'-separated records of ':'-separated fields.
 */
package com.renmerix.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenOdysseyPhonePayload(
        String playerName,
        String team,
        String party,
        String pois,
        String radarStatus,
        int maxParticles,
        int pokecoins,
        String defenses,
        String research,
        String achievements
) implements class_8710 {
    public static final class_8710.class_9154<OpenOdysseyPhonePayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "open_phone")
    );
    /** Fields are written and read in declaration order. */
    public static final class_9139<class_9129, OpenOdysseyPhonePayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> {
                buffer.method_10814(payload.playerName());
                buffer.method_10814(payload.team());
                buffer.method_10814(payload.party());
                buffer.method_10814(payload.pois());
                buffer.method_10814(payload.radarStatus());
                buffer.method_10804(payload.maxParticles());
                buffer.method_10804(payload.pokecoins());
                buffer.method_10814(payload.defenses());
                buffer.method_10814(payload.research());
                buffer.method_10814(payload.achievements());
            },
            buffer -> new OpenOdysseyPhonePayload(
                    buffer.method_19772(),
                    buffer.method_19772(),
                    buffer.method_19772(),
                    buffer.method_19772(),
                    buffer.method_19772(),
                    buffer.method_10816(),
                    buffer.method_10816(),
                    buffer.method_19772(),
                    buffer.method_19772(),
                    buffer.method_19772()
            )
    );

    @Override
    public class_8710.class_9154<OpenOdysseyPhonePayload> method_56479() { return TYPE; }
}
