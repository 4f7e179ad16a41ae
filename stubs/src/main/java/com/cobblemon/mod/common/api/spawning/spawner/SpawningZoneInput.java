// Stand-in for Cobblemon's SpawningZoneInput.
package com.cobblemon.mod.common.api.spawning.spawner;

import com.cobblemon.mod.common.api.spawning.SpawnCause;
import net.minecraft.class_2960;

public record SpawningZoneInput(SpawnCause cause, class_2960 biome) {
}
