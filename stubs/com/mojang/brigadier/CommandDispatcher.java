// Stand-in for Brigadier.
package com.mojang.brigadier;

import java.util.*;
import java.util.function.*;
import com.mojang.brigadier.arguments.IntegerArgumentType;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>("", null);

    public void register(Node<S> command) { root.then(command); }

    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        Node<S> node = root;
        for (String word : input.trim().split(" +")) node = node.child(word, source, arguments);
        return node.command.applyAsInt(new Context<>(source, arguments));
    }

    public record Context<S>(S getSource, Map<String, Object> arguments) {}

    public static class Node<S> {
        final String name;
        final IntegerArgumentType type;
        final List<Node<S>> children = new ArrayList<>();
        Predicate<S> requirement = source -> true;
        ToIntFunction<Context<S>> command;

        public Node(String name, IntegerArgumentType type) { this.name = name; this.type = type; }

        public Node<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
        public Node<S> executes(ToIntFunction<Context<S>> command) { this.command = command; return this; }
        public Node<S> then(Node<S> child) { children.add(child); return this; }

        Node<S> child(String word, S source, Map<String, Object> arguments) {
            for (Node<S> node : children) {
                if (!node.requirement.test(source) || node.type == null && !node.name.equals(word)) continue;
                if (node.type != null) arguments.put(node.name, node.type.parse(word));
                return node;
            }
            // Unmatched or refused words throw IllegalArgumentException here, whereas Brigadier
            // throws its checked CommandSyntaxException.
            throw new IllegalArgumentException("Unknown command: " + word);
        }
    }
}
