package com.ixvitor.cobblerods.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * The rod bonuses, per rod item id such as "cobblemon:great_rod", read from config/cobblerods.json.
 */
public class CobbleRodsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // False turns every bonus off.
    public boolean enabled = true;
    public Map<String, Bonus> rods = new LinkedHashMap<>();

    /**
     * Returns the bonus of the rod with this item id, or null when the rod has none.
     */
    public Bonus resolveBonus(class_2960 id) {
        // The lookup uses the full id string, so keys must be namespaced. A bare "great_rod" key
        // never matches. A rods value set to null in the file gives no bonus for any rod.
        return id == null || rods == null ? null : rods.get(id.toString());
    }

    /**
     * Reads the config, or writes one with the defaults when the file is absent.
     */
    public static CobbleRodsConfig load(Path file) throws IOException {
        if (Files.notExists(file)) {
            CobbleRodsConfig defaults = new CobbleRodsConfig();
            // Creates the config directory if it is absent, so the write below does not fail on a
            // fresh install.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(defaults));
            return defaults;
        }
        // Fields missing from the file keep their initializer values, so a partial file still uses
        // the defaults for those fields.
        return GSON.fromJson(Files.readString(file), CobbleRodsConfig.class);
    }

    /**
     * A rod's bonuses; each default leaves the rod as it is.
     */
    public static class Bonus {
        public int pokemonChanceBonus = 0;
        public double itemLootLuckBonus = 0;
        public int itemLootRollsBonus = 0;
        public double biteTimeMultiplier = 1.0;
        public int rarityTierBonus = 0;
        public double baitSaveChance = 0;
    }
}
