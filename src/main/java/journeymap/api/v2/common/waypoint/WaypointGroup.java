/*
 * Read-only view of a waypoint group: identity, display settings, flags and member waypoint ids.
 */
package journeymap.api.v2.common.waypoint;

import java.util.List;

public interface WaypointGroup {
    String getGuid();

    String getModId();

    String getName();

    String getDescription();

    String getTag();

    Integer getColor();

    boolean colorOverride();

    boolean isEnabled();

    boolean isLocked();

    boolean isPersistent();

    List<String> getWaypointIds();
}
