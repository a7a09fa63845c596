/*
 * Builds waypoints for plugins by wrapping a common WaypointImpl in a ClientWaypointImpl. The
 * block position supplies x, y and z, and the dimension is stored as the toString of its
 * method_29177 result. The first overload uses pos.method_23854 as the name and passes everything
 * else through unchanged.
 */
package journeymap.api.v2.common.waypoint;

import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5321;

public final class WaypointFactory {
    /**
     * A waypoint named after its position.
     */
    public static Waypoint createWaypoint(String modId, class_2338 pos, class_5321<class_1937> dimension, boolean persistent) {
        return createWaypoint(modId, pos, pos.method_23854(), dimension, persistent);
    }

    public static Waypoint createWaypoint(String modId, class_2338 pos, String name, class_5321<class_1937> dimension, boolean persistent) {
        return new ClientWaypointImpl(new WaypointImpl(modId, name, pos.method_10263(), pos.method_10264(), pos.method_10260(), dimension.method_29177().toString(), persistent));
    }
}
