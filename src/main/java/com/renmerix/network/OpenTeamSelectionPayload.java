/*
 * Carries the team-change cooldown and the balance multipliers for Valor, Mystic and Instinct as
 * one payload under the open_team_selection id. configured() fills it from the live team config,
 * and CODEC turns it into bytes and back, with writeBalance and readBalance handling the seven
 * fields of each team.
 */
package com.renmerix.network;

import com.renmerix.core.RenmeRix;
import com.renmerix.team.TeamConfig;
import com.renmerix.team.TeamId;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenTeamSelectionPayload(
        int cooldownDays,
        TeamConfig.Balance valor,
        TeamConfig.Balance mystic,
        TeamConfig.Balance instinct
) implements class_8710 {
    public static final class_8710.class_9154<OpenTeamSelectionPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_go_odyssey", "open_team_selection")
    );
    /**
     * Encoder and decoder must match in order: cooldown first, then the valor, mystic and instinct
     * balances. The record's constructor arguments are evaluated left to right, so the three
     * readBalance calls consume the teams in the order they were written.
     */
    public static final class_9139<class_9129, OpenTeamSelectionPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> {
                buffer.method_10804(payload.cooldownDays());
                writeBalance(buffer, payload.valor());
                writeBalance(buffer, payload.mystic());
                writeBalance(buffer, payload.instinct());
            },
            buffer -> new OpenTeamSelectionPayload(
                    buffer.method_10816(),
                    readBalance(buffer),
                    readBalance(buffer),
                    readBalance(buffer)
            )
    );

    /**
     * A negative configured cooldown goes out as 0, for example -3 becomes 0, while the balance
     * values pass through unchanged.
     */
    public static OpenTeamSelectionPayload configured() {
        TeamConfig config = RenmeRix.configService().config().team;
        return new OpenTeamSelectionPayload(
                Math.max(0, config.changeCooldownDays),
                config.balance(TeamId.VALOR),
                config.balance(TeamId.MYSTIC),
                config.balance(TeamId.INSTINCT)
        );
    }

    /**
     * Five multipliers are written and then two integer counts, and readBalance reads five doubles
     * and then two method_10816 values in the same positions, so any new Balance field has to be
     * added to both methods at the same place.
     */
    private static void writeBalance(class_9129 buffer, TeamConfig.Balance balance) {
        buffer.method_52940(balance.pokestopRewardMultiplier());
        buffer.method_52940(balance.eggDistanceMultiplier());
        buffer.method_52940(balance.buddyThresholdMultiplier());
        buffer.method_52940(balance.raidBossDamageMultiplier());
        buffer.method_52940(balance.rocketPokecoinMultiplier());
        buffer.method_10804(balance.rocketBonusPremierBalls());
        buffer.method_10804(balance.rocketBonusRareCandy());
    }

    private static TeamConfig.Balance readBalance(class_9129 buffer) {
        return new TeamConfig.Balance(
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.method_10816(),
                buffer.method_10816()
        );
    }

    @Override
    public class_8710.class_9154<OpenTeamSelectionPayload> method_56479() { return TYPE; }
}
