// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /**
     * Brigadier keeps this constructor protected.
     */
    public LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public LiteralCommandNode<S> build() { return build(new LiteralCommandNode<>(literal)); }
}
