/* Stand-in for Cobblemon's PokemonStoreManager: each player's party and PC, kept in world/pokemon/<uuid>.dat (NBT), written on every change. */
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.*;

public class PokemonStoreManager {
    private final Map<Path, PokemonStore[]> stores = new HashMap<>();

    private PokemonStore[] stores(class_3222 player) {
        Path file = player.field_13995.method_27050(class_5218.field_24188).resolve("pokemon/" + player.method_5667() + ".dat");
        return stores.computeIfAbsent(file, f -> {
            PokemonStore[] s = {new PlayerPartyStore(player.method_7334().getName()), new PCStore(player.method_7334().getName())};
            try {
                if (Files.isRegularFile(f)) {
                    class_2487 root = class_2507.method_30613(f, class_2505.method_53898());
                    for (int k = 0; k < 2; k++) {
                        class_2499 list = root.method_10554(k == 0 ? "Party" : "PC", 10);
                        for (int i = 0; i < list.size(); i++) s[k].slots[list.method_10602(i).method_10550("Slot")] = Pokemon.hostFromNbt(list.method_10602(i));
                    }
                }
            } catch (IOException e) {
                System.err.println("Could not read Pokémon storage " + f + ": " + e);
            }
            for (PokemonStore store : s) store.onChange = () -> save(f, s);
            return s;
        });
    }

    public PlayerPartyStore getParty(class_3222 player) { return (PlayerPartyStore) stores(player)[0]; }
    public PCStore getPC(class_3222 player) { return (PCStore) stores(player)[1]; }

    private static void save(Path file, PokemonStore[] s) {
        class_2487 root = new class_2487();
        for (int k = 0; k < 2; k++) {
            class_2499 list = new class_2499();
            for (int i = 0; i < s[k].slots.length; i++) {
                if (s[k].slots[i] == null) continue;
                class_2487 e = s[k].slots[i].hostToNbt();
                e.method_10569("Slot", i);
                list.add(e);
            }
            root.method_10566(k == 0 ? "Party" : "PC", list);
        }
        try {
            Files.createDirectories(file.getParent());
            class_2507.method_30614(root, file);
        } catch (IOException e) {
            System.err.println("Could not write Pokémon storage " + file + ": " + e);
        }
    }
}
