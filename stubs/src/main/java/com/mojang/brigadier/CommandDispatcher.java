/*
 * Stand-in for brigadier's CommandDispatcher: a tree of literal and argument nodes; parses a line
 * for a source (literals first, then arguments, honouring requires) and runs the command it reaches.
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
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';
    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<>()); }

    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return (LiteralCommandNode<S>) root.getChild(build.getName());
    }

    public RootCommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = (StringReader) parse.getReader();
        if (reader.canRead()) {
            if (parse.hostError() != null) throw parse.hostError();
            throw CommandSyntaxException.simple(parse.hostCommand() == null && reader.getCursor() == 0
                    ? "Unknown command" : "Incorrect argument for command", reader);
        }
        if (parse.hostCommand() == null) throw CommandSyntaxException.simple("Unknown or incomplete command, see below for error", reader);
        return parse.hostCommand().run(parse.getContext());
    }

    public ParseResults<S> parse(String command, S source) {
        return parse(new StringReader(command), source);
    }

    public ParseResults<S> parse(StringReader reader, S source) {
        Attempt<S> best = parseNodes(root, reader, source, new LinkedHashMap<>(), null);
        return new ParseResults<>(new CommandContext<>(source, reader.getString(), best.arguments), best.command, best.reader, best.error);
    }

    private static final class Attempt<S> {
        final StringReader reader;
        final Map<String, Object> arguments;
        final Command<S> command;
        final CommandSyntaxException error;

        Attempt(StringReader reader, Map<String, Object> arguments, Command<S> command, CommandSyntaxException error) {
            this.reader = reader;
            this.arguments = arguments;
            this.command = command;
            this.error = error;
        }
    }

    private Attempt<S> parseNodes(CommandNode<S> node, StringReader original, S source, Map<String, Object> arguments, Command<S> command) {
        Attempt<S> best = null;
        CommandSyntaxException error = null;
        boolean literalMatched = false;
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S> lit && lit.matches(original)) literalMatched = true;
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (literalMatched != (child instanceof LiteralCommandNode)) continue;
            if (child instanceof LiteralCommandNode<S> lit && !lit.matches(original)) continue;
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(original);
            Map<String, Object> args = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, args);
                if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw CommandSyntaxException.simple("Expected whitespace to end one argument, but found trailing data", reader);
                }
            } catch (CommandSyntaxException e) {
                error = e;
                continue;
            }
            Attempt<S> attempt;
            if (reader.canRead(2)) {
                reader.skip();
                attempt = parseNodes(child, reader, source, args, child.getCommand());
            } else {
                attempt = new Attempt<>(reader, args, child.getCommand(), null);
            }
            if (best == null || (!attempt.reader.canRead() && best.reader.canRead())
                    || attempt.reader.getCursor() > best.reader.getCursor() && best.reader.canRead()) {
                best = attempt;
            }
            if (!best.reader.canRead()) break;
        }
        if (best == null) return new Attempt<>(original, arguments, command, error);
        return best;
    }
}
