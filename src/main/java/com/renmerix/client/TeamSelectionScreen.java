/*
 * Shows a client-side team chooser with two modes that share one layout. The browsing mode has a
 * tab per selectable team and a scrollable panel of that team's details and balance rates. The
 * confirming mode states the cooldown and offers back and confirm buttons. Only the confirming
 * flag, the active team and the scroll offset carry across rebuilds. Each rebuild clears the line
 * list and recomputes the content height, then scrollBy(0) clamps the scroll and updates the arrow
 * buttons. Lines get fixed y offsets when they are laid out and are only shifted by the scroll
 * when drawn.
 */
package com.renmerix.client;

import com.renmerix.network.ChooseTeamPayload;
import com.renmerix.network.OpenTeamSelectionPayload;
import com.renmerix.network.RequestTeamSelectionPayload;
import com.renmerix.team.TeamConfig;
import com.renmerix.team.TeamId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/** Two-phase team browser: team details first, then a confirmation step. */
@Environment(EnvType.CLIENT)
public final class TeamSelectionScreen extends class_437 {
    private static final String KEY = "cobble_go_odyssey.team.";
    /**
     * activeTeam is only ever set to VALOR or to a member of this list, so the NONE branch in
     * addTeamDetails is never reached.
     */
    private static final List<TeamId> TEAMS = List.of(TeamId.VALOR, TeamId.MYSTIC, TeamId.INSTINCT);
    private static final int TEXT = 0xffe8eef4, MUTED = 0xffc1cbd7, POSITIVE = 0xff84e5a1, NEGATIVE = 0xffff8d8d;
    /**
     * Vertical step for each wrapped line; contentHeight grows by this for every part the wrap
     * returns.
     */
    private static final int LINE_HEIGHT = 12;

    private final OpenTeamSelectionPayload selection;
    private final class_437 parent;
    private final List<Line> lines = new ArrayList<>();
    private TeamId activeTeam = TeamId.VALOR;
    /**
     * Chooses which mode the layout builds; it survives rebuilds, while lines and buttons are
     * recreated each time.
     */
    private boolean confirming;
    private int left, panelWidth;
    /**
     * viewTop and viewBottom bound the clipped panel, and contentHeight is the summed y extent of
     * the lines. scroll is a pixel offset, clamped to the range 0 to contentHeight + 8 -
     * viewHeight.
     */
    private int viewTop, viewBottom, contentHeight, scroll;
    /**
     * These stay null in confirming mode, and scrollBy checks for that before touching them.
     */
    private class_4185 scrollUp, scrollDown;

    public TeamSelectionScreen(OpenTeamSelectionPayload selection, class_437 parent) {
        super(class_2561.method_43471(KEY + "title"));
        this.selection = selection;
        this.parent = parent;
    }

    /**
     * Sends nothing when the request payload cannot be sent on the current connection, so calling
     * this without a connection does nothing.
     */
    public static void request() {
        if (ClientPlayNetworking.canSend(RequestTeamSelectionPayload.TYPE)) {
            ClientPlayNetworking.send(new RequestTeamSelectionPayload());
        }
    }

