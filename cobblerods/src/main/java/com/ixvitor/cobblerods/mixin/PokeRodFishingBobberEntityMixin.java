/*
 * Adjusts Cobblemon's poke-rod bobber by looking up a per-rod Bonus from CobbleRodsConfig, keyed
 * by the class_2960 id looked up for the rod stack's item, and changing spawn chance, bite time,
 * lure level and item loot. Each hook leaves the original result untouched when the config is
 * missing or disabled, the stack is empty, or resolveBonus gives null. The two loot redirects run
 * inside method_6957 and read the stack that its HEAD injector stores in
 * cobblerods$retrieveUsedItem. The RETURN injector resets that field, so it holds a rod stack only
 * while that call runs.
 */
package com.ixvitor.cobblerods.mixin;

import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;
import com.ixvitor.cobblerods.CobbleRods;
import com.ixvitor.cobblerods.config.CobbleRodsConfig;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.class_176;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_52;
import net.minecraft.class_7923;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PokeRodFishingBobberEntity.class)
public class PokeRodFishingBobberEntityMixin {

    /**
     * Shared by the method_6957 injectors: set at HEAD, read by both loot redirects, reset at
     * RETURN, and otherwise equal to class_1799.field_8037.
     */
    @Unique
    private class_1799 cobblerods$retrieveUsedItem = class_1799.field_8037;

    @Inject(method = "getPokemonSpawnChance", at = @At("RETURN"), cancellable = true)
    private void cobblerods$adjustPokemonSpawnChance(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        CobbleRodsConfig cfg = CobbleRods.getConfig();
        if (cfg == null || !cfg.enabled || stack == null || stack.method_7960()) return;

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        CobbleRodsConfig.Bonus bonus = cfg.resolveBonus(id);
        if (bonus == null) return;

        // Example: a base chance of 30 with pokemonChanceBonus 15 gives 45 before the 0 and 100
        // bounds are applied; a negative bonus lowers the chance.
        int base = cir.getReturnValue();
        int out = base + bonus.pokemonChanceBonus;
        out = class_3532.method_15340(out, 0, 100);
        cir.setReturnValue(out);
    }

    // Capture the "usedItem" argument for loot generation
    @Inject(method = "method_6957", at = @At("HEAD"))
    private void cobblerods$captureRetrieveStack(class_1799 usedItem, CallbackInfoReturnable<Integer> cir) {
        // A null argument is stored as field_8037, so the redirects' empty check also covers it.
        this.cobblerods$retrieveUsedItem = usedItem == null ? class_1799.field_8037 : usedItem;
    }

    @Inject(method = "method_6957", at = @At("RETURN"))
    private void cobblerods$clearRetrieveStack(class_1799 usedItem, CallbackInfoReturnable<Integer> cir) {
        // Reset so that a later call never sees this rod's stack.
        this.cobblerods$retrieveUsedItem = class_1799.field_8037;
    }

