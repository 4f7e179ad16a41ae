// Stand-in for Fabric Loader's API.
package net.fabricmc.loader.api;

import com.google.gson.*;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Path;
import java.util.*;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public final List<JsonObject> mods = new ArrayList<>();
    public Path gameDir;
    public ClassLoader gameLoader;

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader in = new InputStreamReader(url.openStream())) { mods.add(JsonParser.parseReader(in).getAsJsonObject()); }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the mods' fabric.mod.json", e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }
    public Path getConfigDir() { return gameDir.resolve("config"); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            // Each entry must be a plain class name; Fabric Loader also accepts objects with a
            // value and adapter, and Class::member references.
            for (JsonElement name : entrypoints.getAsJsonArray(key)) out.add(type.cast(Class.forName(name.getAsString(), true, gameLoader).getConstructor().newInstance()));
        }
        return out;
    }
}
