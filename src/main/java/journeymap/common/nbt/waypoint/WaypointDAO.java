package journeymap.common.nbt.waypoint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.Journeymap;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;

/**
 * The groups and waypoints of one world, kept in one JSON file.
 */
public class WaypointDAO {
    /**
     * Pretty printing keeps the file readable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path file;
    /**
     * Linked maps keep the file's order when it is written back.
     */
    private final Map<String, WaypointGroup> groups = new LinkedHashMap<>();
    private final Map<String, WaypointImpl> waypoints = new LinkedHashMap<>();
    private boolean changed;

    public WaypointDAO(Path file) {
        this.file = file;
        // A missing file leaves both maps empty; the first save that writes creates it and its
        // directories.
        if (Files.exists(file)) {
            load();
        }
    }

    private void load() {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            // A missing "groups" or "waypoints" array, or a missing guid, throws here into the
            // catch below, keeping whatever was read before.
            for (JsonElement element : root.getAsJsonArray("groups")) {
                String guid = element.getAsJsonObject().get("guid").getAsString();
                // Native groups come back as their own kind.
                Class<? extends WaypointGroupImpl> kind = WaypointGroupImpl.class;
                for (WaypointGroup nativeGroup : new WaypointGroup[]{WaypointGroupStore.ALL, WaypointGroupStore.DEFAULT, WaypointGroupStore.DEATH, WaypointGroupStore.TEMP}) {
                    if (nativeGroup.getGuid().equals(guid)) {
                        kind = ((WaypointGroupImpl) nativeGroup).getClass();
                    }
                }
                // A repeated guid keeps the later entry.
                groups.put(guid, GSON.fromJson(element, kind));
            }
            for (JsonElement element : root.getAsJsonArray("waypoints")) {
                WaypointImpl waypoint = GSON.fromJson(element, WaypointImpl.class);
                waypoints.put(waypoint.getGuid(), waypoint);
            }
        } catch (IOException | RuntimeException e) {
            Journeymap.getLogger().error("Cannot read waypoints from {}", file, e);
            // Keep the file as it was: the next save writes only what could be read.
            try {
                // Each failed load replaces the previous .bak copy.
                Files.copy(file, file.resolveSibling(file.getFileName() + ".bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException copyError) {
                Journeymap.getLogger().error("Cannot copy {}", file, copyError);
            }
        }
    }

    /**
     * The live map: changes made through it do not set changed.
     */
    public Map<String, WaypointGroup> getGroups() {
        return groups;
    }

    public Collection<WaypointImpl> getWaypoints() {
        return waypoints.values();
    }

    public void addGroup(WaypointGroup group) {
        groups.put(group.getGuid(), group);
        changed = true;
    }

    public void deleteGroup(WaypointGroup group) {
        // Marks changed only when something was actually removed.
        changed |= groups.remove(group.getGuid()) != null;
    }

    public void addWaypoint(WaypointImpl waypoint) {
        waypoints.put(waypoint.getGuid(), waypoint);
        changed = true;
    }

    public void deleteWaypoint(String guid) {
        changed |= waypoints.remove(guid) != null;
    }

    public Waypoint copyWaypoint(Waypoint waypoint) {
        // The copy gets its own dimension list, icon and settings, so editing it leaves the stored
        // waypoint as it was.
        return new ClientWaypointImpl((WaypointImpl) waypoint);
    }

    /**
     * Writes the file when anything changed since it was last written, or always when forced.
     */
    public void save(boolean force) {
        if (!changed && !force) {
            return;
        }
        JsonObject root = new JsonObject();
        JsonArray groupArray = new JsonArray();
        groups.values().forEach(group -> groupArray.add(GSON.toJsonTree(group, WaypointGroupImpl.class)));
        JsonArray waypointArray = new JsonArray();
        waypoints.values().forEach(waypoint -> waypointArray.add(GSON.toJsonTree(waypoint, WaypointImpl.class)));
        root.add("groups", groupArray);
        root.add("waypoints", waypointArray);
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
            // Cleared only after a full write, so a failed write leaves it set and the next save
            // tries again.
            changed = false;
        } catch (IOException e) {
            Journeymap.getLogger().error("Cannot write waypoints to {}", file, e);
        }
    }
}
