/*
 * Event carrying a waypoint together with a from group and a to group, all three fixed at
 * construction. It reaches subscribers only through the registry that CommonEventRegistry creates
 * for this exact class.
 */
package journeymap.api.v2.common.event.common;

import journeymap.api.v2.common.event.Event;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointGroup;

public class WaypointGroupTransferEvent extends Event {
    private final WaypointGroup from;
    private final WaypointGroup to;
    private final Waypoint waypoint;

    public WaypointGroupTransferEvent(WaypointGroup from, WaypointGroup to, Waypoint waypoint) {
        this.from = from;
        this.to = to;
        this.waypoint = waypoint;
    }

    public WaypointGroup getFrom() {
        return from;
    }

    public WaypointGroup getTo() {
        return to;
    }

    public Waypoint getWaypoint() {
        return waypoint;
    }
}
