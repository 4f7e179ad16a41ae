// Stand-in for Cobblemon's CobblemonSpawnPools.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.detail.*;
import com.google.gson.*;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

public class CobblemonSpawnPools {
    public static final CobblemonSpawnPools INSTANCE = new CobblemonSpawnPools();
    private SpawnPool worldSpawnPool = new SpawnPool(List.of());

    public SpawnPool getWORLD_SPAWN_POOL() { return worldSpawnPool; }

    public void load(Path gameDir) throws IOException {
        List<SpawnDetail> details = new ArrayList<>();
        Path dir = gameDir.resolve("spawn_pool_world");
        if (Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.list(dir)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                    for (JsonElement spawn : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("spawns")) {
                        details.add(new PokemonSpawnDetail(spawn.getAsJsonObject()));
                    }
                }
            }
        }
        worldSpawnPool = new SpawnPool(details);
    }
}
