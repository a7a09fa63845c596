/*
 * Creating these two fields registers them with EventRegistry by event class when this class
 * initializes. Until then, posts of these events reach nobody.
 */
package journeymap.api.v2.common.event;

import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.event.common.WaypointGroupTransferEvent;

public final class CommonEventRegistry {
    public static final EventRegistry<WaypointGroupEvent> WAYPOINT_GROUP_EVENT = new EventRegistry<>(WaypointGroupEvent.class);
    public static final EventRegistry<WaypointGroupTransferEvent> WAYPOINT_GROUP_TRANSFER_EVENT = new EventRegistry<>(WaypointGroupTransferEvent.class);
}
