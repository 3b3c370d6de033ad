/*
 * Stand-in for Cobblemon's PokemonStoreManager: each player's party and PC, kept in the world folder
 * (pokemon/<uuid>.dat, gzip NBT) and written on every change.
 */
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public class PokemonStoreManager {
    private final Map<UUID, Stores> stores = new HashMap<>();

    private record Stores(PlayerPartyStore party, PCStore pc, Path file) {}

    private Stores stores(class_3222 player) {
        MinecraftServer server = player.field_13995;
        Path file = server.method_27050(class_5218.field_24188).resolve("pokemon").resolve(player.method_5667() + ".dat");
        Stores s = stores.get(player.method_5667());
        if (s != null && s.file.equals(file)) return s;
        Stores[] holder = new Stores[1];
        Runnable save = () -> save(holder[0]);
        Stores created = new Stores(new PlayerPartyStore(player.method_5667(), player.method_7334().getName(), save),
                new PCStore(player.method_5667(), player.method_7334().getName(), save), file);
        holder[0] = created;
        load(created);
        stores.put(player.method_5667(), created);
        return created;
    }

    public PlayerPartyStore getParty(class_3222 player) { return stores(player).party; }

    public PCStore getPC(class_3222 player) { return stores(player).pc; }

    private void load(Stores s) {
        if (!Files.isRegularFile(s.file)) return;
        try {
            class_2487 root = class_2507.method_30613(s.file, class_2505.method_53898());
            class_2499 party = root.method_10554("Party", 10);
            for (int i = 0; i < party.size(); i++) {
                class_2487 e = party.method_10602(i);
                s.party.hostLoad(e.method_10550("Slot"), Pokemon.hostFromNbt(e));
            }
            class_2499 pc = root.method_10554("PC", 10);
            for (int i = 0; i < pc.size(); i++) {
                class_2487 e = pc.method_10602(i);
                s.pc.hostSlots()[e.method_10550("Slot")] = Pokemon.hostFromNbt(e);
            }
        } catch (IOException e) {
            System.err.println("Could not read Pokémon storage " + s.file + ": " + e);
        }
    }

    private void save(Stores s) {
        class_2487 root = new class_2487();
        class_2499 party = new class_2499();
        for (int i = 0; i < s.party.size(); i++) {
            Pokemon p = s.party.get(i);
            if (p == null) continue;
            class_2487 e = p.hostToNbt();
            e.method_10569("Slot", i);
            party.add(e);
        }
        root.method_10566("Party", party);
        class_2499 pc = new class_2499();
        Pokemon[] slots = s.pc.hostSlots();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) continue;
            class_2487 e = slots[i].hostToNbt();
            e.method_10569("Slot", i);
            pc.add(e);
        }
        root.method_10566("PC", pc);
        try {
            Files.createDirectories(s.file.getParent());
            class_2507.method_30614(root, s.file);
        } catch (IOException e) {
            System.err.println("Could not write Pokémon storage " + s.file + ": " + e);
        }
    }
}
