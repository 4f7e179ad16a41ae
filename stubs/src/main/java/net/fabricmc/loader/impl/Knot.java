// Stand-in for Fabric Loader's launcher.
package net.fabricmc.loader.impl;

import com.google.gson.*;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class Knot extends ClassLoader {
    private static final List<String> PARENT_FIRST = List.of("java.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.asm.", "com.google.", "net.fabricmc.loader.");
    private static Knot instance;
    private final IMixinTransformer transformer;

    private Knot(IMixinTransformer transformer) {
        super(Knot.class.getClassLoader());
        this.transformer = transformer;
    }

    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (PARENT_FIRST.stream().anyMatch(name::startsWith)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c != null) return c;
            byte[] bytes = transformer.transformClassBytes(name, name, MixinService.bytes(name));
            return defineClass(name, bytes, 0, bytes.length);
        }
    }

    /** Arguments: the game folder, then the console host's own (such as --datagen). Mixin boots once per JVM. */
    public static void main(String[] args) throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        synchronized (Knot.class) {
            if (instance == null) {
                MixinBootstrap.init();
                for (JsonObject mod : loader.mods) {
                    if (mod.has("mixins")) for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
                }
                MixinService.phase.accept(MixinEnvironment.Phase.DEFAULT);
                instance = new Knot(MixinService.transformer());
            }
        }
        // Here the game folder is the first argument; Fabric takes --gameDir or the working
        // folder.
        loader.gameDir = Path.of(args[0]).toAbsolutePath();
        loader.gameLoader = instance;
        instance.loadClass("net.minecraft.server.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
