package com.ixvitor.cobblerods.command;

import com.cobblemon.mod.common.PlayerSpawnerAccessor;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnAction;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnPool;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import com.cobblemon.mod.common.api.spawning.spawner.SpawningZoneInput;
import com.cobblemon.mod.common.command.argument.PokemonPropertiesArgumentType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import kotlin.ranges.IntRange;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Brigadier command that spawns Pokemon at the caller's feet, picking levels from spawn-pool data
 * rather than the player's level.
 */
public final class SpawnFromSpawnPoolCommand {
    private SpawnFromSpawnPoolCommand() {
    }

    private static final String NAME = "cobblerodspawn";
    private static final String ALIAS = "crspawn";
    private static final int DEFAULT_ATTEMPTS = 50;

    private static final String PROPERTIES = "properties";

    public static void register(CommandDispatcher<class_2168> dispatcher) {

        LiteralCommandNode<class_2168> root = dispatcher.register(
                class_2170.method_9247(NAME)
                        .requires(src -> src.method_9259(2))
                        .then(
                                // /<cmd> <properties> <amount>
                                class_2170.method_9244(PROPERTIES, PokemonPropertiesArgumentType.Companion.properties())
                                        .then(
                                                class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                        .executes(ctx -> execute(
                                                                ctx,
                                                                PokemonPropertiesArgumentType.Companion.getPokemonProperties(ctx, PROPERTIES),
                                                                IntegerArgumentType.getInteger(ctx, "amount")
                                                        ))
                                        )
                                        // /<cmd> <properties> (defaults to 1)
                                        .executes(ctx -> execute(
                                                ctx,
                                                PokemonPropertiesArgumentType.Companion.getPokemonProperties(ctx, PROPERTIES),
                                                1
                                        ))
                        )
        );

        // Redirecting to the root node keeps the alias's arguments and executors in step with the
        // main command. A redirect does not carry the root's requirement, so the alias takes it too.
        dispatcher.register(class_2170.method_9247(ALIAS).requires(root.getRequirement()).redirect(root));
    }

    private static int execute(CommandContext<class_2168> ctx, PokemonProperties properties, int amount) {
        class_2168 src = ctx.getSource();
        class_3222 player;

        try {
            // This throws when the source is not a player, for example the console or a command
            // block. That is why it sits in try/catch.
            player = src.method_44023();
        } catch (Exception e) {
            src.method_9213(class_2561.method_43470("This command can only be used by a player."));
            return 0;
        }

        if (properties == null) {
            src.method_9213(class_2561.method_43470("No species provided."));
            return 0;
        }

        String speciesStr = properties.getSpecies();
        if (speciesStr == null) {
            src.method_9213(class_2561.method_43470("No species provided."));
            return 0;
        }

        // A bare name gets the "cobblemon" namespace, so "pikachu" and "cobblemon:pikachu" resolve
        // to the same id.
        class_2960 requestedSpecies = normalizeSpecies(speciesStr);
        if (requestedSpecies == null) {
            src.method_9213(class_2561.method_43470("Invalid species id: " + speciesStr));
            return 0;
        }

        final PlayerSpawner spawner;
        try {
            // The cast fails for player objects that do not carry the Cobblemon spawner mixin.
            // Catching here reports that instead of crashing.
            spawner = ((PlayerSpawnerAccessor) player).getPlayerSpawner();
        } catch (Exception e) {
            src.method_9213(class_2561.method_43470("Cobblemon spawner is not available on this player."));
            return 0;
        }

        int spawnedCount = 0;

        try {
            // Spawn ONE-BY-ONE so level ranges can vary per spawn.
            for (int i = 0; i < amount; i++) {
                // The first failed spawn stops the loop. A request for 5 where the third fails
                // reports 2 spawned.
                boolean ok = spawnOneAtPlayer(player, spawner, requestedSpecies, properties);
                if (!ok) break;
                spawnedCount++;
            }

            // Because amount is at least 1, zero here means even the first spawn failed.
            if (spawnedCount == 0) {
                src.method_9213(class_2561.method_43470("Unable to spawn " + requestedSpecies + " (no matching spawn info found)."));
                return 0;
            }

            class_2561 feedback = class_2561.method_43470("Spawned " + spawnedCount + "x " + requestedSpecies + " with spawn-pool level selection.");
            src.method_9226(() -> feedback, true);
            // Success returns 1 regardless of how many were spawned.
            return 1;

        } catch (Exception e) {
            e.printStackTrace();
            src.method_9213(class_2561.method_43470("Failed to spawn due to an internal error. Check logs."));
            return 0;
        }
    }

