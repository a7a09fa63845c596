package journeymap.client.waypoint;

import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.class_2338;

/**
 * The client's view of a stored waypoint: its group, position and how it is drawn.
 */
public class ClientWaypointImpl extends WaypointImpl {
    public ClientWaypointImpl(WaypointImpl waypoint) {
        super(waypoint);
    }

    public WaypointGroupImpl getGroup() {
        return WaypointGroupStore.getInstance().get(getGroupId());
    }

    public class_2338 getBlockPos() {
        return new class_2338(getRawX(), getY(), getRawZ());
    }
}
