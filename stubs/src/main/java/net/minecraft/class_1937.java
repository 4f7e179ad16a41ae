// Stand-in for Minecraft's World.
package net.minecraft;

import java.util.*;

public class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    /**
     * The biome is fixed; in Minecraft it depends on position.
     */
    public final class_2960 biome = class_2960.method_60655("minecraft", "plains");

    public boolean method_8649(class_1297 entity) { return !entities.contains(entity) && entities.add(entity); }
}
