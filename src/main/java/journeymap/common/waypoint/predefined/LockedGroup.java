package journeymap.common.waypoint.predefined;

import journeymap.common.waypoint.WaypointGroupImpl;

/**
 * A native group whose waypoints the user can't move or edit into another group.
 */
public class LockedGroup extends WaypointGroupImpl {
    public LockedGroup(String modId, String name, String guid) {
        super(modId, name, guid);
        // Every subclass, the death group included, is locked from construction.
        setLocked(true);
    }
}
