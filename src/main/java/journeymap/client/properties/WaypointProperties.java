/*
 * Loads the waypoint options from a JSON object on construction, overriding defaults only for keys
 * the file has. Setting any Property rewrites the whole file with every option's current value.
 * Each Property adds itself to the shared list as the fields initialize, and both load and save
 * walk that list.
 */
package journeymap.client.properties;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import journeymap.client.ui.waypointmanager.waypoint.CoordinatesLayout;
import journeymap.common.Journeymap;

/**
 * The waypoint options, kept in one JSON file and written whenever one is set.
 */
public class WaypointProperties {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path file;
    /**
     * Must stay declared above the Property fields: initializers run top to bottom, and each
     * Property constructor adds to this list.
     */
    private final List<Property<?>> properties = new ArrayList<>();

    public final Property<Boolean> managerEnabled = new Property<>("managerEnabled", true);
    public final Property<Boolean> disableStrikeThrough = new Property<>("disableStrikeThrough", false);
    public final Property<Boolean> useActionsButton = new Property<>("useActionsButton", false);
    public final Property<Boolean> showDeleteConfirmation = new Property<>("showDeleteConfirmation", true);
    public final Property<CoordinatesLayout> coordinatesFormat = new Property<>("coordinatesFormat", CoordinatesLayout.XYZ);

    public WaypointProperties(Path file) {
        this.file = file;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                JsonObject values = JsonParser.parseReader(reader).getAsJsonObject();
                // A missing key keeps its default, and keys no Property names are ignored.
                properties.stream().filter(p -> values.has(p.name)).forEach(p -> p.read(values));
            } catch (IOException | RuntimeException e) {
                Journeymap.getLogger().error("Cannot read {}", file, e);
            }
        }
    }

    private void save() {
        JsonObject values = new JsonObject();
        // Every property is written, not only the one that changed.
        properties.forEach(p -> values.add(p.name, GSON.toJsonTree(p.value)));
        try {
            // Creates the parent directories on first save.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(values, writer);
            }
        } catch (IOException e) {
            Journeymap.getLogger().error("Cannot write {}", file, e);
        }
    }

    /**
     * An inner class, so it can add itself to properties and call save.
     */
    public class Property<T> {
        private final String name;
        private T value;

        private Property(String name, T defaultValue) {
            this.name = name;
            this.value = defaultValue;
            properties.add(this);
        }

        @SuppressWarnings("unchecked")
        private void read(JsonObject values) {
            // Deserializes to the runtime class of the current value, the default at load time;
            // for example managerEnabled reads as Boolean.
            value = (T) GSON.fromJson(values.get(name), value.getClass());
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
            // Writes the file immediately; on a write failure the error is logged and the new
            // value stays in memory.
            save();
        }
    }
}
