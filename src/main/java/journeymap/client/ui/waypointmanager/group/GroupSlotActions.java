/*
 * Actions on a waypoint group (enable toggle, edit, delete with or without its waypoints), plus a
 * read-only scope check.
 */
package journeymap.client.ui.waypointmanager.group;

import journeymap.api.v2.common.waypoint.WaypointGroup;

public interface GroupSlotActions {
    boolean isReadOnlyScope();

    void toggleEnabled(WaypointGroup group);

    void edit(WaypointGroup group);

    void delete(WaypointGroup group, Boolean deleteWaypoints);
}
