// Stand-in for Brigadier's SuggestionsBuilder: collects completions for the word starting at `start`.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    public String getRemaining() { return input.substring(start); }

    public SuggestionsBuilder suggest(String text) {
        result.add(text);
        return this;
    }

    // Keeps only the completions that extend what has been typed of the word.
    public Suggestions build() {
        String typed = getRemaining().toLowerCase(Locale.ROOT);
        return new Suggestions(result.stream().filter(s -> s.toLowerCase(Locale.ROOT).startsWith(typed)).toList());
    }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
