/*
 * Registers the mod's payload types for each direction and the server receivers that act on what
 * the client sends, and encodes the party list the phone shows. The photo payloads are registered
 * by PhotoPrintService and the menu ones by OdysseyMenuServer, so they are not repeated here.
 */
package com.renmerix.network;

import com.renmerix.core.api.PartySlotPokemon;
import com.renmerix.data.OdysseySavedData;
import com.renmerix.photo.PhotoPrintService;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class OdysseyNetworking {
    private OdysseyNetworking() {
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(OpenTeamSelectionPayload.TYPE, OpenTeamSelectionPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RequestTeamSelectionPayload.TYPE, RequestTeamSelectionPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ChooseTeamPayload.TYPE, ChooseTeamPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenAdminPanelPayload.TYPE, OpenAdminPanelPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(AdminPanelActionPayload.TYPE, AdminPanelActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenMaxBattleResultPayload.TYPE, OpenMaxBattleResultPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ContinueToCatchPayload.TYPE, ContinueToCatchPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(IncubationActionPayload.TYPE, IncubationActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(IncubationSnapshotPayload.TYPE, IncubationSnapshotPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenOdysseyPhonePayload.TYPE, OpenOdysseyPhonePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(WillowActionPayload.TYPE, WillowActionPayload.CODEC);
        PhotoPrintService.registerTypes();

        ServerPlayNetworking.registerGlobalReceiver(RequestTeamSelectionPayload.TYPE, (payload, context) ->
                context.server().execute(() -> ServerPlayNetworking.send(context.player(), OpenTeamSelectionPayload.configured())));
        ServerPlayNetworking.registerGlobalReceiver(ChooseTeamPayload.TYPE, ChooseTeamPayload::handle);
        ServerPlayNetworking.registerGlobalReceiver(AdminPanelActionPayload.TYPE, AdminPanelActions::handle);
        ServerPlayNetworking.registerGlobalReceiver(ContinueToCatchPayload.TYPE, ContinueToCatchPayload::handle);
        ServerPlayNetworking.registerGlobalReceiver(IncubationActionPayload.TYPE, IncubationActionPayload::handle);
        ServerPlayNetworking.registerGlobalReceiver(WillowActionPayload.TYPE, WillowActionPayload::handle);
        PhotoPrintService.registerServerHandlers();
    }

    /**
     * The party as ';'-separated records species:name:level:status, as the phone screen decodes
     * them. The species drops its namespace ("cobblemon:pikachu" gives "pikachu"); the status is
     * EN GIMNASIO when the Pokémon defends a gym, EN POWER SPOT when it is stationed at a Power
     * Spot, and LIBRE otherwise. ':' and ';' inside a value become '_'. No slots give "".
     */
    public static String encodeParty(List<PartySlotPokemon> slots, OdysseySavedData data) {
        StringBuilder out = new StringBuilder();
        for (PartySlotPokemon slot : slots) {
            String species = slot.speciesIdSnapshot();
            if (species.contains(":")) {
                species = species.substring(species.indexOf(':') + 1);
            }
            String status = "LIBRE";
            if (data.defenderAssignmentsByPlayer(slot.ownerUuid()).stream()
                    .anyMatch(assignment -> assignment.pokemonUuid().equals(slot.pokemonUuid()))) {
                status = "EN GIMNASIO";
            } else if (data.powerSpotAssignmentsByPlayer(slot.ownerUuid()).stream()
                    .anyMatch(station -> station.pokemonUuid().equals(slot.pokemonUuid()))) {
                status = "EN POWER SPOT";
            }
            if (out.length() > 0) {
                out.append(';');
            }
            out.append(species.replace(':', '_').replace(';', '_'))
                .append(':').append(slot.displayName().replace(':', '_').replace(';', '_'))
                .append(':').append(slot.levelSnapshot())
                .append(':').append(status);
        }
        return out.toString();
    }
}
