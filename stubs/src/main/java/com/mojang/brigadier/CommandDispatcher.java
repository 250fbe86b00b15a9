// Stand-in for brigadier's CommandDispatcher; a node the source may not use is as if absent.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) node = child(node, word, source, arguments);
        // Throws IllegalArgumentException where brigadier throws CommandSyntaxException.
        if (node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** Completions for the last word of the input, the words before it taken as typed. */
    public List<String> getCompletionSuggestions(String input, S source) {
        // Brigadier takes parse results and returns a future of Suggestions; here the raw text is
        // split on single spaces.
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        int start = 0;
        for (int i = 0; i < words.length - 1; i++) {
            node = child(node, words[i], source, arguments);
            start += words[i].length() + 1;
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(start));
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null && child.name.startsWith(builder.getRemaining())) builder.suggest(child.name);
            if (child.suggestions != null) child.suggestions.getSuggestions(new CommandContext<>(source, arguments), builder);
        }
        return builder.buildFuture().join();
    }

    private ArgumentBuilder<S> child(ArgumentBuilder<S> node, String word, S source, Map<String, Object> arguments) {
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null ? child.name.equals(word) : child.type.accepts(word)) {
                // Literals land in the arguments too, unlike brigadier.
                arguments.put(child.name, word);
                return child;
            }
        }
        throw new IllegalArgumentException("Unknown or incomplete command at '" + word + "'");
    }
}
