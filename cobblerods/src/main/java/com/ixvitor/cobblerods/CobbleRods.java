package com.ixvitor.cobblerods;

import com.ixvitor.cobblerods.command.SpawnFromSpawnPoolCommand;
import com.ixvitor.cobblerods.config.CobbleRodsConfig;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads the rod bonus config and registers the spawn command.
 */
public class CobbleRods implements ModInitializer {
    public static final String MOD_ID = "cobblerods";

    // Null until loaded, and when the file can't be read, so that every bonus is skipped.
    private static CobbleRodsConfig config;

    public static CobbleRodsConfig getConfig() {
        return config;
    }

    @Override
    public void onInitialize() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json");
        try {
            // Gson returns null for an empty file, so an empty config file also leaves config null
            // and skips every bonus.
            config = CobbleRodsConfig.load(file);
        } catch (Exception e) {
            config = null;
            System.err.println("[" + MOD_ID + "] Could not read " + file + ", no rod bonuses apply: " + e.getMessage());
        }

        // The command is registered whether or not the config loaded, because the command never
        // reads the config.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> SpawnFromSpawnPoolCommand.register(dispatcher));
    }
}
