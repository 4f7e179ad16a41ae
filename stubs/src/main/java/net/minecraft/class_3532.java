// Stand-in for Minecraft's MathHelper clamps.
package net.minecraft;

public class class_3532 {
    public static int method_15340(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static double method_15350(double value, double min, double max) { return Math.min(Math.max(value, min), max); }
}
