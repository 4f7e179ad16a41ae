// Stand-in for Minecraft's Registries.
package net.minecraft;

import java.util.*;

public class class_7923 {
    public static final class_7923 field_41178 = new class_7923();
    private final Map<class_2960, class_1792> items = new HashMap<>();
    private final Map<class_1792, class_2960> ids = new HashMap<>();

    /**
     * Unknown ids register a new item; Minecraft returns the registry's default entry.
     */
    public synchronized class_1792 method_10223(class_2960 id) {
        return items.computeIfAbsent(id, k -> {
            class_1792 item = new class_1792();
            ids.put(item, k);
            return item;
        });
    }

    public synchronized class_2960 method_10221(class_1792 item) { return ids.get(item); }
}
