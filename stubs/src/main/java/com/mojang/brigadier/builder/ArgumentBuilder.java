// Stand-in for Brigadier's ArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;
    private CommandNode<S> target;

    /**
     * then accepts children after redirect, and redirect accepts a builder that has children;
     * Brigadier throws IllegalStateException in both cases.
     */
    public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument); return (T) this; }
    public T executes(Command<S> command) { this.command = command; return (T) this; }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return (T) this; }
    public T redirect(CommandNode<S> target) { this.target = target; return (T) this; }

    public abstract CommandNode<S> build();

    protected <N extends CommandNode<S>> N build(N node) {
        node.requirement = requirement;
        node.command = command;
        node.redirect = target;
        for (ArgumentBuilder<S, ?> argument : arguments) {
            CommandNode<S> child = argument.build();
            node.children.put(child.name, child);
        }
        return node;
    }
}
