/*
 * Checks start-up: the default config is written when absent, the command is registered, an
 * unparsable config is reported while the host keeps running, and the datagen flag builds one
 * pack.
 */
package com.ixvitor.cobblerods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path dir;

    @Test
    void startWritesTheDefaultConfigAndRegistersTheCommand() throws Exception {
        String out = Host.run(dir, "/crspawn eevee\nfish cobblemon:great_rod\n");
        // Whitespace is stripped so only the content is compared, not the pretty printing.
        assertEquals("{\"enabled\":true,\"rods\":{}}", Files.readString(dir.resolve("config/cobblerods.json")).replaceAll("\\s", ""));
        assertTrue(out.contains("Spawned 1x cobblemon:eevee") && out.contains("Cast 1: wait 100, chance 85, "), out);
    }

    @Test
    void configThatIsNotJsonIsReportedAndNoBonusApplies() throws Exception {
        // The missing closing brace makes loading fail, so the great rod casts unchanged.
        String out = Host.run(Host.write(dir, "config/cobblerods.json", "{'rods': {'cobblemon:great_rod': {'pokemonChanceBonus': 25}"), "fish cobblemon:great_rod\n");
        assertTrue(out.contains("[cobblerods] Could not read") && out.contains("Cast 1: wait 100, chance 85, "), out);
    }

    @Test
    void dataGenerationCreatesThePack() throws Exception {
        assertTrue(Host.run(dir, "", "--datagen").contains("Data generation created 1 pack(s)"));
    }
}
