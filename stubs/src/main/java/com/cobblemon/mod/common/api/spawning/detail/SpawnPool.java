// Stand-in for Cobblemon's SpawnPool.
package com.cobblemon.mod.common.api.spawning.detail;

import java.util.List;

public record SpawnPool(List<SpawnDetail> getDetails) {
}
