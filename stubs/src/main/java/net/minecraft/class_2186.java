/* Stand-in for the host's EntityArgumentType: a player name or @s/@p/@r, resolved to online players when read. */
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class class_2186 implements ArgumentType<class_2300> {
    private final boolean single;
    private final boolean playersOnly;

    private class_2186(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    /** player(). */
    public static class_2186 method_9305() { return new class_2186(true, true); }


    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            String kind = reader.canRead() ? String.valueOf(reader.read()) : "";
            if (!List.of("s", "p", "r", "a").contains(kind)) {
                reader.setCursor(start);
                throw CommandSyntaxException.simple("Unknown selector type '@" + kind + "'", reader);
            }
            if (single && kind.equals("a")) {
                reader.setCursor(start);
                throw CommandSyntaxException.simple("Only one player is allowed, but the provided selector allows more than one", reader);
            }
            return new class_2300("@" + kind);
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw CommandSyntaxException.simple("Invalid name or UUID", reader);
        return new class_2300(name);
    }

    /** getPlayer(context, name). */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> players = context.getArgument(name, class_2300.class).hostResolve(context.getSource());
        if (players.isEmpty()) throw new CommandSyntaxException(null, new LiteralMessage("No player was found"));
        return players.get(0);
    }


    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> names = new ArrayList<>(List.of("@s", "@p", "@r", "@a"));
        if (context.getSource() instanceof class_2168 source) {
            for (class_3222 p : source.method_9211().method_3760().method_14571()) names.add(p.method_7334().getName());
        }
        return class_2172.method_9265(names, builder);
    }
}
