/*
 * One Pokémon of a player's party as the phone shows it: whose it is, its own UUID, the species id
 * ("cobblemon:pikachu"), the species name and the level, all read when the party was resolved.
 */
package com.renmerix.core.api;

import java.util.UUID;

public record PartySlotPokemon(UUID ownerUuid, UUID pokemonUuid, String speciesIdSnapshot, String displayName, int levelSnapshot) {
}
