package journeymap.client.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;

/**
 * JourneyMap's client API for plugins: the overlays shown, by id, and waypoints added to the store.
 */
public class ClientAPI implements IClientAPI {
    /**
     * The one instance plugins receive from PluginHelper.
     */
    public static final ClientAPI INSTANCE = new ClientAPI();

    /**
     * Keeps the order overlays were first shown; showing one again keeps its place and swaps in
     * the new object.
     */
    private final Map<String, MarkerOverlay> overlays = new LinkedHashMap<>();

    @Override
    public void show(MarkerOverlay overlay) {
        overlays.put(overlay.getId(), overlay);
    }

    @Override
    public void remove(MarkerOverlay overlay) {
        // An overlay that is not shown is ignored.
        overlays.remove(overlay.getId());
    }

    public List<MarkerOverlay> getOverlays() {
        // A copy, so callers can iterate while overlays are shown or removed.
        return new ArrayList<>(overlays.values());
    }

    /**
     * Stores the waypoint; one without a group goes to Temp when it is not persistent, else to the default group.
     */
    @Override
    public void addWaypoint(String modId, Waypoint waypoint) {
        // Throws ClassCastException for a waypoint not made by WaypointFactory.
        var clientWaypoint = (ClientWaypointImpl) waypoint;
        // A group already set is kept.
        if (clientWaypoint.getGroupId() == null) {
            clientWaypoint.setGroupId((clientWaypoint.isPersistent() ? WaypointGroupStore.getNewWaypointDefaultGroup() : WaypointGroupStore.TEMP).getGuid());
        }
        // Saved into whatever scope is active at the time of the call.
        WaypointStore.getInstance().save(clientWaypoint, true, WaypointStore.getInstance().getActiveScope());
    }
}
