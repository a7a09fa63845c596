/*
 * Event carrying one waypoint group and a CREATE, UPDATE or DELETE tag. The nested Context enum
 * shadows journeymap.api.v2.common.Context inside this class.
 */
package journeymap.api.v2.common.event.common;

import journeymap.api.v2.common.event.Event;
import journeymap.api.v2.common.waypoint.WaypointGroup;

public class WaypointGroupEvent extends Event {
    private final WaypointGroup group;
    private final Context context;

    public WaypointGroupEvent(WaypointGroup group, Context context) {
        this.group = group;
        this.context = context;
    }

    public WaypointGroup getGroup() {
        return group;
    }

    public Context getContext() {
        return context;
    }

    public enum Context {
        CREATE, UPDATE, DELETE
    }
}
