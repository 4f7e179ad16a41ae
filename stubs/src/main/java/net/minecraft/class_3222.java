// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import com.cobblemon.mod.common.PlayerSpawnerAccessor;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;

public class class_3222 extends class_1297 implements PlayerSpawnerAccessor {
    private final PlayerSpawner spawner = new PlayerSpawner(this);

    public class_3222(class_1937 world) { super(world); }
    public PlayerSpawner getPlayerSpawner() { return spawner; }
}
