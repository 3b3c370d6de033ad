/* Stand-in for brigadier's Suggestions: the completions offered for an argument. */
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<String> list;
    public Suggestions(List<String> list) { this.list = list; }
    public List<String> hostTexts() { return list; }
    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }
}
