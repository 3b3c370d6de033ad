/*
 * Client-side admin panel that turns the '|'- and ':'-delimited lists in an OpenAdminPanelPayload
 * into gym, defender and player entries, shows them across tabs, and sends each button press to
 * the server as an AdminPanelActionPayload. While usesApprovedCanvas() returns true, method_25426
 * only calls relayout. relayout scales a fixed 512x336 canvas to the window and rebuilds a list of
 * AdminControl hit boxes, renderApproved draws that canvas, and method_25402 maps clicks back into
 * canvas coordinates. Most commands pass through a class_410 confirmation before they are sent.
 * Selections, the active tab and the raid picker live in fields, and each change to them is
 * followed by relayout or rebuildControls so the control lambdas and enabled flags match.
 * updatePayload swaps fresh server data into the open screen.
 */
package com.renmerix.client;

import com.renmerix.arena.ArenaStudioManager;
import com.renmerix.gym.AdminRaidCatalog;
import com.renmerix.gym.RaidBossForm;
import com.renmerix.network.AdminPanelActionPayload;
import com.renmerix.network.OpenAdminPanelPayload;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_410;
import net.minecraft.class_437;

/**
 * Holds two layouts: the centred OdysseyGuiButton dialog (the build* and render*Tab methods) and
 * the scaled canvas; usesApprovedCanvas() picks between them for init, drawing and clicks.
 */
@Environment(EnvType.CLIENT)
public final class AdminPanelScreen extends class_437 {
    /**
     * Size of the OdysseyGuiButton dialog that method_25426 and method_25394 centre in the window;
     * the canvas path uses its own 512x336 grid instead.
     */
    public static final int DIALOG_W = 340;
    public static final int DIALOG_H = 224;
    /**
     * Static, so the last chosen tab survives closing and reopening the panel; activeTab is seeded
     * from it when a new screen is built.
     */
    private static int rememberedTab;
    /**
     * Same for the arena selection; the constructor clamps it in case ArenaStudioManager.ARENAS
     * has shrunk since it was stored.
     */
    private static int rememberedArenaIndex;
    /**
     * Replaced wholesale by updatePayload; reloadEntries derives the gym, defender and player
     * lists from it, and several labels read it directly.
     */
    private OpenAdminPanelPayload payload;
    /**
     * Values 0 to 3 are the four nav tabs; 4 (defenders) and 5 (raid) are sub-views reached only
     * from controls on the gym tab.
     */
    private int activeTab = rememberedTab;
    /**
     * Six arenas per page in both the button list and the canvas catalog; selectArena resets the
     * page to selectedArenaIndex / ARENAS_PER_PAGE.
     */
    private static final int ARENAS_PER_PAGE = 6;
    private int selectedArenaIndex = rememberedArenaIndex;
    private int arenaPage = 0;
    /**
     * Page of four defenders in tab 4; reset to 0 on tab changes and clamped by rebuildControls
     * when the list shrinks.
     */
    private int defenderPage = 0;
    /**
     * Index into AdminRaidCatalog.TYPES; starts at 3 and wraps in both directions through the TYPE
     * controls.
     */
    private int raidType = 3;
    /**
     * Not kept in range: the JEFE and ±10 controls move it freely, and readers wrap it with
     * Math.floorMod.
     */
    private int raidSpeciesIndex = 0;
    /**
     * Species cached for raidSpeciesType, reloaded by syncRaidSpecies only when the selected type
     * changes.
     */
    private List<String> raidSpecies = List.of();
    private String raidSpeciesType = "";

    /**
     * Reloads the species list only when raidType names a different type than the cached one, and
     * resets the species index to 0 so an index from the previous type is not carried over.
     */
    private void syncRaidSpecies() {
        String type = AdminRaidCatalog.TYPES[this.raidType];
        if (!type.equals(this.raidSpeciesType)) {
            this.raidSpecies = AdminRaidCatalog.species(type);
            this.raidSpeciesType = type;
            this.raidSpeciesIndex = 0;
        }
    }

    /**
     * Wraps the unbounded index with floorMod, e.g. index -10 over 25 species gives 15; returns an
     * empty string when the type has no species.
     */
    private String currentRaidSpecies() {
        this.syncRaidSpecies();
        return this.raidSpecies.isEmpty() ? "" : this.raidSpecies.get(Math.floorMod(this.raidSpeciesIndex, this.raidSpecies.size()));
    }

    /**
     * Builds TYPE|species, the prefix of the START_TEST_RAID value to which rebuildControls
     * appends |now or |egg.
     */
    private String raidKey() {
        return AdminRaidCatalog.TYPES[this.raidType] + "|" + this.currentRaidSpecies();
    }
    // Gym data
    @Environment(EnvType.CLIENT)
    public record GymEntry(String gymId, String name, String team, int distance, int x, int y, int z, String dim, String ownerName) {}
    /**
     * Defender row parsed from one ':'-separated record; isPending adds the pending-recall note in
     * the defenders view.
     */
    @Environment(EnvType.CLIENT)
    public record DefenderEntry(String playerUuid, String playerName, String species, int motivation, boolean isPending) {}
    /**
     * Player row; uuid is the target sent for player commands and the key used to keep the
     * selection across reloads.
     */
    @Environment(EnvType.CLIENT)
    public record PlayerEntry(String uuid, String name, String team, int gymDefendersCount) {}

    /**
     * Clickable areas for the canvas path, in canvas coordinates; rebuilt from scratch by
     * rebuildControls and hit-tested by both renderApproved (hover) and method_25402.
     */
    private final List<AdminControl> controls = new ArrayList<>();
    private final List<GymEntry> gyms = new ArrayList<>();
    private final List<DefenderEntry> defenders = new ArrayList<>();
    /**
     * Kept inside gyms by the arrow enablement and reset by reloadEntries; selectedGymId indexes
     * with it directly.
     */
    private int selectedGymIndex = 0;
    private final List<PlayerEntry> players = new ArrayList<>();
    /**
     * Restored by uuid in reloadEntries, so a refresh keeps the same trainer selected while that
     * trainer is still listed.
     */
    private int selectedPlayerIndex = 0;
    /**
     * Canvas scale and offset set by relayout; drawing and click mapping must use the same values
     * to stay aligned.
     */
    private float approvedScale = 1.0f;
    private int approvedX;
    private int approvedY;

    public AdminPanelScreen(OpenAdminPanelPayload payload) {
        super(class_2561.method_43470("Panel Administrativo Odyssey"));
        this.payload = payload;
        // Clamp against the current arena count: with 3 arenas a remembered index of 8 becomes 2,
        // and with none it becomes 0.
        this.selectedArenaIndex = Math.min(this.selectedArenaIndex, Math.max(0, ArenaStudioManager.ARENAS.size() - 1));
        // Opens on the page that contains the selection.
        this.arenaPage = this.selectedArenaIndex / ARENAS_PER_PAGE;
        reloadEntries();
    }

    /**
     * Called with a new payload while the screen is open; running method_25426 after method_37067
     * rebuilds the widgets and, on the canvas path, the controls, so the buttons capture the fresh
     * lists.
     */
    public void updatePayload(OpenAdminPanelPayload newPayload) {
        this.payload = newPayload;
        reloadEntries();
        method_37067();
        method_25426();
    }

