package journeymap.common.waypoint.predefined;

import java.util.List;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointStore;

/**
 * The native group that holds every waypoint of the store; its display settings are the display settings.
 */
public class AllWaypointsGroup extends WaypointGroupImpl {
    public AllWaypointsGroup(String modId, String name, String guid) {
        super(modId, name, guid);
    }

    @Override
    public List<String> getWaypointIds() {
        // Built from the store on each call, so it always matches the store and the group holds
        // nothing itself.
        return WaypointStore.getInstance().getAll().stream().map(Waypoint::getGuid).toList();
    }
}
