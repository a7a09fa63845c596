// Stand-in for the Fabric loader (host code, not rebuilt): entrypoints named in every fabric.mod.json on the
// class path, and the development flag (system property fabric.development).
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    public <T> List<T> getEntrypoints(String name, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            ClassLoader loader = FabricLoader.class.getClassLoader();
            Enumeration<URL> mods = loader.getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject points = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (points == null || !points.has(name)) continue;
                    for (JsonElement className : points.getAsJsonArray(name)) {
                        // Each entry is taken as a plain class name and built with its no-argument
                        // constructor, whereas Fabric also accepts object entries with an adapter
                        // and Class::member references, which make getAsString or loadClass fail
                        // here.
                        entrypoints.add(type.cast(loader.loadClass(className.getAsString()).getDeclaredConstructor().newInstance()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the '" + name + "' entrypoints", e);
        }
        return entrypoints;
    }
}
