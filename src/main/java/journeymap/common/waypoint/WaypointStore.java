package journeymap.common.waypoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.Journeymap;

/**
 * The waypoints of the active scope, by GUID.
 */
public class WaypointStore {
    /**
     * Set while a bulk save runs, so that saves it causes don't start another.
     */
    public static final ThreadLocal<Boolean> BULK_SAVE_IN_PROGRESS = ThreadLocal.withInitial(() -> Boolean.FALSE);

    private static WaypointStore INSTANCE;

    /**
     * Insertion order is kept, so getAll and getLoadedDimensions list waypoints in stored order;
     * saving a GUID again keeps its first place.
     */
    private final Map<String, ClientWaypointImpl> waypoints = new LinkedHashMap<>();
    private WaypointScope activeScope;

    public static WaypointStore getInstance() {
        // Created on first use; every caller shares this one store.
        if (INSTANCE == null)
            INSTANCE = new WaypointStore();

        return INSTANCE;
    }

    public ClientWaypointImpl get(String guid) {
        return waypoints.get(guid);
    }

    public Collection<ClientWaypointImpl> getAll() {
        // A copy, so callers can iterate while waypoints are saved or removed.
        return new ArrayList<>(waypoints.values());
    }

    /**
     * The dimensions the stored waypoints show in.
     */
    public Set<String> getLoadedDimensions() {
        Set<String> dimensions = new LinkedHashSet<>();
        // A dimension shared by several waypoints appears once, in first-seen order.
        waypoints.values().forEach(wp -> dimensions.addAll(wp.getDimensions()));
        return dimensions;
    }

    public boolean isGlobalOverlayWaypoint(String guid) {
        // Gives false for an unknown GUID before the waypoint is looked up.
        return waypoints.containsKey(guid) && WaypointGroupStore.getInstance().isGlobalOverlayGroup(waypoints.get(guid).getGroupId());
    }

    public WaypointScope getActiveScope() {
        return activeScope;
    }

    public void setActiveScope(WaypointScope activeScope) {
        this.activeScope = activeScope;
    }

    /**
     * Keeps the waypoint in the store; a persistent one also goes to the backend. Answers whether the backend took it.
     */
    public boolean save(ClientWaypointImpl waypoint, boolean isNew, WaypointScope scope) {
        // Non-persistent waypoints skip the backend and are always kept. A refused backend save
        // leaves the store and the dirty flag as they were.
        if (waypoint.isPersistent() && !WaypointHandler.getInstance().getBackend().saveWaypoint(scope, waypoint, isNew)) {
            return false;
        }
        waypoint.setDirty(false);
        waypoints.put(waypoint.getGuid(), waypoint);
        return true;
    }

    /**
     * Takes the waypoint out of the store; a persistent one also out of the backend.
     */
    public void remove(ClientWaypointImpl waypoint, boolean persist, WaypointScope scope) {
        // Leaves the store even when the backend delete is skipped, whether because persist is
        // false or because the waypoint is not persistent.
        waypoints.remove(waypoint.getGuid());
        if (persist && waypoint.isPersistent()) {
            WaypointHandler.getInstance().getBackend().deleteWaypoint(scope, waypoint.getGuid());
        }
    }

    public void remove(WaypointGroup group, WaypointScope scope) {
        // Deletes every waypoint of the group from the backend too; the group itself is not
        // removed here.
        WaypointGroupStore.getInstance().getWaypoints(group).forEach(wp -> remove((ClientWaypointImpl) wp, true, scope));
    }

    /**
     * Replaces the waypoints with those of a server scope.
     */
    public void loadFromServerScope(Collection<? extends WaypointImpl> scopeWaypoints) {
        // Clearing first drops every waypoint of the previous scope before the new ones are added.
        waypoints.clear();
        loadGlobalOverlay(scopeWaypoints);
    }

    /**
     * Adds the waypoints of the server's global groups beside those of the scope shown.
     */
    public void loadGlobalOverlay(Collection<? extends WaypointImpl> globalWaypoints) {
        // Each is wrapped in a new ClientWaypointImpl; a GUID already present is replaced.
        globalWaypoints.forEach(wp -> waypoints.put(wp.getGuid(), new ClientWaypointImpl(wp)));
    }

    /**
     * Clears the store and reloads it from the world file.
     */
    public void reset() {
        waypoints.clear();
        // The active scope goes back to the backend default before the world file is read.
        activeScope = WaypointHandler.getInstance().getBackend().getDefaultScope();
        WaypointHandler.getInstance().getDao().getWaypoints().forEach(wp -> waypoints.put(wp.getGuid(), new ClientWaypointImpl(wp)));
        Journeymap.getLogger().info("Loaded {} waypoints from disk.", waypoints.size());
    }
}
