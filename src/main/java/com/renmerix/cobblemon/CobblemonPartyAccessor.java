/*
 * PartyAccessor over Cobblemon's party storage. Only an online player's party is read; an offline
 * player has an empty party here.
 */
package com.renmerix.cobblemon;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.renmerix.core.api.PartyAccessor;
import com.renmerix.core.api.PartySlotPokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class CobblemonPartyAccessor implements PartyAccessor {

	@Override
	public List<PartySlotPokemon> resolvePartyOverview(MinecraftServer server, UUID playerUuid) {
		class_3222 player = server.method_3760().method_14602(playerUuid);
		if (player == null) {
			return List.of();
		}
		PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
		List<PartySlotPokemon> slots = new ArrayList<>();
		// The party iterates its filled slots in slot order.
		for (Pokemon pokemon : party) {
			slots.add(new PartySlotPokemon(playerUuid, pokemon.getUuid(),
				pokemon.getSpecies().getResourceIdentifier().toString(),
				pokemon.getSpecies().getName(), pokemon.getLevel()));
		}
		return slots;
	}

	@Override
	public Optional<PartySlotPokemon> resolveByPokemonUuid(MinecraftServer server, UUID playerUuid, UUID pokemonUuid) {
		return resolvePartyOverview(server, playerUuid).stream()
			.filter(slot -> slot.pokemonUuid().equals(pokemonUuid))
			.findFirst();
	}
}
