// Stand-in for Minecraft's LootContextType.
package net.minecraft;

/**
 * This type has no parameter rules; Minecraft's lists required and allowed ones.
 */
public class class_176 {
}
