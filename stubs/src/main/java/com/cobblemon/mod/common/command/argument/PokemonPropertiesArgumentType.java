// Stand-in for Cobblemon's PokemonPropertiesArgumentType.
package com.cobblemon.mod.common.command.argument;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

public class PokemonPropertiesArgumentType implements ArgumentType<PokemonProperties> {
    public PokemonProperties parse(StringReader reader) {
        String[] words = reader.getRemaining().split(" ", -1);
        int count = 0;
        while (count < words.length && !words[count].matches("-?\\d+")) count++;
        String text = String.join(" ", java.util.Arrays.asList(words).subList(0, count));
        reader.setCursor(reader.getCursor() + text.length());
        return PokemonProperties.parse(text);
    }

    public static class Companion {
        public static PokemonPropertiesArgumentType properties() { return new PokemonPropertiesArgumentType(); }

        public static PokemonProperties getPokemonProperties(CommandContext<?> context, String name) {
            return context.getArgument(name, PokemonProperties.class);
        }
    }
}
