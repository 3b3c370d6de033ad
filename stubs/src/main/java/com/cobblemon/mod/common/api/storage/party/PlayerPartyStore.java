/* Stand-in for Cobblemon's PlayerPartyStore: a player's six party slots. */
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.PokemonStore;

public class PlayerPartyStore extends PokemonStore {
    public PlayerPartyStore(String owner) { super(6, "equipo de " + owner); }
}
