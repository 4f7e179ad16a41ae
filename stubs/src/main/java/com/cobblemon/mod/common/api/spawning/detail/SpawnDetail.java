// Stand-in for Cobblemon's SpawnDetail.
package com.cobblemon.mod.common.api.spawning.detail;

import java.util.List;

public abstract class SpawnDetail {
    public float weight = 1;
    public List<String> biomes = List.of();
}
