/*
 * Actions a waypoint entry can run on a waypoint, together with scope and permission queries.
 * onPendingAction accepts or rejects pending waypoints, given by GUID.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import java.util.List;

import journeymap.client.waypoint.ClientWaypointImpl;

public interface WaypointSlotActions {
    boolean isReadOnlyScope();

    boolean isPendingScope();

    boolean isGlobalScope();

    boolean isTeleportPermitted();

    boolean isShareEnabled();

    void toggleEnabled(ClientWaypointImpl waypoint);

    void edit(ClientWaypointImpl waypoint);

    void delete(ClientWaypointImpl waypoint);

    void showOnMap(ClientWaypointImpl waypoint);

    void teleport(ClientWaypointImpl waypoint);

    void share(ClientWaypointImpl waypoint);

    void setSelected(ClientWaypointImpl waypoint, boolean selected);

    void onPendingAction(List<String> waypointGuids, boolean accept);
}
