// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.children.put(node.name, node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            // Brigadier rejects a separator that is not a space; this stub skips any character.
            if (node != root) reader.read(); // the space after the last node
            CommandNode<S> next = null;
            CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
            int start = reader.getCursor();
            // The first child that parses wins here, while Brigadier parses every fitting child
            // and prefers one reading all input without error.
            for (CommandNode<S> child : (node.redirect != null ? node.redirect : node).children.values()) {
                if (!child.requirement.test(source)) continue;
                try {
                    arguments.put(child.name, child.parse(reader));
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (child.type != null) error = e;
                    reader.setCursor(start);
                }
            }
            if (next == null) throw error;
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
