// Stand-in for Brigadier's CommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

public class CommandNode<S> {
    public final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    public final String name;
    public final ArgumentType<?> type;
    public Predicate<S> requirement = s -> true;
    public Command<S> command;
    public CommandNode<S> redirect;

    public CommandNode(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public Predicate<S> getRequirement() { return requirement; }

    public Object parse(StringReader reader) throws CommandSyntaxException {
        if (type != null) return type.parse(reader);
        // Brigadier instead matches the literal's own characters, then requires a space or the end
        // of input.
        if (!reader.readUnquotedString().equals(name)) throw new CommandSyntaxException("Unknown or incomplete command");
        return name;
    }
}
