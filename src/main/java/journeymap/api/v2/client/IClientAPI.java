package journeymap.api.v2.client;

import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.common.waypoint.Waypoint;

public interface IClientAPI {
    /**
     * Shows the overlay, in place of any shown one with the same id.
     */
    void show(MarkerOverlay overlay);

    /**
     * Removes whatever is shown under this overlay's id.
     */
    void remove(MarkerOverlay overlay);

    /**
     * The waypoint should come from WaypointFactory.
     */
    void addWaypoint(String modId, Waypoint waypoint);
}
