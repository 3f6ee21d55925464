// Stand-in for Brigadier (see stubs/README.md): the command tree; registers and runs literal commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds the command under the root. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Runs {@code input} (words separated by single spaces) for {@code source}: walks the literal nodes
     * the source may use and runs the last one's command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        int cursor = 0;
        for (String word : input.split(" ", -1)) {
            // Only literal children are matched here; Brigadier also parses argument nodes.
            CommandNode<S> child = node.getChild(word);
            if (child == null || !child.canUse(source)) {
                throw unknown(input, cursor);
            }
            node = child;
            cursor += word.length() + 1;
        }
        Command<S> command = node.getCommand();
        if (command == null) {
            throw unknown(input, input.length());
        }
        return command.run(new CommandContext<>(source));
    }

    private static CommandSyntaxException unknown(String input, int cursor) {
        return new CommandSyntaxException("Unknown or incomplete command at position " + cursor + ": "
                + input.substring(0, cursor) + "<--[HERE]");
    }
}
