// Stand-in for Brigadier's CommandDispatcher: holds the command tree, runs commands and suggests completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null);

    public CommandNode<S> getRoot() { return root; }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    // Words are separated by single spaces; a literal that matches wins over arguments.
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = parse(root, input.split(" ", -1), 0, source, args, input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    private CommandNode<S> parse(CommandNode<S> node, String[] words, int i, S source, Map<String, Object> args, String input) throws CommandSyntaxException {
        if (i == words.length) {
            if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            return node;
        }
        CommandNode<S> literal = node.getChild(words[i]);
        // A literal whose name matches but whose requirement fails lets the argument children try
        // this word here, while Brigadier would consider only that literal and stop.
        if (literal != null && literal.isLiteral() && literal.canUse(source)) return parse(literal, words, i + 1, source, args, input);
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command: " + input + " (at '" + words[i] + "')");
        for (CommandNode<S> child : node.getChildren()) {
            if (child.isLiteral() || !child.canUse(source)) continue;
            Map<String, Object> attempt = new HashMap<>(args);
            try {
                attempt.put(child.getName(), child.getType().parse(words[i]));
                CommandNode<S> found = parse(child, words, i + 1, source, attempt, input);
                args.putAll(attempt);
                return found;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }

    // Completions for the last (partial) word of the input, sorted.
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // The TreeSet sorts case-sensitively and drops duplicates; Brigadier sorts completions
        // ignoring case and keeps a text range with each one.
        TreeSet<String> out = new TreeSet<>();
        suggest(root, input.split(" ", -1), 0, source, new HashMap<>(), input, out);
        return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>(out)));
    }

    private void suggest(CommandNode<S> node, String[] words, int i, S source, Map<String, Object> args, String input, TreeSet<String> out) {
        String word = words[i];
        boolean last = i == words.length - 1;
        CommandNode<S> literal = node.getChild(word);
        if (!last && literal != null && literal.isLiteral()) {
            if (literal.canUse(source)) suggest(literal, words, i + 1, source, args, input, out);
            return;
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child.isLiteral()) {
                // Literal names are matched case-sensitively here, while Brigadier compares them
                // in lower case.
                if (last && child.getName().startsWith(word)) out.add(child.getName());
                continue;
            }
            try {
                if (last) {
                    if (child.getCustomSuggestions() == null) continue;
                    SuggestionsBuilder builder = new SuggestionsBuilder(input, input.length() - word.length());
                    out.addAll(child.getCustomSuggestions().getSuggestions(new CommandContext<>(source, args), builder).join().getList());
                } else {
                    Map<String, Object> next = new HashMap<>(args);
                    next.put(child.getName(), child.getType().parse(word));
                    suggest(child, words, i + 1, source, next, input, out);
                }
            } catch (CommandSyntaxException e) {
                // an argument that does not parse offers nothing
            }
        }
    }
}
