/*
 * Registers the /odyssey evento commands that let a player check and start story events. It adds
 * one estado/iniciar pair for each lore event in LoreEventService.EVENTS, plus two hand-built
 * legacy events, rayquaza and mewtwo-armadura, whose per-player stages are kept by
 * RayquazaLegacyService. Every handler first resolves the executing player through player(). That
 * call rejects sources that are not a player, and the command then returns 0. Summoning a legacy
 * event goes through startLegacy, which checks the stage, the gym the player is looking at and the
 * arena positions before it starts the raid. Only after the raid has started does it advance and
 * bind the player's progress. The force-unlock and reset branches need permission level 2.
 */
package com.renmerix.command;

import com.renmerix.arena.RaidArenaManager;
import com.renmerix.arena.RaidBattlePositions;
import com.renmerix.events.LoreEventService;
import com.renmerix.events.RayquazaLegacyService;
import com.renmerix.gym.OdysseyGymBlockEntity;
import com.mojang.brigadier.CommandDispatcher;

import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class OdysseySpecialEventCommands {
    private OdysseySpecialEventCommands() {
    }

    /**
     * Brigadier merges literal nodes that share a name, so each register call here adds a new
     * branch under the existing odyssey and evento nodes instead of replacing earlier ones.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Each event id becomes its own literal, so each event gets its own estado and iniciar
        // subcommands.
        for (LoreEventService.Event event : LoreEventService.EVENTS) {
            dispatcher.register(class_2170.method_9247("odyssey")
                .then(class_2170.method_9247("evento")
                .then(class_2170.method_9247(event.id())
                .then(class_2170.method_9247("estado")
                .executes(ctx -> { class_3222 p = player(ctx.getSource()); return p == null ? 0 : LoreEventService.status(p, event); }))
                .then(class_2170.method_9247("iniciar")
                .executes(ctx -> {
                    // The gym the player is looking at is optional here: when nothing is targeted,
                    // null is passed on and LoreEventService.start decides how to handle it.
                    class_3222 p = player(ctx.getSource());
                    return p == null ? 0 : LoreEventService.start(p, event,
                        StructureCommandTargeting.lookedAt(p, OdysseyGymBlockEntity.class).orElse(null));
                })))));
        }
        // The two legacy events share one subtree shape but differ in which stage track and boss
        // startLegacy uses, selected by its armor flag.
        dispatcher.register(class_2170.method_9247("odyssey")
            .then(class_2170.method_9247("evento")
                .then(class_2170.method_9247("rayquaza")
                    .then(class_2170.method_9247("estado").executes(ctx -> status(ctx.getSource())))
                    .then(class_2170.method_9247("iniciar").executes(ctx -> startRayquaza(ctx.getSource())))
                    .then(class_2170.method_9247("forzar-desbloqueo")
                        .requires(source -> source.method_9259(2))
                        .executes(ctx -> forceRayquazaUnlock(ctx.getSource())))
                    .then(class_2170.method_9247("reiniciar")
                        .requires(source -> source.method_9259(2))
                        .executes(ctx -> reset(ctx.getSource()))))
                .then(class_2170.method_9247("mewtwo-armadura")
                    .then(class_2170.method_9247("estado").executes(ctx -> mewtwoStatus(ctx.getSource())))
                    .then(class_2170.method_9247("iniciar").executes(ctx -> startMewtwo(ctx.getSource())))
                    .then(class_2170.method_9247("forzar-desbloqueo")
                        .requires(source -> source.method_9259(2))
                        .executes(ctx -> forceMewtwoUnlock(ctx.getSource())))
                    .then(class_2170.method_9247("reiniciar")
                        .requires(source -> source.method_9259(2))
                        .executes(ctx -> resetMewtwo(ctx.getSource()))))));
    }

    /**
     * Returns the executing server player, or null after sending an error when the source has no
     * player entity, such as the console or a command block. Every caller maps null to a return
     * value of 0.
     */
    private static class_3222 player(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) return player;
        source.method_9213(class_2561.method_43470("Ejecuta este comando desde el jugador que probará el evento."));
        return null;
    }

    /**
     * Maps the Rayquaza stage to a colour-coded message: 1 is unlocked, 2 is summoned and waiting
     * to be defeated, 3 is completed. Any other value, such as 0, is shown as locked with the
     * unlock requirements. The command always returns 1 once a player is present.
     */
    private static int status(class_2168 source) {
        class_3222 player = player(source);
        if (player == null) return 0;
        int stage = RayquazaLegacyService.stage(player.method_5682(), player.method_5667());
        String message = switch (stage) {
            case RayquazaLegacyService.UNLOCKED -> "§aDesbloqueado: ve al gimnasio de Litford y usa /odyssey evento rayquaza iniciar.";
            case RayquazaLegacyService.SUMMONED -> "§eRayquaza Mega está convocado. Derrota la incursión para cerrar el legado.";
            case RayquazaLegacyService.DONE -> "§dLegado completado: Ecos del meteoro.";
            default -> "§7Bloqueado: necesitas 3 raids, 3 Max y 5 victorias Rocket.";
        };
        source.method_9226(() -> class_2561.method_43470(message), false);
        return 1;
    }

    private static int startRayquaza(class_2168 source) {
        class_3222 player = player(source);
        return player == null ? 0 : startLegacy(source, player, false);
    }

    /**
     * The armor flag picks between the Mewtwo armor stage track and the Rayquaza track, and also
     * picks the boss key below. On every rejection the command returns 0 before any gym or
     * progress state has changed.
     */
    private static int startLegacy(class_2168 source, class_3222 player, boolean armor) {
        int stage = armor
            ? RayquazaLegacyService.armorStage(player.method_5682(), player.method_5667())
            : RayquazaLegacyService.stage(player.method_5682(), player.method_5667());
        // Only stage 1 (unlocked) and stage 2 (summoned but not yet won, so a retry after a loss)
        // may start a raid. For example, stage 3 (completed) and stage 0 (locked) both stop here.
        if (stage != RayquazaLegacyService.UNLOCKED && stage != RayquazaLegacyService.SUMMONED) {
            source.method_9213(class_2561.method_43470("Completa primero los requisitos en Investigaciones; un legado completado no se repite."));
            return 0;
        }
        OdysseyGymBlockEntity gym = StructureCommandTargeting.lookedAt(player, OdysseyGymBlockEntity.class).orElse(null);
        // The player must be looking at a gym, and that gym must be at raid stage 0 and not
        // occupied by Rocket.
        if (gym == null || gym.getRaidStage() != 0 || gym.isRocketOccupied()) {
            source.method_9213(class_2561.method_43470("Mira un gimnasio libre, sin huevo, incursión ni ocupación Rocket."));
            return 0;
        }
        // The boss key, the value 6 and the inverted armor flag passed to arena resolution are the
        // same values given to startRaid below, so the arena that is checked is the one the raid
        // will use.
        String bossKey = armor ? "lost_lore:mewtwo_armored" : "rayquaza";
        String arenaId = RaidArenaManager.resolveArenaForBoss(bossKey, 6, !armor);
        // The arena must expose at least one combat position at index 0. Otherwise the command
        // aborts before startRaid, and the player's stage stays unchanged.
        if (RaidBattlePositions.read(player.method_51469(), arenaId, 0).capacity() < 1) {
            source.method_9213(class_2561.method_43470("El escenario del evento aún no tiene posiciones de combate. No se cambia tu progreso."));
            return 0;
        }
        // The event id is captured before starting so it can be compared with the id afterwards.
        UUID previousRaidId = gym.getRaidEventId();
        gym.startRaid(bossKey, !armor, false, 6, 0, 45);
        // Only a freshly started raid (new event id) counts as a successful summon.
        if (gym.getRaidStage() != 2 || previousRaidId.equals(gym.getRaidEventId())) return 0;
        // Only the first summon (stage 1) moves progress forward through begin or beginArmor. A
        // stage 2 retry skips this step but still rebinds below.
        if (stage == RayquazaLegacyService.UNLOCKED) {
            if (armor) RayquazaLegacyService.beginArmor(player.method_5682(), player.method_5667());
            else RayquazaLegacyService.begin(player.method_5682(), player.method_5667());
        }
        // bindRaid runs on every successful summon, so the player's legacy is always tied to the
        // id of the raid that was just started, including retries.
        RayquazaLegacyService.bindRaid(player.method_5682(), player.method_5667(), armor, gym.getRaidEventId());
        source.method_9226(() -> class_2561.method_43470(
            "§dLegado convocado. Abre el gimnasio y entra al lobby; si pierdes, podrás reintentarlo."), false);
        return 1;
    }

    /**
     * Skips the Rayquaza requirements through forceReady for the executing player. The subcommand
     * is only reachable at permission level 2.
     */
    private static int forceRayquazaUnlock(class_2168 source) {
        class_3222 player = player(source);
        if (player == null) return 0;
        RayquazaLegacyService.forceReady(player.method_5682(), player.method_5667());
        source.method_9226(() -> class_2561.method_43470("§aEcos del meteoro desbloqueado para pruebas."), false);
        return 1;
    }

    /**
     * Clears the executing player's Rayquaza legacy progress through RayquazaLegacyService.reset.
     * The subcommand needs permission level 2.
     */
    private static int reset(class_2168 source) {
        class_3222 player = player(source);
        if (player == null) return 0;
        RayquazaLegacyService.reset(player.method_5682(), player.method_5667());
        source.method_9226(() -> class_2561.method_43470("§eProgreso de Ecos del meteoro reiniciado."), false);
        return 1;
    }

    /**
     * Works like status but reads the armor stage track: 1 is unlocked, 2 is summoned, 3 is
     * completed, and anything else is locked.
     */
    private static int mewtwoStatus(class_2168 source) {
        class_3222 player = player(source);
        if (player == null) return 0;
        int stage = RayquazaLegacyService.armorStage(player.method_5682(), player.method_5667());
        String message = switch (stage) {
            case RayquazaLegacyService.UNLOCKED -> "§aDesbloqueado: ve a Litford y usa /odyssey evento mewtwo-armadura iniciar.";
            case RayquazaLegacyService.SUMMONED -> "§eMewtwo con armadura está convocado. Derrota la incursión para cerrar el legado.";
            case RayquazaLegacyService.DONE -> "§dLegado completado: Experimento Armadura.";
            default -> "§7Bloqueado: completa el Alto Mando Odyssey una vez.";
        };
        source.method_9226(() -> class_2561.method_43470(message), false);
        return 1;
    }

    /**
     * Delegates to startLegacy with armor set to true, which selects the armored Mewtwo boss and
     * the armor stage track.
     */
    private static int startMewtwo(class_2168 source) {
        class_3222 player = player(source);
        return player == null ? 0 : startLegacy(source, player, true);
    }

    /**
     * Marks the armor legacy ready for the executing player through forceArmorReady. It needs
     * permission level 2.
     */
    private static int forceMewtwoUnlock(class_2168 source) {
        class_3222 player = player(source);
        if (player == null) return 0;
        RayquazaLegacyService.forceArmorReady(player.method_5682(), player.method_5667());
        source.method_9226(() -> class_2561.method_43470("§aExperimento Armadura desbloqueado para pruebas."), false);
        return 1;
    }

    /**
     * Resets only the armor track, leaving Rayquaza progress untouched.
     */
    private static int resetMewtwo(class_2168 source) {
        class_3222 player = player(source);
        if (player == null) return 0;
        RayquazaLegacyService.resetArmor(player.method_5682(), player.method_5667());
        source.method_9226(() -> class_2561.method_43470("§eProgreso de Experimento Armadura reiniciado."), false);
        return 1;
    }
}
