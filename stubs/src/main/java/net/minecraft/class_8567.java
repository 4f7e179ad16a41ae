// Stand-in for Minecraft's LootContextParameterSet and its Builder.
package net.minecraft;

public record class_8567(float luck) {
    public static class class_8568 {
        private float luck;

        public class_8568 method_51871(float luck) { this.luck = luck; return this; }
        /**
         * The type is not checked; Minecraft throws when required parameters are missing.
         */
        public class_8567 method_51875(class_176 type) { return new class_8567(luck); }
    }
}
