// Stand-in for Minecraft's LootTable.
package net.minecraft;

import java.util.*;

public class class_52 {
    public record Entry(class_1792 item, int weight, int quality) {
    }

    private final List<Entry> entries;
    private final class_5819 random = new class_5819();

    public class_52(Entry... entries) { this.entries = List.of(entries); }

    /**
     * Draws one weighted entry; Minecraft rolls each pool with its roll count and conditions.
     */
    public List<class_1799> method_51878(class_8567 params) {
        List<class_1799> out = new ArrayList<>();
        int[] weights = entries.stream().mapToInt(e -> Math.max((int) Math.floor(e.weight() + e.quality() * params.luck()), 0)).toArray();
        int roll = random.method_43048(Math.max(1, java.util.stream.IntStream.of(weights).sum()));
        for (int i = 0; i < weights.length; i++) {
            if ((roll -= weights[i]) < 0) {
                out.add(new class_1799(entries.get(i).item()));
                break;
            }
        }
        return out;
    }
}