    /**
     * Spawns ONE Pokemon entity at the player's position.
     *
     * Priority:
     * 1) If only a species was given, try a LOCAL spawn action for it first.
     * 2) Otherwise, use a GLOBAL spawn pool detail as template and apply the command's overrides on top.
     * 3) If no level is set, it is chosen from the local or global spawn-pool level range (NOT player level).
     */
    private static boolean spawnOneAtPlayer(
            class_3222 player,
            PlayerSpawner spawner,
            class_2960 requestedSpecies,
            PokemonProperties baseProperties
    ) {
        // (1) If this is species-only (no overrides), prefer a real spawn action.
        if (isOnlySpecies(baseProperties)) {
            // The local action already carries its own level and properties, so on success nothing
            // below runs.
            SpawnAction<?> action = findLocalSpawnAction(player, spawner, requestedSpecies);
            if (action != null && completeSpawnAction(action)) {
                return true;
            }
        }

        // (2) Build final properties. Start from the command overrides (gender/shiny/etc).
        PokemonProperties finalProps = baseProperties.copy();

        // (3) Try to pull a GLOBAL spawn-pool template so we keep default form/stat structure.
        PokemonSpawnDetail template = findGlobalTemplateDetail(requestedSpecies);
        // Without a matching template, the user's properties are used unchanged.
        if (template != null && template.getPokemon() != null) {
            // Preserve defaults from the spawn pool, then apply ONLY overrides the user provided.
            finalProps = mergeTemplateWithOverrides(template.getPokemon().copy(), finalProps);
        }

        // (4) Level range: try LOCAL first, then GLOBAL, used ONLY if no level is set.
        IntRange levelRange = findLocalLevelRange(player, spawner, requestedSpecies);
        // A local level range takes priority. The global pool is only consulted when nothing
        // nearby matches.
        if (levelRange == null) {
            levelRange = findGlobalLevelRange(requestedSpecies);
        }

        // An explicit level from the user always wins. When no range is found anywhere, the level
        // is left to createEntity.
        if (finalProps.getLevel() == null && levelRange != null) {
            finalProps.setLevel(randomInRange(player, levelRange));
        }

        // (5) Spawn the entity at the player's position.
        class_1937 world = player.method_37908();
        PokemonEntity entity = finalProps.createEntity(world, player);

        // Moves the entity to the player's exact coordinates while keeping the entity's own yaw
        // and pitch.
        entity.method_5808(
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                entity.method_36454(),
                entity.method_36455()
        );

        // Returns false when the world refuses the entity, which ends the caller's loop.
        return world.method_8649(entity);
    }

    /**
     * "Species only" means: properties.getOriginalString() is only the species (no vanilla stats).
     * If you typed form/level/etc, originalString won't match species alone.
     */
    private static boolean isOnlySpecies(PokemonProperties props) {
        if (props == null) return false;

        String raw = props.getOriginalString();
        if (raw == null) return false;

        // Surrounding whitespace is ignored. "pikachu " counts as species-only, but "pikachu
        // shiny" does not.
        String trimmed = raw.trim();
        if (trimmed.isEmpty()) return false;

        // If there's a space, they typed more than just "species".
        if (trimmed.indexOf(' ') >= 0) return false;

        // If it contains "=", it's probably shorthand overrides.
        if (trimmed.indexOf('=') >= 0) return false;

        return true;
    }

    // ---------- LOCAL (nearby spawn context) ----------

    @Nullable
    private static SpawnAction<?> findLocalSpawnAction(
            class_3222 player,
            PlayerSpawner spawner,
            class_2960 requestedSpecies
    ) {
        // Builds the same zone input the natural spawner would use around this player, so results
        // reflect local biome and conditions.
        SpawnCause cause = new SpawnCause(spawner, player);
        SpawningZoneInput zoneInput = spawner.getZoneInput(cause);
        if (zoneInput == null) return null;

        // Try a handful of times to hit the right species.
        for (int attempt = 0; attempt < DEFAULT_ATTEMPTS; attempt++) {
            // Each call rolls one random spawn from the zone. Up to 50 rolls are made to hit the
            // requested species.
            List<SpawnAction<?>> actions = spawner.calculateSpawnActionsForArea(zoneInput, 1);
            // An empty roll means nothing can spawn here at all, so further attempts are skipped.
            if (actions.isEmpty()) return null;

            for (SpawnAction<?> action : actions) {
                PokemonProperties props;
                try {
                    // Only actions exposing getProps() are considered.
                    props = (PokemonProperties) action.getClass().getMethod("getProps").invoke(action);
                } catch (ReflectiveOperationException ignored) {
                    continue;
                }

                if (props == null || props.getSpecies() == null) continue;
                if (matchesSpecies(requestedSpecies, props.getSpecies())) {
                    return action;
                }
            }
        }

        return null;
    }

