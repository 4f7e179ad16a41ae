/*
 * Drives the spawn command through the console host against a world spawn pool of pikachu (levels
 * 5-10, plains) and charmander (30-35, desert), checking the announced count, each spawned
 * entity's level and position, the alias, argument errors and the operator requirement.
 */
package com.ixvitor.cobblerods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpawnCommandTest {
    @TempDir
    Path dir;

    private String run(String input) throws Exception {
        return Host.run(Host.write(dir, "spawn_pool_world/pool.json", "{'spawns': ["
                + "{'pokemon': 'pikachu', 'level': '5-10', 'weight': 10, 'condition': {'biomes': ['minecraft:plains']}},"
                + "{'pokemon': 'charmander', 'level': '30-35', 'condition': {'biomes': ['minecraft:desert']}}]}"), input);
    }

    @Test
    void spawnsPikachuAtThePlayerWithTheLocalLevelRange() throws Exception {
        String out = run("/cobblerodspawn pikachu 3\n");
        assertTrue(out.contains("Spawned 3x cobblemon:pikachu with spawn-pool level selection."), out);
        // Every spawn must land on the player's position; each match yields one level to check
        // against 5-10.
        Matcher spawned = Pattern.compile("Spawned pikachu level=(\\d+) at 8.5 64.0 -3.5\n").matcher(out);
        int count = 0;
        for (; spawned.find(); count++) {
            int level = Integer.parseInt(spawned.group(1));
            assertTrue(level >= 5 && level <= 10, out);
        }
        assertEquals(3, count, out);
    }

    @Test
    void aliasUsesTheGlobalTemplateAndTheGivenProperties() throws Exception {
        String out = run("/crspawn charmander shiny\n/crspawn pikachu level=50\n/crspawn eevee\n");
        // Charmander's level comes from its pool range 30-35, and the bare word shiny sets
        // shiny=true.
        assertTrue(out.matches("(?s).*\nSpawned charmander shiny=true level=3[0-5] at .*"), out);
        // Given level=50 overrides pikachu's 5-10 range.
        assertTrue(out.contains("\nSpawned pikachu level=50 at "), out);
        // Eevee is not in the pool yet still spawns, reported with the default count of 1.
        assertTrue(out.contains("Spawned 1x cobblemon:eevee with spawn-pool level selection.\nSpawned eevee "), out);
    }

    @Test
    void badInputIsAnsweredAndSpawnsNothing() throws Exception {
        // Properties without a species, an id with a bad character, a count below 1, and a line
        // without the slash, answered as from a non-player source.
        String out = run("/crspawn level=5\n/crspawn cobblemon:pika!chu\n/crspawn pikachu 0\ncrspawn pikachu\n");
        assertTrue(out.contains("> /crspawn level=5\n[error] No species provided.\n"), out);
        assertTrue(out.contains("[error] Invalid species id: cobblemon:pika!chu\n"), out);
        assertTrue(out.contains("> /crspawn pikachu 0\n[error] Integer must not be less than 1, found 0\n"), out);
        assertTrue(out.contains("> crspawn pikachu\n[error] This command can only be used by a player.\n"), out);
        assertTrue(!out.contains("Spawned"), out);
    }

    @Test
    void playersWithoutOperatorRightsCannotSpawn() throws Exception {
        // With --deop the player lacks operator rights; both command names are then hidden and
        // read as unknown.
        String out = Host.run(dir, "/cobblerodspawn pikachu\n/crspawn pikachu\n", "--deop");
        assertTrue(out.endsWith("[error] Unknown or incomplete command\n> /crspawn pikachu\n[error] Unknown or incomplete command\n"), out);
    }
}
