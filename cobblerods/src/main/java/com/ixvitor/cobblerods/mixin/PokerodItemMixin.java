/*
 * Gives configured rods a chance to keep their bait by cancelling the companion's consumeBait at
 * its start, so the rest of that method does not run.
 */
package com.ixvitor.cobblerods.mixin;

import com.cobblemon.mod.common.item.interactive.PokerodItem;
import com.ixvitor.cobblerods.CobbleRods;
import com.ixvitor.cobblerods.config.CobbleRodsConfig;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PokerodItem.Companion.class)
public class PokerodItemMixin {

    @Inject(method = "consumeBait", at = @At("HEAD"), cancellable = true)
    private static void cobblerods$maybeSkipConsumeBait(class_1799 stack, CallbackInfo ci) {
        CobbleRodsConfig cfg = CobbleRods.getConfig();
        if (cfg == null || !cfg.enabled || stack == null || stack.method_7960()) return;

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        CobbleRodsConfig.Bonus bonus = cfg.resolveBonus(id);
        if (bonus == null) return;

        // Example: baitSaveChance 0.25 skips consumption on about one call in four; with a chance
        // of 0 it never skips, since Math.random() is never below 0.
        double chance = class_3532.method_15350(bonus.baitSaveChance, 0.0, 1.0);
        if (Math.random() < chance) {
            ci.cancel();
        }
    }
}
