// Stand-in for Cobblemon's PokemonProperties: a species and key=value fields, as text such as "pikachu shiny level=5".
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import java.util.*;
import kotlin.ranges.IntRange;
import net.minecraft.*;

public class PokemonProperties {
    private final Map<String, String> values = new LinkedHashMap<>();
    private String originalString;
    private Set<String> aspects = Set.of();

    /** The first bare word is the species, "shiny" sets shiny, and key=value sets that field. */
    public static PokemonProperties parse(String text) {
        PokemonProperties props = new PokemonProperties();
        props.originalString = text;
        for (String word : text.trim().split("\\s+")) {
            int eq = word.indexOf('=');
            if (eq > 0) props.put(word.substring(0, eq).toLowerCase(), word.substring(eq + 1));
            else if (word.equalsIgnoreCase("shiny")) props.put("shiny", "true");
            else if (!word.isEmpty() && props.getSpecies() == null) props.put("species", word);
        }
        return props;
    }

    public PokemonProperties copy() {
        PokemonProperties copy = new PokemonProperties();
        copy.values.putAll(values);
        copy.originalString = originalString;
        copy.aspects = aspects;
        return copy;
    }

    private void put(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value.toString());
    }

    public String getOriginalString() { return originalString; }
    public String getSpecies() { return values.get("species"); } public void setSpecies(String v) { put("species", v); }
    public Integer getLevel() { return values.containsKey("level") ? Integer.valueOf(values.get("level")) : null; } public void setLevel(Integer v) { put("level", v); }
    public String getForm() { return values.get("form"); } public void setForm(String v) { put("form", v); }
    public String getGender() { return values.get("gender"); } public void setGender(String v) { put("gender", v); }
    public String getShiny() { return values.get("shiny"); } public void setShiny(String v) { put("shiny", v); }
    public String getFriendship() { return values.get("friendship"); } public void setFriendship(String v) { put("friendship", v); }
    public String getFullness() { return values.get("fullness"); } public void setFullness(String v) { put("fullness", v); }
    public String getPokeball() { return values.get("pokeball"); } public void setPokeball(String v) { put("pokeball", v); }
    public String getNature() { return values.get("nature"); } public void setNature(String v) { put("nature", v); }
    public String getAbility() { return values.get("ability"); } public void setAbility(String v) { put("ability", v); }
    public String getStatus() { return values.get("status"); } public void setStatus(String v) { put("status", v); }
    public String getNickname() { return values.get("nickname"); } public void setNickname(String v) { put("nickname", v); }
    public String getType() { return values.get("type"); } public void setType(String v) { put("type", v); }
    public String getTeraType() { return values.get("teraType"); } public void setTeraType(String v) { put("teraType", v); }
    public String getDmaxLevel() { return values.get("dmaxLevel"); } public void setDmaxLevel(String v) { put("dmaxLevel", v); }
    public String getGmaxFactor() { return values.get("gmaxFactor"); } public void setGmaxFactor(String v) { put("gmaxFactor", v); }
    public String getTradeable() { return values.get("tradeable"); } public void setTradeable(String v) { put("tradeable", v); }
    public String getOriginalTrainerType() { return values.get("originalTrainerType"); } public void setOriginalTrainerType(String v) { put("originalTrainerType", v); }
    public String getOriginalTrainer() { return values.get("originalTrainer"); } public void setOriginalTrainer(String v) { put("originalTrainer", v); }
    public String getMoves() { return values.get("moves"); } public void setMoves(String v) { put("moves", v); }
    public String getHeldItem() { return values.get("heldItem"); } public void setHeldItem(String v) { put("heldItem", v); }
    public String getMinPerfectIVs() { return values.get("minPerfectIVs"); } public void setMinPerfectIVs(String v) { put("minPerfectIVs", v); }
    public String getScaleModifier() { return values.get("scaleModifier"); } public void setScaleModifier(String v) { put("scaleModifier", v); }
    // IVs and EVs are the fields whose key ends in "_iv" or "_ev".
    public Map<String, String> getIvs() { return suffixed("_iv", null); } public void setIvs(Map<String, String> v) { suffixed("_iv", v); }
    public Map<String, String> getEvs() { return suffixed("_ev", null); } public void setEvs(Map<String, String> v) { suffixed("_ev", v); }

    private Map<String, String> suffixed(String suffix, Map<String, String> replacement) {
        Map<String, String> out = new TreeMap<>(values);
        out.keySet().removeIf(k -> !k.endsWith(suffix));
        if (replacement != null) {
            values.keySet().removeAll(out.keySet());
            values.putAll(replacement);
        }
        return out;
    }

    public void updateAspects() { aspects = "true".equals(getShiny()) ? Set.of("shiny") : Set.of(); }

    public IntRange deriveLevelRange(IntRange range) {
        Integer level = getLevel();
        return level != null ? new IntRange(level, level) : range;
    }

    /** A Pokémon with no level set starts at level 1. */
    public PokemonEntity createEntity(class_1937 world, class_3222 player) {
        PokemonProperties props = copy();
        if (props.getLevel() == null) props.setLevel(1);
        props.updateAspects();
        return new PokemonEntity(world, props);
    }

    public String toString() {
        StringBuilder out = new StringBuilder(values.getOrDefault("species", "?"));
        values.forEach((k, v) -> { if (!k.equals("species")) out.append(' ').append(k).append('=').append(v); });
        return out.toString();
    }
}