    /**
     * Rebuilds all three lists from the payload strings and drops any record that is too short or
     * fails to parse, so one malformed entry disappears instead of stopping the load. Records are
     * split on '|' and fields on ':', so a field value can't contain either character without
     * shifting the parse.
     */
    private void reloadEntries() {
        gyms.clear();
        if (payload.gymsList() != null && !payload.gymsList().isBlank()) {
            String[] gymsArray = payload.gymsList().split("\\|");
            for (String gStr : gymsArray) {
                if (!gStr.isBlank()) {
                    String[] gParts = gStr.split(":");
                    // Full gym records carry id, name, team, distance, x, y, z, dimension and
                    // owner. A namespaced dimension arrives split by the ':' separator, so with
                    // ten or more parts, parts 7 and 8 are rejoined: ten parts give a dimension
                    // such as 'minecraft:overworld' and take the owner from part 9, the last one.
                    if (gParts.length >= 9) {
                        try {
                            gyms.add(new GymEntry(
                                gParts[0],
                                gParts[1],
                                gParts[2],
                                Integer.parseInt(gParts[3]),
                                Integer.parseInt(gParts[4]),
                                Integer.parseInt(gParts[5]),
                                Integer.parseInt(gParts[6]),
                                gParts.length >= 10 ? gParts[7] + ":" + gParts[8] : gParts[7],
                                gParts[gParts.length - 1]
                            ));
                        } catch (Exception ignored) {}
                    } else if (gParts.length >= 4) {
                        // Records of four to eight parts keep id, name, team and distance and fall
                        // back to origin coordinates, the overworld and the fixed owner label.
                        try {
                            gyms.add(new GymEntry(
                                gParts[0], gParts[1], gParts[2], Integer.parseInt(gParts[3]), 0, 0, 0, "minecraft:overworld", "Servidor"
                            ));
                        } catch (Exception ignored) {}
                    }
                }
            }
        }

        // Defenders need five fields; Boolean.parseBoolean treats anything but 'true' (any case)
        // as false, so an odd flag still yields an entry.
        defenders.clear();
        if (payload.defendersData() != null && !payload.defendersData().isBlank()) {
            String[] defArray = payload.defendersData().split("\\|");
            for (String dStr : defArray) {
                if (!dStr.isBlank()) {
                    String[] dParts = dStr.split(":");
                    if (dParts.length >= 5) {
                        try {
                            defenders.add(new DefenderEntry(
                                dParts[0], dParts[1], dParts[2], Integer.parseInt(dParts[3]), Boolean.parseBoolean(dParts[4])
                            ));
                        } catch (Exception ignored) {}
                    }
                }
            }
        }

        // The selected uuid is read before clearing; Math.min guards against an index left past
        // the end of the old list.
        String previousPlayerUuid = players.isEmpty() ? "" : players.get(Math.min(selectedPlayerIndex, players.size() - 1)).uuid();
        players.clear();
        if (payload.playersData() != null && !payload.playersData().isBlank()) {
            String[] plyArray = payload.playersData().split("\\|");
            for (String pStr : plyArray) {
                if (!pStr.isBlank()) {
                    String[] pParts = pStr.split(":");
                    if (pParts.length >= 4) {
                        try {
                            players.add(new PlayerEntry(
                                pParts[0], pParts[1], pParts[2], Integer.parseInt(pParts[3])
                            ));
                        } catch (Exception ignored) {}
                    }
                }
            }
        }
        // If the remembered player is gone, the selection falls back to the first entry.
        selectedPlayerIndex = 0;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).uuid().equals(previousPlayerUuid)) selectedPlayerIndex = i;
        }

        // The gym selection follows payload.gymId() (case-insensitive) rather than the previous
        // index, and defaults to 0 when no gym matches.
        selectedGymIndex = 0;
        for (int i = 0; i < gyms.size(); i++) {
            if (gyms.get(i).gymId().equalsIgnoreCase(payload.gymId())) {
                selectedGymIndex = i;
                break;
            }
        }
    }

    /**
     * Widget setup. On the canvas path it only calls relayout; otherwise it centres the dialog,
     * adds the close button and the four tabs, then the active tab's buttons.
     */
    @Override
    protected void method_25426() {
        if (usesApprovedCanvas()) {
            relayout();
            return;
        }
        int left = (this.field_22789 - DIALOG_W) / 2;
        int top = (this.field_22790 - DIALOG_H) / 2;
        // Close button
        this.method_37063(OdysseyGuiButton.createCloseButton(left + DIALOG_W - 18, top + 6, b -> this.method_25419()));

        int tabY = top + 28;
        int tabW = 76;
        // Tabs
        this.method_37063(new OdysseyGuiButton(left + 12, tabY, tabW, 18, class_2561.method_43470(activeTab == 0 ? "§6✦ 🏰 Gimnasios" : "🏰 Gimnasios"), b -> selectTab(0), OdysseyGuiButton.ButtonStyle.DARK));
        this.method_37063(new OdysseyGuiButton(left + 94, tabY, tabW, 18, class_2561.method_43470(activeTab == 1 ? "§6✦ 👥 Jugadores" : "👥 Jugadores"), b -> selectTab(1), OdysseyGuiButton.ButtonStyle.DARK));
        this.method_37063(new OdysseyGuiButton(left + 176, tabY, tabW, 18, class_2561.method_43470(activeTab == 2 ? "§6✦ ⚙ Servidor" : "⚙ Servidor"), b -> selectTab(2), OdysseyGuiButton.ButtonStyle.DARK));
        this.method_37063(new OdysseyGuiButton(left + 258, tabY, 70, 18, class_2561.method_43470(activeTab == 3 ? "§6✦ Estructuras" : "Estructuras"), b -> selectTab(3), OdysseyGuiButton.ButtonStyle.DARK));

        // Any tab value other than 0 to 2 falls through to the arena controls.
        if (activeTab == 0) {
            buildGymControls(left, top);
        } else if (activeTab == 1) {
            buildPlayerControls(left, top);
        } else if (activeTab == 2) {
            buildServerControls(left, top);
        } else {
            buildArenaControls(left, top);
        }
    }

    /**
     * Switching tabs clears and rebuilds every widget, because each build* method adds a different
     * set.
     */
    private void selectTab(int tab) {
        activeTab = tab;
        rememberedTab = tab;
        method_37067();
        method_25426();
    }

    /**
     * Clamps to [0, size-1] and moves the page with it; e.g. index 14 with 10 arenas becomes 9 on
     * page 1. With no arenas the index is 0.
     */
    private void selectArena(int index) {
        selectedArenaIndex = Math.max(0, Math.min(index, Math.max(0, ArenaStudioManager.ARENAS.size() - 1)));
        rememberedArenaIndex = selectedArenaIndex;
        arenaPage = selectedArenaIndex / ARENAS_PER_PAGE;
    }

    // Gym Panel Tab Controls
    private void buildGymControls(int left, int top) {
        // Falls back to the payload's gym when the list is empty or the index is out of range; the
        // final copies are what the button lambdas below capture.
        String gymId = payload.gymId();
        GymEntry selG = gyms.isEmpty() || selectedGymIndex >= gyms.size() ? null : gyms.get(selectedGymIndex);
        if (selG != null) gymId = selG.gymId();
        String finalGymId = gymId;
        GymEntry finalSelG = selG;

        // The arrows change the index and ask the server to refresh that gym; the widgets are not
        // rebuilt here, and updatePayload rebuilds them when new data arrives.
        if (gyms.size() > 1) {
            this.method_37063(new OdysseyGuiButton(left + 12, top + 44, 18, 16, class_2561.method_43470("◀"), b -> {
                if (selectedGymIndex > 0) {
                    selectedGymIndex--;
                    sendAction("REFRESH_GYM", gyms.get(selectedGymIndex).gymId(), "");
                }
            }, OdysseyGuiButton.ButtonStyle.DARK));
            this.method_37063(new OdysseyGuiButton(left + DIALOG_W - 30, top + 44, 18, 16, class_2561.method_43470("▶"), b -> {
                if (selectedGymIndex < gyms.size() - 1) {
                    selectedGymIndex++;
                    sendAction("REFRESH_GYM", gyms.get(selectedGymIndex).gymId(), "");
                }
            }, OdysseyGuiButton.ButtonStyle.DARK));
        }

        // Row 1
        this.method_37063(new OdysseyGuiButton(left + 12, top + 76, 68, 18, class_2561.method_43470("✈ TP"), b -> {
            sendAction("TELEPORT_GYM", finalGymId, "");
            method_25419();
        }, OdysseyGuiButton.ButtonStyle.BLUE));
        this.method_37063(new OdysseyGuiButton(left + 84, top + 76, 80, 18, class_2561.method_43470("✏ Renombrar"), b -> {
            String nombre = finalSelG != null ? finalSelG.name() : payload.gymName();
            // Without a selected gym, the naming screen gets class_2338.field_10980 as its
            // position.
            class_2338 pos = finalSelG != null ? new class_2338(finalSelG.x(), finalSelG.y(), finalSelG.z()) : class_2338.field_10980;
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new GymNamingScreen(finalGymId, nombre, pos, true));
            }
        }, OdysseyGuiButton.ButtonStyle.YELLOW));
        this.method_37063(new OdysseyGuiButton(left + 168, top + 76, 76, 18, class_2561.method_43470("💖 100%"), b -> {
            sendAction("RESTORE_MOTIVATION", finalGymId, "");
        }, OdysseyGuiButton.ButtonStyle.DARK));
        this.method_37063(new OdysseyGuiButton(left + 248, top + 76, 80, 18, class_2561.method_43470("🧹 Vaciar"), b -> {
            sendAction("CLEAR_GYM", finalGymId, "");
        }, OdysseyGuiButton.ButtonStyle.RED));

        // Row 2
        int ty2 = top + 97;
        this.method_37063(new OdysseyGuiButton(left + 12, ty2, 74, 16, class_2561.method_43470("§9Mystic"), b -> {
            sendAction("SET_GYM_TEAM", finalGymId, "MYSTIC");
        }, OdysseyGuiButton.ButtonStyle.BLUE));
        this.method_37063(new OdysseyGuiButton(left + 90, ty2, 74, 16, class_2561.method_43470("§cValor"), b -> {
            sendAction("SET_GYM_TEAM", finalGymId, "VALOR");
        }, OdysseyGuiButton.ButtonStyle.RED));
        this.method_37063(new OdysseyGuiButton(left + 168, ty2, 74, 16, class_2561.method_43470("§eInstinct"), b -> {
            sendAction("SET_GYM_TEAM", finalGymId, "INSTINCT");
        }, OdysseyGuiButton.ButtonStyle.YELLOW));
        this.method_37063(new OdysseyGuiButton(left + 246, ty2, 82, 16, class_2561.method_43470("§7Neutral"), b -> {
            sendAction("SET_GYM_TEAM", finalGymId, "NONE");
        }, OdysseyGuiButton.ButtonStyle.DARK));

        // Kick Buttons
        int dTop = top + 128;
        // Only the first four defenders get kick buttons, matching the four rows renderGymTab
        // draws.
        for (int i = 0; i < defenders.size() && i < 4; i++) {
            DefenderEntry d = defenders.get(i);
            int py = dTop + i * 20;
            // Each kick button captures its own DefenderEntry, so it targets that defender's owner
            // uuid even if the list changes later.
            this.method_37063(new OdysseyGuiButton(left + DIALOG_W - 84, py, 72, 16, class_2561.method_43470("§c✕ Expulsar"), b -> {
                sendAction("KICK_DEFENDER", finalGymId, d.playerUuid());
            }, OdysseyGuiButton.ButtonStyle.RED));
        }

        // Raid
        int ry2 = top + DIALOG_H - 24;
        // Both raid buttons send fixed values, tier 5 and the species named in the label, for
        // whichever gym is selected.
        this.method_37063(new OdysseyGuiButton(left + 12, ry2, 150, 18, class_2561.method_43470("⏳ Huevo T5 (30m)"), b -> {
            sendAction("START_RAID_EGG", finalGymId, "5");
        }, OdysseyGuiButton.ButtonStyle.DARK));
        this.method_37063(new OdysseyGuiButton(left + 176, ry2, 150, 18, class_2561.method_43470("👾 Boss T5 (Charizard)"), b -> {
            sendAction("START_RAID_BOSS", finalGymId, "charizard");
        }, OdysseyGuiButton.ButtonStyle.DARK));
    }

    // Player Panel Tab Controls
    private void buildPlayerControls(int left, int top) {
        // With no players, no player buttons are added; renderPlayerTab shows the empty message
        // instead.
        if (players.isEmpty()) return;
        
        if (players.size() > 1) {
            // The arrows rebuild the widgets so the command buttons below capture the newly
            // selected player.
            this.method_37063(new OdysseyGuiButton(left + 14, top + 48, 20, 18, class_2561.method_43470("◀"), b -> {
                if (selectedPlayerIndex > 0) selectedPlayerIndex--;
                method_37067();
                method_25426();
            }, OdysseyGuiButton.ButtonStyle.DARK));
            this.method_37063(new OdysseyGuiButton(left + DIALOG_W - 34, top + 48, 20, 18, class_2561.method_43470("▶"), b -> {
                if (selectedPlayerIndex < players.size() - 1) selectedPlayerIndex++;
                method_37067();
                method_25426();
            }, OdysseyGuiButton.ButtonStyle.DARK));
        }

        // Captured by every command lambda below, which is why a selection change has to rebuild
        // the widgets.
        PlayerEntry player = players.get(selectedPlayerIndex);
        int ty = top + 104;

        this.method_37063(new OdysseyGuiButton(left + 14, ty, 98, 20, class_2561.method_43470("§9Asignar Mystic"), b -> {
            sendAction("SET_PLAYER_TEAM", player.uuid(), "MYSTIC");
        }, OdysseyGuiButton.ButtonStyle.BLUE));
        this.method_37063(new OdysseyGuiButton(left + 120, ty, 98, 20, class_2561.method_43470("§cAsignar Valor"), b -> {
            sendAction("SET_PLAYER_TEAM", player.uuid(), "VALOR");
        }, OdysseyGuiButton.ButtonStyle.RED));
        this.method_37063(new OdysseyGuiButton(left + 226, ty, 98, 20, class_2561.method_43470("§eAsignar Instinct"), b -> {
            sendAction("SET_PLAYER_TEAM", player.uuid(), "INSTINCT");
        }, OdysseyGuiButton.ButtonStyle.YELLOW));

        this.method_37063(new OdysseyGuiButton(left + 14, ty + 28, 310, 20, class_2561.method_43470("🔄 Reiniciar Selección (Pedir Equipo)"), b -> {
            sendAction("RESET_PLAYER_TEAM", player.uuid(), "");
        }, OdysseyGuiButton.ButtonStyle.DARK));

        this.method_37063(new OdysseyGuiButton(left + 14, ty + 54, 150, 20, class_2561.method_43470("📜 Dar Contrato de Equipo"), b -> {
            sendAction("GIVE_CONTRACT", player.uuid(), "");
        }, OdysseyGuiButton.ButtonStyle.DARK));

        this.method_37063(new OdysseyGuiButton(left + 174, ty + 54, 150, 20, class_2561.method_43470("🛡 Retirar sus Defensores"), b -> {
            sendAction("RECALL_PLAYER_DEFENDERS", player.uuid(), "");
        }, OdysseyGuiButton.ButtonStyle.DARK));
    }

    // Server Tools Tab Controls
    private void buildServerControls(int left, int top) {
        int ty = top + 68;
        this.method_37063(new OdysseyGuiButton(left + 20, ty, 300, 22, class_2561.method_43470("⚡ Desatascar Pokémon (Unstuck / Recall All)"), b -> {
            sendAction("UNSTUCK", "", "");
        }, OdysseyGuiButton.ButtonStyle.DARK));

        this.method_37063(new OdysseyGuiButton(left + 20, ty + 30, 300, 22, class_2561.method_43470("🎯 Probar Fase de Captura (Honor Ball Minigame)"), b -> {
            sendAction("TEST_CATCH", "", "");
        }, OdysseyGuiButton.ButtonStyle.DARK));

        this.method_37063(new OdysseyGuiButton(left + 20, ty + 60, 300, 22, class_2561.method_43470("🌐 Abrir Selección de Equipo para Mí"), b -> {
            sendAction("OPEN_TEAM_SELECTION_SELF", "", "");
            method_25419();
        }, OdysseyGuiButton.ButtonStyle.DARK));

        this.method_37063(new OdysseyGuiButton(left + 20, ty + 90, 300, 22, class_2561.method_43470("🔄 Recargar Datos del Servidor"), b -> {
            // Refreshes the payload's own gym rather than a selected one.
            sendAction("REFRESH_GYM", payload.gymId(), "");
        }, OdysseyGuiButton.ButtonStyle.DARK));
    }

    /**
     * Lists the current page of ArenaStudioManager.ARENAS as selectable rows and adds visit, save
     * and return commands for the selected arena; nothing is added when the list is empty.
     */
    private void buildArenaControls(int left, int top) {
        List<ArenaStudioManager.ArenaDefinition> arenas = ArenaStudioManager.ARENAS;
        if (arenas.isEmpty()) return;
        selectArena(selectedArenaIndex);
        arenaPage = selectedArenaIndex / ARENAS_PER_PAGE;
        // Ceiling division: 7 arenas give 2 pages. The arrows jump to the first arena of the
        // neighbouring page, clamped to the first and last page.
        int pages = (arenas.size() + ARENAS_PER_PAGE - 1) / ARENAS_PER_PAGE;
        this.method_37063(new OdysseyGuiButton(left + 14, top + 63, 22, 18, class_2561.method_43470("◀"), b -> { selectArena(Math.max(0, arenaPage - 1) * ARENAS_PER_PAGE); method_37067(); method_25426(); }, OdysseyGuiButton.ButtonStyle.DARK));
        this.method_37063(new OdysseyGuiButton(left + DIALOG_W - 36, top + 63, 22, 18, class_2561.method_43470("▶"), b -> { selectArena(Math.min(pages - 1, arenaPage + 1) * ARENAS_PER_PAGE); method_37067(); method_25426(); }, OdysseyGuiButton.ButtonStyle.DARK));
        for (int i = arenaPage * ARENAS_PER_PAGE; i < Math.min(arenas.size(), (arenaPage + 1) * ARENAS_PER_PAGE); i++) {
            int index = i;
            // Rows are stacked by their position within the page (i % 6), and names are trimmed to
            // width 276 to leave room for the marker.
            this.method_37063(new OdysseyGuiButton(left + 20, top + 87 + (i % ARENAS_PER_PAGE) * 18, 300, 16,
                    class_2561.method_43470((i == selectedArenaIndex ? "§6● " : "§7○ ") + this.field_22793.method_27523(arenas.get(i).displayName(), 276)),
                    b -> { selectArena(index); method_37067(); method_25426(); }, OdysseyGuiButton.ButtonStyle.DARK));
        }
        this.method_37063(new OdysseyGuiButton(left + 12, top + DIALOG_H - 23, 98, 18, class_2561.method_43470("✈ Visitar / Editar"), b -> {
            sendAction("ARENA_VISIT", selectedArenaId(), "");
            method_25419();
        }, OdysseyGuiButton.ButtonStyle.BLUE));
        this.method_37063(new OdysseyGuiButton(left + 116, top + DIALOG_H - 23, 108, 18, class_2561.method_43470("💾 Guardar plantilla"), b -> {
            sendAction("ARENA_SAVE", selectedArenaId(), "");
            method_25419();
        }, OdysseyGuiButton.ButtonStyle.YELLOW));
        this.method_37063(new OdysseyGuiButton(left + 230, top + DIALOG_H - 23, 98, 18, class_2561.method_43470("↩ Volver"), b -> {
            sendAction("ARENA_RETURN", "", "");
            method_25419();
        }, OdysseyGuiButton.ButtonStyle.DARK));
    }

    /**
     * Clamps again so a list that changed after selection still yields a valid id; returns an
     * empty string when there are no arenas.
     */
    private String selectedArenaId() {
        List<ArenaStudioManager.ArenaDefinition> arenas = ArenaStudioManager.ARENAS;
        return arenas.isEmpty() ? "" : arenas.get(Math.min(selectedArenaIndex, arenas.size() - 1)).id();
    }

    /**
     * Every admin command leaves the client here as an (action, target, value) triple, and the
     * server decides what each one means.
     */
    private void sendAction(String action, String target, String value) {
        ClientPlayNetworking.send(new AdminPanelActionPayload(action, target, value));
    }

    /**
     * The canvas path hands off to renderApproved; otherwise this draws the background, window
     * frame, title and active tab before the widgets.
     */
    @Override
    public void method_25394(class_332 guiGraphics, int mX, int mY, float delta) {
        if (usesApprovedCanvas()) { renderApproved(guiGraphics, mX, mY, delta); return; }
        this.method_25420(guiGraphics, mX, mY, delta);
        
        int left = (this.field_22789 - DIALOG_W) / 2;
        int top = (this.field_22790 - DIALOG_H) / 2;

        // Render modal window
        OdysseyGuiGraphicsHelper.drawModalWindow(guiGraphics, left, top, DIALOG_W, DIALOG_H, 0xFF00B4D8, "PANEL DE ADMINISTRACIÓN ODYSSEY", 0xFFEAB308, "✦");

        // Header title
        guiGraphics.method_25303(this.field_22793, "§6§l✦ PANEL DE ADMINISTRACIÓN ODYSSEY", left + 28, top + 9, 0xFFFFFF);

        if (activeTab == 0) {
            renderGymTab(guiGraphics, left, top);
        } else if (activeTab == 1) {
            renderPlayerTab(guiGraphics, left, top);
        } else if (activeTab == 2) {
            renderServerTab(guiGraphics, left, top);
        } else {
            renderArenaTab(guiGraphics, left, top);
        }

        // Drawing the widgets last keeps the buttons above the tab content.
        super.method_25394(guiGraphics, mX, mY, delta);
    }

    private void renderGymTab(class_332 guiGraphics, int left, int top) {
        GymEntry selG = gyms.isEmpty() || selectedGymIndex >= gyms.size() ? null : gyms.get(selectedGymIndex);
        // Prefers the selected list entry and falls back to the payload's single-gym fields, with
        // a default name when the payload name is blank.
        String gymName = selG != null ? selG.name() : (payload.gymName().isBlank() ? "Gimnasio Territorial" : payload.gymName());
        String team = selG != null ? selG.team() : payload.gymTeam();
        String teamLabel = switch (team.toUpperCase()) {
            case "MYSTIC" -> "§9Mystic";
            case "VALOR" -> "§cValor";
            case "INSTINCT" -> "§eInstinct";
            default -> "§7Neutral";
        };

        // Position suffix appears only when there is more than one gym, e.g. ' (2/5)'.
        String countSuffix = gyms.size() > 1 ? " (" + (selectedGymIndex + 1) + "/" + gyms.size() + ")" : "";
        guiGraphics.method_25300(this.field_22793, "§f§l" + gymName + countSuffix + " §7(" + teamLabel + "§7)", left + DIALOG_W / 2, top + 48, 0xFFFFFF);
        
        if (selG != null) {
            // Strips the namespace, so 'minecraft:overworld' shows as 'overworld'; a negative
            // distance is shown as another dimension.
            String dimNice = selG.dim().contains(":") ? selG.dim().substring(selG.dim().indexOf(':') + 1) : selG.dim();
            String distStr = selG.distance() >= 0 ? selG.distance() + "m" : "otra dim";
            String coordStr = "§e📍 X: §f" + selG.x() + " §eY: §f" + selG.y() + " §eZ: §f" + selG.z() + " §7(" + dimNice + ") §8| §b" + distStr + " §8| §7Dueño: §f" + selG.ownerName();
            guiGraphics.method_25300(this.field_22793, coordStr, left + DIALOG_W / 2, top + 63, 0xCCCCCC);
        }

        // The header counts every defender against a fixed 6, while the rows below show at most
        // four.
        guiGraphics.method_25303(this.field_22793, "§bDefensores Activos (" + defenders.size() + "/6):", left + 12, top + 117, 0x88DDFF);

        int dTop = top + 128;
        if (defenders.isEmpty()) {
            guiGraphics.method_25294(left + 12, dTop, left + DIALOG_W - 12, dTop + 50, 0x500F172A);
            guiGraphics.method_25300(this.field_22793, "§7Gimnasio desocupado. Listo para ser reclamado.", left + DIALOG_W / 2, dTop + 20, 0x94A3B8);
        } else {
            for (int i = 0; i < defenders.size() && i < 4; i++) {
                DefenderEntry d = defenders.get(i);
                int py = dTop + i * 20;
                
                guiGraphics.method_25294(left + 12, py, left + DIALOG_W - 88, py + 16, 0x600F172A);
                
                // Motivation Bar
                int mw = 40;
                // The bar is 40 wide, and motivation is clamped to 0 to 100 for the fill only,
                // e.g. 75 fills 30. The colour is green above 50, yellow above 20 and red
                // otherwise, so exactly 20 is red; the percentage text shows the raw value.
                int mfill = (int) (mw * (Math.max(0, Math.min(100, d.motivation())) / 100f));
                int mcol = d.motivation() > 50 ? 0xFF22C55E : (d.motivation() > 20 ? 0xFFEAB308 : 0xFFEF4444);
                guiGraphics.method_25294(left + 160, py + 5, left + 160 + mw, py + 11, 0xFF334155);
                guiGraphics.method_25294(left + 160, py + 5, left + 160 + mfill, py + 11, mcol);

                // Species ids lose their underscores and are upper-cased for display.
                String speciesName = d.species().replace("_", " ").toUpperCase();
                guiGraphics.method_25303(this.field_22793, "§e#" + (i + 1) + " §f" + speciesName, left + 16, py + 4, 0xFFFFFF);
                guiGraphics.method_25303(this.field_22793, "§7" + d.playerName(), left + 90, py + 4, 0x94A3B8);
                guiGraphics.method_25303(this.field_22793, d.motivation() + "%", left + 205, py + 4, mcol);
            }
        }
    }

    private void renderPlayerTab(class_332 guiGraphics, int left, int top) {
        if (players.isEmpty()) {
            guiGraphics.method_25300(this.field_22793, "§7No hay jugadores conectados en el servidor.", left + DIALOG_W / 2, top + 80, 0x94A3B8);
            return;
        }

        // selectedPlayerIndex stays inside the list through reloadEntries and the arrow bounds.
        PlayerEntry p = players.get(selectedPlayerIndex);
        guiGraphics.method_25300(this.field_22793, "§6Entrenador " + (selectedPlayerIndex + 1) + " de " + players.size(), left + DIALOG_W / 2, top + 52, 0xFFAA00);

        int py = top + 68;
        guiGraphics.method_25294(left + 14, py, left + DIALOG_W - 14, py + 32, 0x600F172A);
        guiGraphics.method_25294(left + 14, py, left + 16, py + 32, 0xFF38BDF8); // Side neon strip
        
        String teamLabel = switch (p.team().toUpperCase()) {
            case "MYSTIC" -> "§9Equipo Mystic";
            case "VALOR" -> "§cEquipo Valor";
            case "INSTINCT" -> "§eEquipo Instinct";
            default -> "§7Sin equipo (NONE)";
        };
        
        guiGraphics.method_25303(this.field_22793, "§fEntrenador: §a§l" + p.name(), left + 22, py + 5, 0xFFFFFF);
        guiGraphics.method_25303(this.field_22793, "§7Afiliación: " + teamLabel, left + 22, py + 17, 0xCCCCCC);
        guiGraphics.method_25303(this.field_22793, "§7Defensores: §e" + p.gymDefendersCount() + " Pokémon", left + 180, py + 17, 0xCCCCCC);
    }

    private void renderServerTab(class_332 guiGraphics, int left, int top) {
        guiGraphics.method_25300(this.field_22793, "§6§lHERRAMIENTAS DE SERVIDOR Y DIAGNÓSTICO", left + DIALOG_W / 2, top + 50, 0xFFD700);
        String stats = payload.serverStats();
        guiGraphics.method_25300(this.field_22793, "§7Estado: §f" + stats, left + DIALOG_W / 2, top + 54, 0xAAAAAA);
        guiGraphics.method_25300(this.field_22793, "§8Mantenimiento integral, desatasco de cajas y minijuegos.", left + DIALOG_W / 2, top + DIALOG_H - 34, 0x64748B);
    }

    /**
     * The page count is at least 1, so the header reads 1/1 when there are no arenas.
     */
    private void renderArenaTab(class_332 guiGraphics, int left, int top) {
        List<ArenaStudioManager.ArenaDefinition> arenas = ArenaStudioManager.ARENAS;
        int pages = Math.max(1, (arenas.size() + ARENAS_PER_PAGE - 1) / ARENAS_PER_PAGE);
        guiGraphics.method_25300(this.field_22793, "§6§lCATÁLOGO DE ESTRUCTURAS  §7(" + (arenaPage + 1) + "/" + pages + ")", left + DIALOG_W / 2, top + 66, 0xFFD470);
        guiGraphics.method_25300(this.field_22793, "§7Guardar: solo la seleccionada y desde su estudio.", left + DIALOG_W / 2, top + 77, 0x99B0BF);
    }

    /**
     * Chooses between the canvas path and the OdysseyGuiButton dialog; init, drawing and click
     * handling all branch on it.
     */
    private boolean usesApprovedCanvas() {
        return true;
    }

    /**
     * Layout id for the active tab; tab 3 falls to the default because drawArenaCatalog draws the
     * arena catalog itself.
     */
    private String canvasPageId() {
        return switch (activeTab) {
            case 1 -> "admin_players";
            case 2 -> "admin_server";
            case 4 -> "admin_defenders";
            case 5 -> "admin_raid";
            default -> "admin_gyms";
        };
    }

    /**
     * Recomputes the fit of the 512x336 canvas and rebuilds the controls; it must run after any
     * change of window size, tab or selection that alters the controls.
     */
    private void relayout() {
        this.method_37067();
        // Never scales above 1 and keeps an 8-unit margin on each side; e.g. a 427x240 window
        // gives min(411/512, 224/336) = 0.667.
        this.approvedScale = Math.min(1.0f, Math.min((this.field_22789 - 16f) / 512.0f, (this.field_22790 - 16f) / 336.0f));
        // Centres the scaled canvas: for that window round(512*0.667) = 341, so approvedX =
        // (427-341)/2 = 43 and approvedY = (240-224)/2 = 8.
        this.approvedX = (this.field_22789 - Math.round(512.0f * this.approvedScale)) / 2;
        this.approvedY = (this.field_22790 - Math.round(336.0f * this.approvedScale)) / 2;
        rebuildControls();
    }

    /**
     * Text mapper handed to ApprovedGymCanvas. Fixed sample strings in the layout are swapped for
     * the live gym name and team with defender count on tab 0, the player name and team on tab 1,
     * and the trimmed server stats on tab 2; all other text passes through unchanged.
     */
    private String canvasText(String source) {
        if (activeTab == 0 && !gyms.isEmpty()) {
            GymEntry selected = gyms.get(Math.min(selectedGymIndex, gyms.size() - 1));
            if (source.equals("Gimnasio del Faro")) return selected.name();
            if (source.equals("Mystic · 2 defensores")) return selected.team() + " · " + defenders.size() + " defensores";
        }
        if (activeTab == 1 && !players.isEmpty()) {
            PlayerEntry selected = players.get(Math.min(selectedPlayerIndex, players.size() - 1));
            if (source.equals("Mateo")) return selected.name();
            if (source.equals("Equipo Mystic · En línea")) return "Equipo " + selected.team() + " · En línea";
        }
        if (activeTab == 2 && source.equals("Datos y permisos desde servidor")) return this.field_22793.method_27523(payload.serverStats(), 440);
        return source;
    }

    /**
     * Dims the whole window, then pushes the pose, translates it and scales it, so everything
     * drawn until the pop at the end is laid out on the 512x336 canvas grid.
     */
    private void renderApproved(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x88081420);
        var pose = guiGraphics.method_51448();
        pose.method_22903();
        pose.method_46416(this.approvedX, this.approvedY, 0);
        pose.method_22905(this.approvedScale, this.approvedScale, 1f);
        // The current page's layout only supplies the title, with 'ADMIN' as the fallback; slot
        // clicks do nothing and all text goes through canvasText.
        JsonObject layout = ApprovedGymCanvas.layout(canvasPageId());
        ApprovedGymCanvas.render(guiGraphics, this.field_22793, "admin_defenders", "ADMIN", ApprovedGymCanvas.string(layout, "title", "ADMIN"), "SOLO PERSONAL AUTORIZADO", "",
                (slotId, target) -> {}, this::canvasText, 0f, 0f);
        // The arena tab has no AdminControl entries, so drawArenaCatalog draws its buttons and
        // method_25402 hit-tests them by hand.
        drawNavTabs(guiGraphics);
        if (activeTab == 3) drawArenaCatalog(guiGraphics);
        else drawTabContent(guiGraphics);
        for (AdminControl control : controls) {
            // Inverts the pose transform, so hover testing uses the same canvas coordinates as the
            // controls.
            int localMouseX = Math.round((mouseX - this.approvedX) / this.approvedScale);
            int localMouseY = Math.round((mouseY - this.approvedY) / this.approvedScale);
            boolean hovered = localMouseX >= control.x && localMouseX < control.x + control.w
                    && localMouseY >= control.y && localMouseY < control.y + control.h;
            // Disabled takes precedence over hover, and a hovered control shows as pressed while
            // method_1608 reports the left button.
            String state = !control.enabled ? "disabled"
                    : hovered ? (this.field_22787.field_1729.method_1608() ? "pressed" : "hover")
                    : "normal";
            OdysseyVisualKit.drawV2(guiGraphics, "action_admin_" + state, control.x, control.y, control.w, control.h);
            // Labels are trimmed 10 narrower than the control and centred vertically for 8-high
            // text.
            guiGraphics.method_25300(this.field_22793, this.field_22793.method_27523(control.label, control.w - 10),
                    control.x + control.w / 2, control.y + (control.h - 8) / 2, control.enabled ? 0xFFFFFFFF : 0xFF91A5B0);
        }
        pose.method_22909();
    }

    /**
     * Draw-only button with no hit area of its own, so its box must match the ranges tested in
     * method_25402.
     */
    private void drawNavButton(class_332 guiGraphics, String label, int x, int y, int width, int height) {
        OdysseyVisualKit.drawV2(guiGraphics, "action_admin_normal", x, y, width, height);
        guiGraphics.method_51433(this.field_22793, this.field_22793.method_27523(label, width - 10), x + 5, y + (height - 10) / 2, 0xFFEAF7FF, false);
    }
    private void drawNavTabs(class_332 guiGraphics) {
        String[] names = {"Gimnasios", "Jugadores", "Servidor", "Estructuras"};
        for (int index = 0; index < names.length; index++) {
            // Tabs are 118 wide on a 126 stride starting at x 8, the same geometry method_25402
            // uses to map a click to a tab.
            int x = 8 + index * 126;
            drawNavButton(guiGraphics, (this.activeTab == index ? "✦ " : "") + names[index], x, 51, 118, 26);
        }
        // The arena tab draws its own header because it is not built from a canvas layout.
        if (this.activeTab == 3) {
            OdysseyVisualKit.drawV2(guiGraphics, "title_admin", 8, 8, 448, 36);
            class_2960 pokeball = class_2960.method_60655("cobble_go_odyssey", "textures/gui/odyssey_v2/reutilizados/pokeball_header.png");
            guiGraphics.method_25293(pokeball, 16, 10, 32, 32, 0.0f, 0.0f, 64, 64, 64, 64);
            guiGraphics.method_51433(this.field_22793, "ADMIN / ESTRUCTURAS", 56, 13, 0xFFEAF7FF, false);
            guiGraphics.method_51433(this.field_22793, "SOLO PERSONAL AUTORIZADO", 57, 31, 0xFFE1E9F2, false);
        }
    }

    /**
     * Catalog rows are 22 high on a 24 stride from y 114, and the pager and bottom buttons sit in
     * the y ranges method_25402 tests; moving any of them means updating both places.
     */
    private void drawArenaCatalog(class_332 guiGraphics) {
        List<ArenaStudioManager.ArenaDefinition> arenas = ArenaStudioManager.ARENAS;
        OdysseyVisualKit.drawV2(guiGraphics, "well", 8, 85, 496, 204);
        int pages = Math.max(1, (arenas.size() + ARENAS_PER_PAGE - 1) / ARENAS_PER_PAGE);
        guiGraphics.method_51433(this.field_22793, "Catálogo de estructuras", 20, 96, 0xFFEAF7FF, false);
        guiGraphics.method_51433(this.field_22793, "Página " + (arenaPage + 1) + "/" + pages + " · Selecciona una arena", 286, 96, 0xFF99B0BF, false);
        for (int index = arenaPage * ARENAS_PER_PAGE; index < Math.min(arenas.size(), (arenaPage + 1) * ARENAS_PER_PAGE); index++) {
            int row = index % ARENAS_PER_PAGE;
            int y = 114 + row * 24;
            OdysseyVisualKit.drawV2(guiGraphics, "card_normal", 20, y, 472, 22);
            String line = (index == this.selectedArenaIndex ? "● " : "○ ") + arenas.get(index).displayName();
            guiGraphics.method_51433(this.field_22793, this.field_22793.method_27523(line, 350), 30, y + 6, index == this.selectedArenaIndex ? 0xFFFFD470 : 0xFFEAF7FF, false);
            // The arena id sits in a narrow right-hand column trimmed to width 70.
            guiGraphics.method_51433(this.field_22793, this.field_22793.method_27523(arenas.get(index).id(), 70), 412, y + 6, 0xFF99B0BF, false);
        }
        drawNavButton(guiGraphics, "◀ Anterior", 20, 264, 108, 21);
        guiGraphics.method_25300(this.field_22793, "Guarda desde su estudio", 256, 270, 0xFF99B0BF);
        drawNavButton(guiGraphics, "Siguiente ▶", 384, 264, 108, 21);
        drawNavButton(guiGraphics, "↩ Volver", 8, 306, 100, 24);
        drawNavButton(guiGraphics, "✈ Visitar / Editar", 116, 306, 178, 24);
        drawNavButton(guiGraphics, "Guardar plantilla", 302, 306, 202, 24);
    }

    /**
     * Handles clicks in canvas coordinates, checked in order: close box, nav tabs, the hand-laid
     * arena catalog, then the AdminControl entries.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!usesApprovedCanvas()) return super.method_25402(mouseX, mouseY, button);
        // Only the left button acts on the canvas; other buttons are reported as unhandled.
        if (button != 0) return false;
        int px = Math.round((float) ((mouseX - this.approvedX) / this.approvedScale));
        int py = Math.round((float) ((mouseY - this.approvedY) / this.approvedScale));
        // Close hit box at the top right of the canvas.
        if (px >= 462 && px < 504 && py >= 8 && py < 44) {
            this.method_25419();
            return true;
        }
        if (py >= 51 && py < 77 && px >= 8 && px < 504) {
            // Integer division picks the tab slot, and the second check rejects the 8-wide gaps:
            // px 140 gives slot 1 and 140 < 252, so tab 1, while px 130 gives slot 0 but 130 is
            // not below 126, so nothing happens.
            int tab = (px - 8) / 126;
            if (tab < 4 && px < 8 + tab * 126 + 118) {
                this.activeTab = tab;
                rememberedTab = tab;
                // Entering any tab starts the defender list on its first page.
                this.defenderPage = 0;
                this.relayout();
                return true;
            }
        }
        if (this.activeTab == 3) {
            // Six rows of 24 fill 114 to 258, and a remainder of 22 or 23 falls in the gap between
            // cards; e.g. py 163 gives row 2 with remainder 1, the third arena on the page.
            if (px >= 20 && px < 492 && py >= 114 && py < 258) {
                int row = (py - 114) / 24;
                int index = this.arenaPage * ARENAS_PER_PAGE + row;
                if ((py - 114) % 24 < 22 && index < ArenaStudioManager.ARENAS.size()) this.selectArena(index);
                // Clicks anywhere in the list area are consumed, even when they miss a row.
                return true;
            }
            if (py >= 264 && py < 285 && (px >= 20 && px < 128 || px >= 384 && px < 492)) {
                int pages = Math.max(1, (ArenaStudioManager.ARENAS.size() + ARENAS_PER_PAGE - 1) / ARENAS_PER_PAGE);
                if (px >= 20 && px < 128) this.arenaPage = Math.max(0, this.arenaPage - 1);
                if (px >= 384 && px < 492) this.arenaPage = Math.min(pages - 1, this.arenaPage + 1);
                // Both pager buttons end by selecting the page's first arena, which also
                // re-derives arenaPage from the clamped index.
                this.selectArena(this.arenaPage * ARENAS_PER_PAGE);
                return true;
            }
            if (py >= 306 && py < 330) {
                if (px >= 8 && px < 108) { this.sendAction("ARENA_RETURN", "", ""); this.method_25419(); }
                else if (px >= 116 && px < 294) { this.sendAction("ARENA_VISIT", this.selectedArenaId(), ""); this.method_25419(); }
                else if (px >= 302 && px < 504) { this.sendAction("ARENA_SAVE", this.selectedArenaId(), ""); this.method_25419(); }
                return true;
            }
            // On the arena tab every left click is consumed, since there are no AdminControl
            // entries to fall through to.
            return true;
        }
        for (AdminControl control : controls) {
            if (px >= control.x && px < control.x + control.w && py >= control.y && py < control.y + control.h) {
                // A disabled control still swallows the click.
                if (control.enabled) control.run.run();
                return true;
            }
        }
        // Clicks on empty canvas space go to the superclass.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Relies on selectedGymIndex staying inside gyms, which reloadEntries and the arrow enablement
     * ensure; with no gyms the payload's own gym id and name are used.
     */
    private String selectedGymId() { return gyms.isEmpty() ? payload.gymId() : gyms.get(selectedGymIndex).gymId(); }
    private String selectedGymName() { return gyms.isEmpty() ? payload.gymName() : gyms.get(selectedGymIndex).name(); }
    /**
     * Every canvas control is 24 high.
     */
    private void addControl(String label, int x, int y, int w, Runnable run, boolean enabled) {
        this.controls.add(new AdminControl(label, x, y, w, 24, run, enabled));
    }

    /**
     * Asks for confirmation before sending. The dialog title is the control label, and its message
     * is the selected player's name on tab 1 and the gym name otherwise; either answer reopens
     * this same instance, so the selection and tab state survive.
     */
    private void confirm(String action, String command, String target, String value) {
        this.field_22787.method_1507(new class_410(confirmed -> {
            this.field_22787.method_1507(this);
            if (confirmed) sendAction(command, target, value);
        }, class_2561.method_43470(action), class_2561.method_43470(activeTab == 1 && !players.isEmpty() ? players.get(selectedPlayerIndex).name() : selectedGymName())));
    }

    /**
     * Wraps a command as a control. The target is the selected player's uuid on tab 1 and the
     * selected gym id otherwise, read when clicked rather than when built.
     */
    private void action(String label, String command, String value, int x, int y, int w, boolean enabled) {
        addControl(label, x, y, w, () -> {
            String target = activeTab == 1 && !players.isEmpty() ? players.get(selectedPlayerIndex).uuid() : selectedGymId();
            // Refresh, teleport, catch test and self team selection are sent at once, and all but
            // refresh also close the panel; every other command goes through confirm.
            if (command.equals("REFRESH_GYM")) sendAction(command, selectedGymId(), value);
            else if (command.equals("TELEPORT_GYM")) { sendAction(command, target, value); this.method_25419(); }
            else if (command.equals("OPEN_TEAM_SELECTION_SELF") || command.equals("TEST_CATCH")) {
                sendAction(command, target, value);
                this.method_25419();
            }
            else confirm(label, command, target, value);
        }, enabled);
    }

    /**
     * Rebuilds every control for the active tab. Enabled flags and values such as raidKey() are
     * fixed at build time, so any state change must call this again, directly or through relayout.
     */
    private void rebuildControls() {
        controls.clear();
        // The arena tab gets no controls; drawArenaCatalog and method_25402 handle it.
        if (activeTab == 3) return;
        boolean hasGym = !selectedGymId().isBlank();
        // The bottom-left control closes the panel on the main tabs and returns to the gym tab
        // from the defender and raid views.
        addControl(activeTab >= 4 ? "VOLVER" : "CERRAR", 8, 306, 100, () -> {
            if (activeTab >= 4) { activeTab = 0; relayout(); } else method_25419();
        }, true);
        if (activeTab == 0 || activeTab == 1) {
            boolean isGymTab = activeTab == 0;
            int total = isGymTab ? gyms.size() : players.size(); int index = isGymTab ? selectedGymIndex : selectedPlayerIndex;
            // The previous and next arrows are enabled only while the step stays inside the list,
            // which keeps the selected index valid; e.g. at index 0 of 3 only '>' works. The gym
            // arrow also requests a REFRESH_GYM for the newly selected gym.
            for (int direction : new int[] { -1, 1 }) addControl(direction < 0 ? "<" : ">", direction < 0 ? 17 : 464, 91, 30, () -> {
                if (isGymTab) { selectedGymIndex += direction; sendAction("REFRESH_GYM", selectedGymId(), ""); } else selectedPlayerIndex += direction;
                relayout();
            }, index + direction >= 0 && index + direction < total);
            if (isGymTab) {
                action("TELETRANSPORTE", "TELEPORT_GYM", "", 8, 133, 244, hasGym);
                addControl("RENOMBRAR", 260, 133, 244, () -> { var gym = gyms.isEmpty() ? null : gyms.get(selectedGymIndex); this.field_22787.method_1507(new GymNamingScreen(selectedGymId(), selectedGymName(), gym == null ? class_2338.field_10980 : new class_2338(gym.x(), gym.y(), gym.z()), true)); }, hasGym);
                action("MOTIVACIÓN 100%", "RESTORE_MOTIVATION", "", 8, 164, 244, hasGym);
                action("VACIAR GIMNASIO", "CLEAR_GYM", "", 260, 164, 244, hasGym);
                String[] teams = {"MYSTIC", "VALOR", "INSTINCT", "NONE"};
                for (int i = 0; i < 4; i++) action(i == 3 ? "NEUTRAL" : teams[i], "SET_GYM_TEAM", teams[i], 8 + i * 126, 204, 118, hasGym);
                // The defender view is offered only when the selected gym is the payload's gym,
                // since the defender list was parsed from that payload.
                addControl("DEFENSORES", 8, 241, 244, () -> { activeTab = 4; defenderPage = 0; relayout(); }, hasGym && selectedGymId().equals(payload.gymId()));
                // The raid view opens for any selected gym; its commands target selectedGymId().
                addControl("INCURSIÓN", 260, 241, 244, () -> { activeTab = 5; relayout(); }, hasGym);
            } else {
                String[] teams = {"MYSTIC", "VALOR", "INSTINCT"};
                for (int i = 0; i < 3; i++) action(teams[i], "SET_PLAYER_TEAM", teams[i], 8 + i * 168, 139, 160, !players.isEmpty());
                action("REINICIAR EQUIPO", "RESET_PLAYER_TEAM", "", 55, 178, 402, !players.isEmpty());
                action("DAR CONTRATO", "GIVE_CONTRACT", "", 55, 213, 402, !players.isEmpty());
                action("RETIRAR DEFENSORES", "RECALL_PLAYER_DEFENDERS", "", 55, 248, 402, !players.isEmpty());
            }
        } else if (activeTab == 2) {
            action("DESATASCAR POKÉMON", "UNSTUCK", "", 24, 120, 464, true); action("PROBAR CAPTURA", "TEST_CATCH", "", 24, 157, 464, true); action("ELEGIR MI EQUIPO", "OPEN_TEAM_SELECTION_SELF", "", 24, 194, 464, true); action("ACTUALIZAR DATOS", "REFRESH_GYM", "", 24, 231, 464, true);
        } else if (activeTab == 4) {
            // Four defenders per page: 6 defenders give 2 pages, and a page left past the end
            // after a reload is clamped back.
            int pages = Math.max(1, (defenders.size() + 3) / 4); defenderPage = Math.min(defenderPage, pages - 1);
            for (int i = defenderPage * 4; i < Math.min(defenders.size(), defenderPage * 4 + 4); i++) {
                // Kick controls line up with the defender cards (y 114 + row*42 against cards at
                // 107 + row*42), and each confirms with its defender's owner uuid as the value.
                DefenderEntry defender = defenders.get(i); addControl("EXPULSAR", 368, 114 + (i % 4) * 42, 124, () -> confirm("Expulsar " + defender.species(), "KICK_DEFENDER", selectedGymId(), defender.playerUuid()), true);
            }
            // Pager enablement keeps defenderPage within range; e.g. with 6 defenders SIGUIENTE is
            // enabled only on page 0.
            addControl("ANTERIOR", 20, 278, 110, () -> { defenderPage--; relayout(); }, defenderPage > 0); addControl("SIGUIENTE", 382, 278, 110, () -> { defenderPage++; relayout(); }, (defenderPage + 1) * 4 < defenders.size());
        } else if (activeTab == 5) {
            // Loads the species for the current type before the list is used for enablement.
            syncRaidSpecies();
            // The type arrows wrap, and floorMod turns 0 minus 1 into the last type. Each press
            // rebuilds the controls so the START_TEST_RAID values pick up the new raidKey().
            addControl("< TIPO", 190, 122, 88, () -> { raidType = Math.floorMod(raidType - 1, AdminRaidCatalog.TYPES.length); rebuildControls(); }, true);
            addControl("TIPO >", 400, 122, 88, () -> { raidType = (raidType + 1) % AdminRaidCatalog.TYPES.length; rebuildControls(); }, true);
            // Species steps leave the index unbounded; currentRaidSpecies wraps it on use.
            addControl("< JEFE", 190, 177, 88, () -> { raidSpeciesIndex--; rebuildControls(); }, !raidSpecies.isEmpty());
            addControl("JEFE >", 400, 177, 88, () -> { raidSpeciesIndex++; rebuildControls(); }, !raidSpecies.isEmpty());
            // Ten-step jumps are enabled only for lists longer than ten.
            addControl("-10", 286, 177, 48, () -> { raidSpeciesIndex -= 10; rebuildControls(); }, raidSpecies.size() > 10);
            addControl("+10", 342, 177, 48, () -> { raidSpeciesIndex += 10; rebuildControls(); }, raidSpecies.size() > 10);
            // Both raid commands send TYPE|species|now or TYPE|species|egg as the value, targeting
            // the selected gym.
            action("ACTIVAR AHORA", "START_TEST_RAID", raidKey() + "|now", 24, 245, 222, hasGym && !raidSpecies.isEmpty());
            action("CREAR HUEVO", "START_TEST_RAID", raidKey() + "|egg", 260, 245, 222, hasGym && !raidSpecies.isEmpty());
            action("FINALIZAR INCURSIÓN", "END_RAID", "", 24, 275, 464, hasGym);
        }
    }

    /**
     * Draws one line of text, trimmed to the given width, in a fixed dark colour.
     */
    private void drawLine(class_332 guiGraphics, String value, int x, int y, int width) {
        guiGraphics.method_51433(this.field_22793, this.field_22793.method_27523(value, width), x, y, 0xFF264D63, false);
    }

    /**
     * Draws the per-tab content behind the controls: the selected gym or player name on tabs 0 and
     * 1, the server stats on tab 2, the current page of defender cards on tab 4 and the raid
     * preview on tab 5.
     */
    private void drawTabContent(class_332 guiGraphics) {
        if (activeTab == 0 || activeTab == 1) {
            OdysseyVisualKit.drawV2(guiGraphics, "well", 8, 82, 496, 42); String value = activeTab == 0 ? (selectedGymId().isBlank() ? "No hay gimnasios registrados" : selectedGymName()) : (players.isEmpty() ? "No hay jugadores disponibles" : players.get(selectedPlayerIndex).name());
            guiGraphics.method_51433(this.field_22793, this.field_22793.method_27523(value, 380), 65, 95, 0xFFFFD470, false);
        } else if (activeTab == 2) {
            drawLine(guiGraphics, "Herramientas del servidor", 20, 91, 470); drawLine(guiGraphics, payload.serverStats(), 20, 276, 470);
        } else if (activeTab == 4) {
            drawLine(guiGraphics, this.selectedGymName() + " · " + this.defenders.size() + " defensores", 20, 85, 470); if (this.defenders.isEmpty()) drawLine(guiGraphics, "No hay defensores en este gimnasio.", 20, 118, 470);
            // Cards use the same page window and row offset as the EXPULSAR controls, each with a
            // CobblemonModelWidgetHelper slot for the species.
            for (int i = this.defenderPage * 4; i < Math.min(this.defenders.size(), this.defenderPage * 4 + 4); i++) { DefenderEntry defender = this.defenders.get(i); int y = 107 + (i % 4) * 42; OdysseyVisualKit.drawV2(guiGraphics, "well", 8, y, 496, 39); CobblemonModelWidgetHelper.renderPokemonSlot(guiGraphics, defender.species(), 13, y + 2, 34, 34, 1.0f); guiGraphics.method_51433(this.field_22793, this.field_22793.method_27523(defender.species() + " · " + defender.playerName(), 300), 56, y + 7, -1, false); guiGraphics.method_51433(this.field_22793, "Motivación " + defender.motivation() + "%" + (defender.isPending() ? " · Retirada pendiente" : ""), 56, y + 22, 0xFFB1C8D2, false); }
        } else if (activeTab == 5) {
            // The preview uses the shadow renderer for the SHADOW type and the raid renderer
            // otherwise, flagging the MEGA type; the counter shows the wrapped index plus one,
            // e.g. index -10 over 25 species reads 16 / 25.
            OdysseyVisualKit.drawV2(guiGraphics, "well", 8, 85, 496, 220); guiGraphics.method_51433(this.field_22793, this.field_22793.method_27523(selectedGymName(), 460), 24, 96, 0xFFFFD470, false); OdysseyVisualKit.drawV2(guiGraphics, "card_normal", 20, 117, 158, 120); String species = currentRaidSpecies(); if (!species.isEmpty()) {
                if ("SHADOW".equals(AdminRaidCatalog.TYPES[raidType])) CobblemonModelWidgetHelper.renderShadowSlot(guiGraphics, species, 24, 121, 150, 112); else CobblemonModelWidgetHelper.renderRaidSlot(guiGraphics, species, 24, 121, 150, 112, "MEGA".equals(AdminRaidCatalog.TYPES[raidType]));
            } guiGraphics.method_25300(this.field_22793, AdminRaidCatalog.LABELS[raidType], 338, 109, 0xFFFFD470); guiGraphics.method_25300(this.field_22793, this.field_22793.method_27523(RaidBossForm.displayName(species), 285), 338, 154, -1); guiGraphics.method_51433(this.field_22793, this.raidSpecies.isEmpty() ? "Sin especies disponibles" : (Math.floorMod(this.raidSpeciesIndex, this.raidSpecies.size()) + 1) + " / " + this.raidSpecies.size() + " jefes", 190, 210, 0xFFB1C8D2, false);
            guiGraphics.method_51433(this.field_22793, raidType == 5 ? "Oscuras: modo actual; revisión pendiente" : "Activar ahora omite la espera del huevo.", 190, 226, 0xFFB1C8D2, false);
        }
    }

    /**
     * Returning false keeps the game running while the panel is open.
     */
    @Override
    public boolean method_25421() { return false; }

    /**
     * Escape closes the panel.
     */
    @Override
    public boolean method_25422() { return true; }

    /**
     * Canvas hit box with its label, action and enabled flag; position and size are in canvas
     * units.
     */
    @Environment(EnvType.CLIENT)
    private record AdminControl(String label, int x, int y, int w, int h, Runnable run, boolean enabled) {}

}
