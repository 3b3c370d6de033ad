/* Stand-in for Cobblemon's PCStore: boxes of 30 slots (30 boxes, or -Dcobblemon.pcBoxes=N so a full PC can be tried). */
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.api.storage.PokemonStore;

public class PCStore extends PokemonStore {
    public PCStore(String owner) { super(Integer.getInteger("cobblemon.pcBoxes", 30) * 30, "PC de " + owner); }
}
