/*
 * Contract for reading a player's party from the Pokémon mod: the whole party in slot order, or
 * the one Pokémon with a given UUID.
 */
package com.renmerix.core.api;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public interface PartyAccessor {
	List<PartySlotPokemon> resolvePartyOverview(MinecraftServer server, UUID playerUuid);

	Optional<PartySlotPokemon> resolveByPokemonUuid(MinecraftServer server, UUID playerUuid, UUID pokemonUuid);
}