    @Override
    protected void method_25426() {
        // The panel is at most 450 wide and keeps an 8-pixel margin on each side of narrow
        // windows; a width of 400 gives panelWidth 384 and left 8.
        panelWidth = Math.min(450, field_22789 - 16);
        left = (field_22789 - panelWidth) / 2;
        // Browsing mode starts the panel lower to leave room for the tab row, which spans y 29 to
        // 49.
        viewTop = confirming ? 36 : 59;
        viewBottom = field_22790 - 36;
        // This runs on every rebuild, so without clearing, lines from the previous team or mode
        // would pile up.
        lines.clear();
        contentHeight = 0;
        if (confirming) {
            addLine(class_2561.method_43469(KEY + "choose_confirm", activeTeam.translatedName()), TEXT);
            // Adds an 8-pixel gap between the question and the cooldown note.
            contentHeight += 8;
            int days = selection.cooldownDays();
            // Picks the translation by count: 0 gives the no-cooldown text, 1 the singular, and
            // any other value, negatives included, the plural with the number.
            String suffix = days == 0 ? "confirm_no_cooldown" : days == 1 ? "confirm_one" : "confirm_days";
            addLine(class_2561.method_43469(KEY + suffix, days), MUTED);
            // Two equal buttons with a 12-pixel gap; with panelWidth 384, half is 186 and the
            // confirm button starts at left + 198.
            int half = (panelWidth - 12) / 2;
            method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "back"), button -> setConfirming(false))
                    .method_46434(left, field_22790 - 28, half, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "confirm"), button -> {
                // Sends the enum name and returns to the parent at once, without waiting for a
                // reply.
                ClientPlayNetworking.send(new ChooseTeamPayload(activeTeam.name()));
                returnToParent();
            }).method_46434(left + panelWidth - half, field_22790 - 28, half, 20).method_46431());
        } else {
            // Three tabs with 4-pixel gaps; a panelWidth of 384 gives tabWidth 125 at offsets 0,
            // 129 and 258.
            int tabWidth = (panelWidth - 8) / TEAMS.size();
            for (int i = 0; i < TEAMS.size(); i++) {
                TeamId team = TEAMS.get(i);
                class_4185 b = method_37063(class_4185.method_46430(team.translatedName(), button -> {
                    // Switching tabs resets the scroll and rebuilds, so the tab states and detail
                    // lines follow the new team.
                    activeTeam = team; scroll = 0; method_41843();
                }).method_46434(left + i * (tabWidth + 4), 29, tabWidth, 20).method_46431());
                // The current team's tab is made inactive, which marks it and blocks clicks on it.
                b.field_22763 = team != activeTeam;
            }
            addTeamDetails();
            method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "choose"), button -> setConfirming(true))
                    .method_46434(left + 50, field_22790 - 28, panelWidth - 100, 20).method_46431());
            // The arrows move 48 pixels per click; scrollBy hides them when the content fits.
            scrollUp = method_37063(class_4185.method_46430(class_2561.method_43470("▲"), button -> scrollBy(-48))
                    .method_46434(left, field_22790 - 28, 24, 20).method_46431());
            scrollDown = method_37063(class_4185.method_46430(class_2561.method_43470("▼"), button -> scrollBy(48))
                    .method_46434(left + panelWidth - 24, field_22790 - 28, 24, 20).method_46431());
        }
        // Clamps a scroll that may now exceed the new content height, and sets the arrow
        // visibility and active state.
        scrollBy(0);
    }

    /**
     * Resets the scroll and drops the arrow references before rebuilding, so the confirming
     * layout, which makes no arrows, never updates buttons from the previous layout.
     */
    private void setConfirming(boolean value) {
        confirming = value;
        scroll = 0;
        scrollUp = null;
        scrollDown = null;
        method_41843();
    }

    private void addTeamDetails() {
        // Builds the per-team translation prefix from configKey, for example KEY + configKey +
        // ".motto".
        String p = KEY + activeTeam.configKey() + ".";
        // Name and motto start at y 10 with inset 48, to the right of the 32-pixel emblem drawn at
        // inset 9. Taking the max with 48 keeps the following rows below the emblem even when the
        // header is short.
        contentHeight = 10;
        addWrappedLine(activeTeam.translatedName(), accentColor(activeTeam), 48);
        addWrappedLine(class_2561.method_43471(p + "motto"), MUTED, 48);
        contentHeight = Math.max(48, contentHeight) + 5;
        addLine(class_2561.method_43469(KEY + "style", class_2561.method_43471(p + "style")), TEXT);
        addLine(class_2561.method_43469(KEY + "ability", class_2561.method_43471(p + "ability")), TEXT);
        addLine(class_2561.method_43471(p + "ability_description"), MUTED);
        addLine(class_2561.method_43469(KEY + "weekly_goal", class_2561.method_43471(p + "weekly_goal")), TEXT);
        addLine(class_2561.method_43469(KEY + "city", class_2561.method_43471(p + "city")), TEXT);
        contentHeight += 5;
        // Picks the server-sent balance for the active team.
        TeamConfig.Balance balance = switch (activeTeam) {
            case VALOR -> selection.valor();
            case MYSTIC -> selection.mystic();
            case INSTINCT -> selection.instinct();
            case NONE -> throw new IllegalStateException("No selectable team");
        };
        // A rate line appears only when its value differs from 1.0; the buddy threshold passes
        // false because a larger threshold counts as worse.
        addRateLine("pokestop_rate", balance.pokestopRewardMultiplier(), true);
        addRateLine("egg_rate", balance.eggDistanceMultiplier(), true);
        addRateLine("buddy_rate", balance.buddyThresholdMultiplier(), false);
        addRateLine("raid_rate", balance.raidBossDamageMultiplier(), true);
        addRateLine("rocket_coin_rate", balance.rocketPokecoinMultiplier(), true);
        // Bonus items add a line only when positive; zero or negative counts add nothing.
        if (balance.rocketBonusPremierBalls() > 0) {
            addLine(class_2561.method_43469(KEY + "rocket_balls",
                    balance.rocketBonusPremierBalls()), POSITIVE);
        }
        if (balance.rocketBonusRareCandy() > 0) {
            addLine(class_2561.method_43469(KEY + "rocket_candy", balance.rocketBonusRareCandy()), POSITIVE);
        }
    }

    private void addRateLine(String key, double value, boolean higherIsBetter) {
        // Exact comparison, so a neutral multiplier adds no line.
        if (value == 1.0D) return;
        // Positive when the value lies on the good side of 1.0: 0.8 with higherIsBetter false is
        // positive, while 0.8 with true is negative.
        boolean positive = value > 1.0D == higherIsBetter;
        // Stripping trailing zeros in plain notation renders 1.50 as 1.5 and 2.0 as 2.
        String multiplier = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        addLine(class_2561.method_43469(KEY + key, multiplier), positive ? POSITIVE : NEGATIVE);
    }

    private void addLine(class_2561 text, int color) { addWrappedLine(text, color, 10); }

    private void addWrappedLine(class_2561 text, int color, int inset) {
        // The wrap width leaves the inset plus 12 pixels of right padding. Each wrapped part
        // becomes its own Line at the current contentHeight, so a long description takes several
        // rows.
        for (class_5481 part : field_22793.method_1728(text, panelWidth - inset - 12)) {
            lines.add(new Line(part, inset, contentHeight, color));
            contentHeight += LINE_HEIGHT;
        }
    }

    private void scrollBy(int delta) {
        int viewHeight = viewBottom - viewTop;
        // The 8 adds bottom padding; content of 300 in a view 250 tall gives a max of 58.
        int max = Math.max(0, contentHeight + 8 - viewHeight);
        scroll = class_3532.method_15340(scroll + delta, 0, max);
        // Arrows exist only in browsing mode. Both are hidden when max is 0, and each is disabled
        // at its own end.
        if (scrollUp != null && scrollDown != null) {
            scrollUp.field_22764 = scrollDown.field_22764 = max > 0;
            scrollUp.field_22763 = scroll > 0;
            scrollDown.field_22763 = scroll < max;
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0.0D) {
            // Each wheel notch scrolls 36 pixels, upward for a positive scrollY, and returning
            // true consumes the event.
            scrollBy(scrollY > 0.0D ? -36 : 36);
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float tickDelta) {
        graphics.method_25294(0, 0, field_22789, field_22790, 0xe810151d);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 13, TEXT);
        int right = left + panelWidth;
        graphics.method_25294(left, viewTop, right, viewBottom, 0xff222c38);
        graphics.method_49601(left, viewTop, panelWidth, viewBottom - viewTop, accentColor(activeTeam));
        // Clips the emblem and lines to the panel interior so scrolled content past the border is
        // hidden. The clip ends at method_44380, before super draws the buttons.
        graphics.method_44379(left + 1, viewTop + 1, right - 1, viewBottom - 1);
        if (!confirming) {
            class_2960 emblem = class_2960.method_60655(
                    "cobble_go_odyssey", "textures/gui/packages/02-gimnasio/assets/team_"
                            + activeTeam.configKey() + "_emblem.png");
            // The emblem scrolls with the content; a 20x20 texture region is scaled into a 32x32
            // box.
            graphics.method_25293(emblem, left + 9, viewTop + 7 - scroll, 32, 32, 0.0F, 0.0F, 20, 20, 20, 20);
        }
        // Confirming text is pushed down 10 pixels; each Line's y is an offset from viewTop minus
        // scroll.
        int y = viewTop - scroll + (confirming ? 10 : 0);
        for (Line line : lines) {
            graphics.method_51430(field_22793, line.text(), left + line.inset(), y + line.y(), line.color(), false);
        }
        graphics.method_44380();
        super.method_25394(graphics, mouseX, mouseY, tickDelta);
    }

    /**
     * method_25394 paints its own backdrop first, so the base background, which super would draw
     * over the panel, is skipped.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float tickDelta) {
    }

    private static int accentColor(TeamId team) {
        return switch (team) {
            case VALOR -> 0xffff7878;
            case MYSTIC -> 0xff78bfff;
            case INSTINCT -> 0xffffd867;
            case NONE -> TEXT;
        };
    }

    @Override public boolean method_25421() { return false; }
    @Override
    public void method_25419() {
        if (confirming) setConfirming(false);
        else returnToParent();
    }

    private void returnToParent() {
        // Falls back to the default close when there is no parent or no client.
        if (parent != null && field_22787 != null) field_22787.method_1507(parent);
        else super.method_25419();
    }

    /**
     * One wrapped row: its text, x inset from left, y offset within the content, and colour.
     */
    @Environment(EnvType.CLIENT)
    private record Line(class_5481 text, int inset, int y, int color) {}
}
