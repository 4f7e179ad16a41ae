// Stand-in for Minecraft's dedicated server.
package net.minecraft.server;

import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;
import com.cobblemon.mod.common.item.interactive.PokerodItem;
import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.nio.file.Path;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public class Main {
    public static void main(String[] args) throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        // Data generation is chosen here by the --datagen argument; Fabric API uses the
        // fabric-api.datagen system property.
        if (args.length > 1 && args[1].equals("--datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            for (DataGeneratorEntrypoint e : loader.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) e.onInitializeDataGenerator(generator);
            System.out.println("Data generation created " + generator.packs.size() + " pack(s)");
            return;
        }
        for (ModInitializer mod : loader.getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        CobblemonSpawnPools.INSTANCE.load(Path.of(args[0]));
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED);
        class_1937 world = new class_1937();
        class_3222 player = new class_3222(world);
        player.method_5808(8.5, 64, -3.5, 90, 0);
        class_2168 playerSource = new class_2168(player, args.length > 1 && args[1].equals("--deop") ? 0 : 2), console = new class_2168(null, 4);
        System.out.println("Server started");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            int before = world.entities.size();
            try {
                if (line.startsWith("fish ")) fish(player, line.split(" +"));
                else if (line.startsWith("/")) dispatcher.execute(line.substring(1), playerSource);
                else dispatcher.execute(line, console);
            } catch (Exception e) {
                System.out.println("[error] " + e.getMessage());
            }
            world.entities.subList(before, world.entities.size()).forEach(e -> System.out.println("Spawned " + e));
        }
    }

    /** Casts a new rod holding 64 bait: each cast a Pokémon bite or a loot catch, then one bait used. */
    private static void fish(class_3222 player, String[] words) {
        class_1799 rod = new class_1799(class_7923.field_41178.method_10223(class_2960.method_12829(words[1])));
        PokerodItem.Companion.BAIT.put(rod, 64);
        PokeRodFishingBobberEntity bobber = new PokeRodFishingBobberEntity();
        for (int cast = 1; cast <= (words.length > 2 ? Integer.parseInt(words[2]) : 1); cast++) {
            int wait = bobber.alterBiteTimeAttempt(100, rod), chance = bobber.getPokemonSpawnChance(rod);
            String result;
            if (player.method_59922().method_43048(100) < chance) {
                bobber.planSpawn(player, rod, 0);
                result = "pokemon " + bobber.bucket + " (lure level " + bobber.lureLevel + ")";
            } else {
                bobber.method_6957(rod);
                result = "loot " + bobber.loot + " (luck " + bobber.luck + ")";
            }
            PokerodItem.Companion.consumeBait(rod);
            System.out.println("Cast " + cast + ": wait " + wait + ", chance " + chance + ", " + result + ", bait left " + PokerodItem.Companion.BAIT.get(rod));
        }
    }
}
