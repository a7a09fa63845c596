package journeymap.common.waypoint;

/**
 * Where groups and waypoints are kept: the local world file, or a JourneyMap server.
 */
public interface WaypointBackend {
    /**
     * WaypointHandler holds one backend at a time; the local one answers false here and throws
     * from shareWaypoint.
     */
    boolean isRemote();

    WaypointScope getDefaultScope();

    void saveGroup(WaypointScope scope, WaypointGroupImpl group, boolean isNew);

    void deleteGroup(WaypointScope scope, String groupGuid, boolean cascadeWaypoints);

    boolean saveWaypoint(WaypointScope scope, WaypointImpl waypoint, boolean isNew);

    void deleteWaypoint(WaypointScope scope, String waypointGuid);

    /**
     * Offers the waypoint to the other players.
     */
    void shareWaypoint(WaypointImpl waypoint);

    /**
     * Fills both stores with the groups and waypoints of the scope.
     */
    void loadScope(WaypointScope scope);
}
