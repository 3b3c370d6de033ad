/* Stand-in for brigadier's ParseResults: the outcome of parsing a command line for a source. */
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final Command<S> command;
    private final StringReader reader;
    private final CommandSyntaxException error;

    public ParseResults(CommandContext<S> context, Command<S> command, StringReader reader, CommandSyntaxException error) {
        this.context = context;
        this.command = command;
        this.reader = reader;
        this.error = error;
    }

    public CommandContext<S> getContext() { return context; }

    public Command<S> hostCommand() { return command; }

    public ImmutableStringReader getReader() { return reader; }

    /** The error of the deepest failed branch, if any. */
    public CommandSyntaxException hostError() { return error; }
}
