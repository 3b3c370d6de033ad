/*
 * Registers the studio commands the Max stadium messages name: /odyssey arena save ARENA and
 * /odyssey arena reset ARENA (operators, level 2; the arena id from ArenaStudioManager.ARENAS), and
 * /odyssey leave, which brings a player in a studio back to where they were. Each needs a player
 * source and hands off to ArenaStudioManager, which answers the player itself.
 */
package com.renmerix.command;

import com.renmerix.arena.ArenaStudioManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class OdysseyArenaCommands {
    private OdysseyArenaCommands() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("odyssey")
            .then(class_2170.method_9247("arena")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("save")
                    .then(class_2170.method_9244("arena", StringArgumentType.word())
                        .suggests((ctx, builder) -> class_2172.method_9253(ArenaStudioManager.ARENAS.stream().map(ArenaStudioManager.ArenaDefinition::id).toArray(String[]::new), builder))
                        .executes(ctx -> {
                            class_3222 player = player(ctx.getSource());
                            return player != null && ArenaStudioManager.save(player, StringArgumentType.getString(ctx, "arena")) ? 1 : 0;
                        })))
                .then(class_2170.method_9247("reset")
                    .then(class_2170.method_9244("arena", StringArgumentType.word())
                        .suggests((ctx, builder) -> class_2172.method_9253(ArenaStudioManager.ARENAS.stream().map(ArenaStudioManager.ArenaDefinition::id).toArray(String[]::new), builder))
                        .executes(ctx -> {
                            class_3222 player = player(ctx.getSource());
                            return player != null && ArenaStudioManager.reset(player, StringArgumentType.getString(ctx, "arena")) ? 1 : 0;
                        }))))
            .then(class_2170.method_9247("leave")
                .executes(ctx -> {
                    class_3222 player = player(ctx.getSource());
                    return player != null && ArenaStudioManager.returnFromStudio(player) ? 1 : 0;
                })));
    }

    private static class_3222 player(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) return player;
        source.method_9213(class_2561.method_43470("Este comando debe ejecutarlo un jugador."));
        return null;
    }
}