    /**
     * Completes the spawn action and reports whether its future produced a spawn.
     */
    private static boolean completeSpawnAction(SpawnAction<?> action) {
        try {
            // complete() must run before the future is read. Otherwise get() would wait on a spawn
            // that was never started.
            action.complete();

            Future<?> future = (Future<?>) action.getClass().getMethod("getFuture").invoke(action);
            // This blocks until the future resolves. Any exception, including an interrupt, counts
            // as no spawn.
            return future.get() != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    // ---------- GLOBAL (command-like context) ----------

    /**
     * Finds the first world spawn pool detail for the species.
     * If the pool is unavailable, returns null so the caller falls back to the plain properties.
     */
    private static PokemonSpawnDetail findGlobalTemplateDetail(class_2960 requestedSpecies) {
        SpawnPool pool;
        try {
            pool = CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL();
        } catch (Exception ignored) {
            return null;
        }
        if (pool == null) return null;

        // Only the first matching detail in pool order is used, even if the species appears under
        // several conditions.
        for (SpawnDetail detail : pool.getDetails()) {
            if (detail instanceof PokemonSpawnDetail psd) {
                PokemonProperties p = psd.getPokemon();
                if (p == null || p.getSpecies() == null) continue;
                if (matchesSpecies(requestedSpecies, p.getSpecies())) {
                    return psd;
                }
            }
        }
        return null;
    }

    /**
     * Uses template as base, then overlays ONLY properties the user actually set.
     */
    private static PokemonProperties mergeTemplateWithOverrides(PokemonProperties template, PokemonProperties overrides) {
        // The template is copied again so the caller's copy of the pool data is never mutated.
        PokemonProperties out = template.copy();

        if (overrides.getSpecies() != null) out.setSpecies(overrides.getSpecies());
        if (overrides.getForm() != null) out.setForm(overrides.getForm());
        if (overrides.getGender() != null) out.setGender(overrides.getGender());
        if (overrides.getShiny() != null) out.setShiny(overrides.getShiny());

        if (overrides.getLevel() != null) out.setLevel(overrides.getLevel());
        if (overrides.getFriendship() != null) out.setFriendship(overrides.getFriendship());
        if (overrides.getFullness() != null) out.setFullness(overrides.getFullness());
        if (overrides.getPokeball() != null) out.setPokeball(overrides.getPokeball());

        if (overrides.getNature() != null) out.setNature(overrides.getNature());
        if (overrides.getAbility() != null) out.setAbility(overrides.getAbility());
        if (overrides.getStatus() != null) out.setStatus(overrides.getStatus());
        if (overrides.getNickname() != null) out.setNickname(overrides.getNickname());

        if (overrides.getType() != null) out.setType(overrides.getType());
        if (overrides.getTeraType() != null) out.setTeraType(overrides.getTeraType());

        if (overrides.getDmaxLevel() != null) out.setDmaxLevel(overrides.getDmaxLevel());
        if (overrides.getGmaxFactor() != null) out.setGmaxFactor(overrides.getGmaxFactor());

        if (overrides.getTradeable() != null) out.setTradeable(overrides.getTradeable());
        if (overrides.getOriginalTrainerType() != null) out.setOriginalTrainerType(overrides.getOriginalTrainerType());
        if (overrides.getOriginalTrainer() != null) out.setOriginalTrainer(overrides.getOriginalTrainer());

        if (overrides.getMoves() != null) out.setMoves(overrides.getMoves());
        if (overrides.getHeldItem() != null) out.setHeldItem(overrides.getHeldItem());

        if (overrides.getMinPerfectIVs() != null) out.setMinPerfectIVs(overrides.getMinPerfectIVs());

        // IV/EV maps:
        // Only apply if the user actually included the dedicated shorthand tokens.
        // (Best-effort) check raw string for keywords:
        String raw = overrides.getOriginalString();
        // An IV or EV map is copied when the raw input contains "_iv" or "_ev". Otherwise the
        // template's maps are kept.
        if (raw != null) {
            if (raw.contains("_iv")) out.setIvs(overrides.getIvs());
            if (raw.contains("_ev")) out.setEvs(overrides.getEvs());
        }

        if (overrides.getScaleModifier() != null) {
            out.setScaleModifier(overrides.getScaleModifier());
        }

        // Rebuild aspects after overrides.
        out.updateAspects();
        return out;
    }

    // ---------- Level range fallbacks ----------

    private static int randomInRange(class_3222 player, IntRange range) {
        int min = range.getFirst();
        int max = range.getLast();
        // A reversed range such as 30..10 is treated as 10..30.
        if (max < min) {
            int t = min;
            min = max;
            max = t;
        }
        if (min == max) return min;

        // The bound is inclusive of max. For 10..15 it is 6, giving 10 plus a value from 0 to 5.
        int bound = (max - min) + 1;
        // Uses the player's random source, so the choice follows that player's RNG rather than a
        // fresh generator.
        return min + player.method_59922().method_43048(bound);
    }

    @Nullable
    private static IntRange findLocalLevelRange(class_3222 player, PlayerSpawner spawner, class_2960 requestedSpecies) {
        SpawnCause cause = new SpawnCause(spawner, player);
        SpawningZoneInput zoneInput = spawner.getZoneInput(cause);
        if (zoneInput == null) return null;

        for (int attempt = 0; attempt < DEFAULT_ATTEMPTS; attempt++) {
            // This rolls fresh actions, independent of findLocalSpawnAction. The range may come
            // from a different action than the one that spawned.
            List<SpawnAction<?>> actions = spawner.calculateSpawnActionsForArea(zoneInput, 1);
            if (actions.isEmpty()) return null;

            for (SpawnAction<?> action : actions) {
                PokemonProperties props;
                try {
                    props = (PokemonProperties) action.getClass().getMethod("getProps").invoke(action);
                } catch (ReflectiveOperationException ignored) {
                    continue;
                }

                if (props == null) continue;

                String actionSpecies = props.getSpecies();
                if (!matchesSpecies(requestedSpecies, actionSpecies)) continue;

                try {
                    Object maybeRange = action.getClass().getMethod("getLevelRange").invoke(action);
                    // Actions whose level range is not a Kotlin IntRange are passed over.
                    if (maybeRange instanceof IntRange lr) return lr;
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }

        return null;
    }

    @Nullable
    private static IntRange findGlobalLevelRange(class_2960 requestedSpecies) {
        SpawnPool pool;
        try {
            pool = CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL();
        } catch (Exception ignored) {
            return null;
        }
        if (pool == null) return null;

        List<IntRange> found = new ArrayList<>();

        for (SpawnDetail detail : pool.getDetails()) {
            if (!(detail instanceof PokemonSpawnDetail psd)) continue;

            PokemonProperties p = psd.getPokemon();
            if (p == null || p.getSpecies() == null) continue;
            if (!matchesSpecies(requestedSpecies, p.getSpecies())) continue;

            // Derive the range from the props and the spawn detail's level range.
            IntRange derived = p.deriveLevelRange(psd.getLevelRange());
            if (derived != null) found.add(derived);
        }

        if (found.isEmpty()) return null;

        // If there are multiple ranges, just pick the first.
        return found.get(0);
    }

    // ---------- Species matching + normalization ----------

    private static boolean matchesSpecies(class_2960 requested, String actionSpecies) {
        if (actionSpecies == null || actionSpecies.isBlank()) return false;

        // A "random" species never matches a requested one.
        if ("random".equalsIgnoreCase(actionSpecies)) return false;

        class_2960 actionId = normalizeSpecies(actionSpecies);
        return actionId != null && actionId.equals(requested);
    }

    private static class_2960 normalizeSpecies(String speciesInput) {
        if (speciesInput == null) return null;

        String s = speciesInput.trim();
        if (s.isEmpty()) return null;

        if (s.indexOf(':') >= 0) {
            // A namespaced id is parsed as typed. An invalid id gives null, which callers treat as
            // no match or invalid input.
            return class_2960.method_12829(s);
        }

        return class_2960.method_12829("cobblemon:" + s);
    }
}
