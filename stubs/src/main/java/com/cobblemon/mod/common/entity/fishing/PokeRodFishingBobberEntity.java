// Stand-in for Cobblemon's PokeRodFishingBobberEntity.
package com.cobblemon.mod.common.entity.fishing;

import java.util.List;
import net.minecraft.*;

public class PokeRodFishingBobberEntity {
    private static final String[] BUCKETS = {"common", "uncommon", "rare", "ultra-rare"};
    private static final class_176 FISHING = new class_176();
    private static final class_52 FISHING_LOOT = new class_52(entry("minecraft:cod", 85, -1), entry("minecraft:stick", 10, -2), entry("minecraft:nautilus_shell", 5, 2));
    public List<class_1799> loot = List.of();
    public float luck;
    public String bucket;
    public int lureLevel;

    private static class_52.Entry entry(String id, int weight, int quality) {
        return new class_52.Entry(class_7923.field_41178.method_10223(class_2960.method_12829(id)), weight, quality);
    }

    public int getPokemonSpawnChance(class_1799 rod) { return 85; }
    public int alterBiteTimeAttempt(int waitCountdown, class_1799 rod) { return waitCountdown; }

    public void planSpawn(class_3222 player, class_1799 rod, int lureLevel) {
        this.lureLevel = lureLevel;
        bucket = BUCKETS[class_3532.method_15340(lureLevel, 0, BUCKETS.length - 1)];
    }

    /** Rolls the fishing loot for the rod; returns the rod damage. */
    public int method_6957(class_1799 usedItem) {
        class_8567 params = new class_8567.class_8568().method_51875(FISHING);
        luck = params.luck();
        loot = FISHING_LOOT.method_51878(params);
        return 1;
    }
}