    /**
     * Item loot luck:
     * Applies the rod's loot luck bonus to the builder before the loot context is built.
     */
    @SuppressWarnings("deprecation")
    @Redirect(
            method = "method_6957",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_8567$class_8568;method_51875(Lnet/minecraft/class_176;)Lnet/minecraft/class_8567;"
            )
    )
    private class_8567 cobblerods$applyLootLuck(class_8567.class_8568 builder, class_176 contextType) {
        CobbleRodsConfig cfg = CobbleRods.getConfig();
        if (cfg == null || !cfg.enabled) {
            // Each early return makes the same method_51875 call the original code makes, with no
            // luck added.
            return builder.method_51875(contextType);
        }

        class_1799 used = this.cobblerods$retrieveUsedItem;
        if (used == null || used.method_7960()) return builder.method_51875(contextType);

        class_2960 id = class_7923.field_41178.method_10221(used.method_7909());
        CobbleRodsConfig.Bonus bonus = cfg.resolveBonus(id);
        // A zero bonus skips method_51871 entirely rather than passing it a luck of 0.
        if (bonus == null || bonus.itemLootLuckBonus == 0) {
            return builder.method_51875(contextType);
        }

        float luck = (float) class_3532.method_15350(bonus.itemLootLuckBonus, -10.0, 10.0);
        // The luck has to be set on the builder before method_51875 builds the context, so the
        // order of these two calls matters.
        return builder.method_51871(luck).method_51875(contextType);
    }

    @Redirect(
            method = "method_6957",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_52;method_51878(Lnet/minecraft/class_8567;)Ljava/util/List;")
    )
    private List<class_1799> cobblerods$extraLootRolls(class_52 table, class_8567 params) {
        // The original roll always happens first; the bonus only appends to it.
        List<class_1799> base = table.method_51878(params);

        CobbleRodsConfig cfg = CobbleRods.getConfig();
        if (cfg == null || !cfg.enabled) {
            return base;
        }

        // The used item we captured at HEAD of method_6957.
        class_1799 used = this.cobblerods$retrieveUsedItem;
        if (used == null || used.method_7960()) return base;

        class_2960 id = class_7923.field_41178.method_10221(used.method_7909());
        CobbleRodsConfig.Bonus bonus = cfg.resolveBonus(id);
        // Zero or negative roll bonuses never remove loot; they just return the first roll.
        if (bonus == null || bonus.itemLootRollsBonus <= 0) return base;

        // Cap extra rolls at 3
        int extra = class_3532.method_15340(bonus.itemLootRollsBonus, 0, 3);
        if (extra == 0) return base;

        // Re-roll the loot table extra times and append.
        // Note: each method_51878 call rolls based on the same loot context.
        ObjectArrayList<class_1799> out = new ObjectArrayList<>(base);
        for (int i = 0; i < extra; i++) {
            out.addAll(table.method_51878(params));
        }

        return out;
    }

    @Inject(method = "alterBiteTimeAttempt", at = @At("RETURN"), cancellable = true)
    private void cobblerods$adjustBiteTime(int waitCountdown, class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        CobbleRodsConfig cfg = CobbleRods.getConfig();
        if (cfg == null || !cfg.enabled || stack == null || stack.method_7960()) return;

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        CobbleRodsConfig.Bonus bonus = cfg.resolveBonus(id);
        if (bonus == null) return;

        double mult = bonus.biteTimeMultiplier;
        // A multiplier that is zero, negative or exactly 1.0 leaves the returned bite time as it
        // is.
        if (mult <= 0.0 || mult == 1.0) return;

        mult = class_3532.method_15350(mult, 0.05, 5.0);
        int base = cir.getReturnValue();
        int out = (int) Math.round(base * mult);
        // Floor of 1: a base of 1 with mult 0.3 rounds to 0 and is raised to 1, while a base of
        // 200 with mult 0.5 gives 100.
        if (out < 1) out = 1;
        cir.setReturnValue(out);
    }

    // Shifts the lure level passed to planSpawn by the rod's rarity tier bonus.
    @ModifyVariable(
            method = "planSpawn",
            at = @At("HEAD"),
            argsOnly = true,
            index = 3
    )
    private int cobblerods$adjustRarityTier(int lureLevel, class_3222 player, class_1799 rodItemStack) {
        CobbleRodsConfig cfg = CobbleRods.getConfig();
        if (cfg == null || !cfg.enabled || rodItemStack == null || rodItemStack.method_7960()) {
            return lureLevel;
        }

        class_2960 id = class_7923.field_41178.method_10221(rodItemStack.method_7909());
        CobbleRodsConfig.Bonus bonus = cfg.resolveBonus(id);
        if (bonus == null) return lureLevel;

        // No bounds are applied, so lure 1 with rarityTierBonus 2 reaches planSpawn as 3, and a
        // negative bonus can take it below zero.
        return lureLevel + bonus.rarityTierBonus;
    }
}
