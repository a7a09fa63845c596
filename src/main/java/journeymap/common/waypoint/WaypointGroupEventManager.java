package journeymap.common.waypoint;

import journeymap.api.services.EventBus;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.waypoint.WaypointGroup;

public class WaypointGroupEventManager {
    /**
     * Tells the subscribers that the group is gone; unless one cancels, its waypoints go too when asked.
     */
    public static WaypointGroupEvent deleteGroupEvent(WaypointGroup group, boolean deleteWaypoints) {
        var event = (WaypointGroupEvent) EventBus.post(new WaypointGroupEvent(group, WaypointGroupEvent.Context.DELETE));
        // Waypoints go only once the event comes back uncancelled, and only from the active scope;
        // the group itself is not removed here.
        if (deleteWaypoints && !event.isCancelled()) {
            WaypointStore.getInstance().remove(group, WaypointStore.getInstance().getActiveScope());
        }
        return event;
    }
}
