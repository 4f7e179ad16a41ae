// Stand-in for Cobblemon's PlayerSpawner.
package com.cobblemon.mod.common.api.spawning.spawner;

import com.cobblemon.mod.common.api.spawning.*;
import com.cobblemon.mod.common.api.spawning.detail.*;
import java.util.*;
import net.minecraft.class_3222;

public class PlayerSpawner {
    private final class_3222 player;

    public PlayerSpawner(class_3222 player) { this.player = player; }
    public SpawningZoneInput getZoneInput(SpawnCause cause) { return new SpawningZoneInput(cause, player.method_37908().biome); }

    public List<SpawnAction<?>> calculateSpawnActionsForArea(SpawningZoneInput zone, int maxSpawns) {
        List<PokemonSpawnDetail> fitting = new ArrayList<>();
        double total = 0;
        for (Object detail : CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL().getDetails()) {
            if (detail instanceof PokemonSpawnDetail d && (d.biomes.isEmpty() || d.biomes.contains(zone.biome().toString()))) {
                fitting.add(d);
                total += d.weight;
            }
        }
        List<SpawnAction<?>> actions = new ArrayList<>();
        for (int i = 0; i < maxSpawns && total > 0; i++) {
            double roll = player.method_59922().nextDouble() * total;
            PokemonSpawnDetail pick = fitting.get(fitting.size() - 1);
            for (PokemonSpawnDetail d : fitting) {
                if ((roll -= d.weight) < 0) {
                    pick = d;
                    break;
                }
            }
            actions.add(new PokemonSpawnAction(zone.cause(), pick));
        }
        return actions;
    }
}
