/* Stand-in for the host's EntityArgumentType (player): a player name, @s or @p, resolved to an online player when read. */
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Comparator;

public final class class_2186 implements ArgumentType<String> {
    private class_2186() {}

    public static class_2186 method_9305() { return new class_2186(); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') reader.skip();
        String name = reader.getString().substring(start, reader.getCursor()) + reader.readUnquotedString();
        if (name.isEmpty() || name.equals("@")) throw CommandSyntaxException.simple("Invalid name or UUID", reader);
        // Only @s and @p are accepted; vanilla also reads @a, @e, @r, bracketed filters and UUIDs,
        // which fail here.
        if (name.startsWith("@") && !name.equals("@s") && !name.equals("@p")) {
            reader.setCursor(start);
            throw CommandSyntaxException.simple("Unknown selector type '" + name + "'", reader);
        }
        return name;
    }

    /** getPlayer: @s the source's player, @p the nearest online player, else the online player of that name. */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        class_3222 player = switch (selector) {
            case "@s" -> source.method_44023();
            case "@p" -> source.method_9211().method_3760().method_14571().stream()
                    .min(Comparator.comparingDouble(p -> p.method_19538().method_1025(source.method_9222()))).orElse(null);
            default -> source.method_9211().method_3760().method_14566(selector);
        };
        if (player == null) throw new CommandSyntaxException(new LiteralMessage("No player was found"));
        return player;
    }
}
