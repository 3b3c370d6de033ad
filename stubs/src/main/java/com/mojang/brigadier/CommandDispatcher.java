/*
 * Stand-in for brigadier's CommandDispatcher: a tree of literal and argument nodes; parses a line for a
 * source (a matching literal wins over arguments; requires is honoured) and runs the command it reaches.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        // Returns the node now held in the tree, which is the earlier node when a command of the
        // same name was already registered; brigadier returns the newly built node instead.
        return (LiteralCommandNode<S>) root.getChild(build.getName());
    }

    public RootCommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        Attempt<S> parse = parse(root, new StringReader(input), source, new LinkedHashMap<>(), null);
        StringReader reader = parse.reader;
        if (reader.canRead()) {
            // Throws the last child error kept where parsing stopped; brigadier throws a child
            // error only when exactly one child failed.
            if (parse.error != null) throw parse.error;
            throw CommandSyntaxException.simple(parse.command == null && reader.getCursor() == 0 ? "Unknown command" : "Incorrect argument for command", reader);
        }
        if (parse.command == null) throw CommandSyntaxException.simple("Unknown or incomplete command, see below for error", reader);
        return parse.command.run(new CommandContext<>(source, input, parse.arguments));
    }

    private record Attempt<S>(StringReader reader, Map<String, Object> arguments, Command<S> command, CommandSyntaxException error) {}

    /** Tries every usable child at the reader; keeps the attempt that reads furthest (a full read stops the search). */
    private Attempt<S> parse(CommandNode<S> node, StringReader original, S source, Map<String, Object> arguments, Command<S> command) {
        Attempt<S> best = null;
        CommandSyntaxException error = null;
        boolean literalMatched = node.getChildren().stream().anyMatch(c -> c instanceof LiteralCommandNode<S> l && l.matches(original));
        for (CommandNode<S> child : node.getChildren()) {
            if (literalMatched != child instanceof LiteralCommandNode) continue;
            if (child instanceof LiteralCommandNode<S> l && !l.matches(original) || !child.canUse(source)) continue;
            StringReader reader = new StringReader(original);
            Map<String, Object> args = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, args);
                if (reader.canRead() && reader.peek() != ' ') throw CommandSyntaxException.simple("Expected whitespace to end one argument, but found trailing data", reader);
            } catch (CommandSyntaxException e) {
                error = e;
                continue;
            }
            Attempt<S> attempt;
            if (reader.canRead(2)) {
                reader.skip();
                attempt = parse(child, reader, source, args, child.getCommand());
            } else {
                attempt = new Attempt<>(reader, args, child.getCommand(), null);
            }
            if (best == null || best.reader.canRead() && (!attempt.reader.canRead() || attempt.reader.getCursor() > best.reader.getCursor())) best = attempt;
            if (!best.reader.canRead()) break;
        }
        return best != null ? best : new Attempt<>(original, arguments, command, error);
    }
}
