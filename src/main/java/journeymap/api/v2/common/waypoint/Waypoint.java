/*
 * Read-only view of a waypoint: ids, owning mod, name, group.
 */
package journeymap.api.v2.common.waypoint;

public interface Waypoint {
    String getGuid();

    String getModId();

    String getName();

    String getGroupId();
}
