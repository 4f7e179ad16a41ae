// Stand-in for Cobblemon's PokemonSpawnDetail.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.google.gson.*;
import java.util.ArrayList;
import kotlin.ranges.IntRange;

public class PokemonSpawnDetail extends SpawnDetail {
    private final PokemonProperties pokemon;
    private final IntRange levelRange;

    public PokemonSpawnDetail(JsonObject json) {
        pokemon = PokemonProperties.parse(json.get("pokemon").getAsString());
        String[] level = json.has("level") ? json.get("level").getAsString().split("-") : null;
        levelRange = level == null ? null : new IntRange(Integer.parseInt(level[0].trim()), Integer.parseInt(level[level.length - 1].trim()));
        if (json.has("weight")) weight = json.get("weight").getAsFloat();
        if (json.has("condition") && json.getAsJsonObject("condition").has("biomes")) {
            biomes = new ArrayList<>();
            for (JsonElement biome : json.getAsJsonObject("condition").getAsJsonArray("biomes")) biomes.add(biome.getAsString());
        }
    }

    public PokemonProperties getPokemon() { return pokemon; }
    public IntRange getLevelRange() { return levelRange; }
}
