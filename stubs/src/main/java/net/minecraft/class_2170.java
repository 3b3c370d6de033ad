/*
 * Stand-in for the host's CommandManager: the server's dispatcher (filled through Fabric's command
 * registration callback), and running one command line for a source. A line whose first word no mod
 * registered (lp, cobbledollars, warp...) is printed as what that other mod would have done.
 */
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.server.Main;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 registryAccess) {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        Main.print("» " + source.method_9214() + ": /" + line);
        String root = line.split(" ", 2)[0];
        if (dispatcher.getRoot().getChild(root) == null) {
            Main.hostOtherModCommand(source, line);
            return;
        }
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getRawMessage().getString()));
            if (e.getContext() != null) source.method_9213(class_2561.method_43470(e.getContext()));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
            System.err.println("Command exception: /" + line);
            e.printStackTrace();
        }
    }

    public enum class_5364 {
        field_25420
    }
}
