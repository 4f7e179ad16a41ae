// Stand-in for Cobblemon's PokerodItem.
package com.cobblemon.mod.common.item.interactive;

import java.util.*;
import net.minecraft.class_1799;

public class PokerodItem {
    public static class Companion {
        public static final Map<class_1799, Integer> BAIT = new WeakHashMap<>();

        public static void consumeBait(class_1799 rod) { BAIT.computeIfPresent(rod, (k, n) -> Math.max(n - 1, 0)); }
    }
}
