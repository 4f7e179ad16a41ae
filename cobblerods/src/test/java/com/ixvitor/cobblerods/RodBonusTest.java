/*
 * Checks each rod bonus end to end: a test writes config/cobblerods.json into a temporary game
 * folder, runs the console host, casts rods ten times each and matches every cast line against the
 * expected wait, chance, catch and bait left.
 */
package com.ixvitor.cobblerods;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RodBonusTest {
    private static final String ALL_SIX = "{'cobblemon:great_rod': {'pokemonChanceBonus': 25, 'itemLootLuckBonus': 15, 'itemLootRollsBonus': 2,"
            + " 'biteTimeMultiplier': 0.5, 'rarityTierBonus': 2, 'baitSaveChance': 1}}";
    // A cast with no bonus: base wait and chance, then a common bite or one item at luck 0.
    private static final String UNCHANGED = "wait 100, chance 85, (pokemon common \\(lure level 0\\)|loot \\[[^,]*\\] \\(luck 0\\.0\\))";

    @TempDir
    Path dir;

    /** Casts each rod ten times; returns what each printed, in order. */
    private String[] fish(String rods, String... ids) throws Exception {
        String out = Host.run(Host.write(dir, "config/cobblerods.json", rods), "fish " + String.join(" 10\nfish ", ids) + " 10\n");
        // Index 0 holds startup output; index n holds the casts of the nth rod.
        return out.split("> fish ");
    }

    private static void assertCasts(String out, String cast) {
        for (int i = 1; i <= 10; i++) assertTrue(out.matches("(?s).*\nCast " + i + ": " + cast + ", bait left \\d+\n.*"), out);
    }

    @Test
    void greatRodGetsItsBonusesAndPokeRodIsUnchanged() throws Exception {
        String[] out = fish("{'rods': " + ALL_SIX + "}", "cobblemon:great_rod", "cobblemon:poke_rod");
        // Wait 100 × 0.5 = 50, chance 85 + 25 is held to 100, and tier 2 gives the rare bite; save
        // chance 1 keeps all 64 bait.
        assertCasts(out[1], "wait 50, chance 100, pokemon rare \\(lure level 2\\)");
        assertTrue(out[1].contains("Cast 10: wait 50, chance 100, pokemon rare (lure level 2), bait left 64"), out[1]);
        assertCasts(out[2], UNCHANGED);
        // The plain rod uses one bait per cast: 64 − 10 = 54.
        assertTrue(out[2].contains(", bait left 54"), out[2]);
    }

    @Test
    void lootLuckExtraRollsAndWaitAreHeldToTheirBounds() throws Exception {
        String[] out = fish("{'rods': {'test:high': {'pokemonChanceBonus': -100, 'itemLootLuckBonus': 15, 'itemLootRollsBonus': 5, 'biteTimeMultiplier': 0.01},"
                + " 'test:low': {'pokemonChanceBonus': -100, 'itemLootLuckBonus': -15, 'biteTimeMultiplier': 10}}}", "test:high", "test:low");
        // Luck 15 is held to 10, five extra rolls yield only four items, wait 100 × 0.01 = 1 is
        // raised to 5, and chance 85 − 100 is held to 0.
        assertCasts(out[1], "wait 5, chance 0, loot \\[[^,]*(, [^,]*){3}\\] \\(luck 10\\.0\\)");
        // Luck −15 is held to −10; wait 100 × 10 = 1000 is held to 500.
        assertCasts(out[2], "wait 500, chance 0, loot \\[[^,]*\\] \\(luck -10\\.0\\)");
    }

    @Test
    void zeroMultiplierKeepsTheWaitAndNegativeTierLowersTheLureLevel() throws Exception {
        String[] out = fish("{'rods': {'test:rod': {'pokemonChanceBonus': 50, 'biteTimeMultiplier': 0, 'rarityTierBonus': -5}}}", "test:rod");
        // Chance 85 + 50 is held to 100; lure level −5 is printed as is, yet still bites from the
        // common bucket.
        assertCasts(out[1], "wait 100, chance 100, pokemon common \\(lure level -5\\)");
    }

    @Test
    void disabledConfigTurnsEveryBonusOff() throws Exception {
        String[] out = fish("{'enabled': false, 'rods': " + ALL_SIX + "}", "cobblemon:great_rod");
        assertCasts(out[1], UNCHANGED);
        assertTrue(out[1].contains(", bait left 54"), out[1]);
    }
}
