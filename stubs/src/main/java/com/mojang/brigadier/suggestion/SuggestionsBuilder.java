// Stand-in for brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final TreeSet<String> result = new TreeSet<>();

    public SuggestionsBuilder(String remaining) { this.remaining = remaining; }

    public String getRemaining() { return remaining; }

    /**
     * Keeps text equal to the remaining input; brigadier drops it.
     */
    public void suggest(String text) { result.add(text); }

    public CompletableFuture<List<String>> buildFuture() { return CompletableFuture.completedFuture(List.copyOf(result)); }
}
