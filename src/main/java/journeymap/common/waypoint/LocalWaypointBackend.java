/*
 * A backend that writes every group and waypoint change straight to the world file through the
 * handler's DAO. Each change calls save(true). Loading a scope ignores the scope and reloads both
 * stores from that file. Sharing throws.
 */
package journeymap.common.waypoint;

import journeymap.client.waypoint.WaypointHandler;

/**
 * The backend of a world without a JourneyMap server: everything is the player's own and goes to the world file.
 */
public class LocalWaypointBackend implements WaypointBackend {
    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public WaypointScope getDefaultScope() {
        return WaypointScope.self();
    }

    @Override
    public void saveGroup(WaypointScope scope, WaypointGroupImpl group, boolean isNew) {
        WaypointHandler.getInstance().getDao().addGroup(group);
        WaypointHandler.getInstance().getDao().save(true);
    }

    @Override
    public void deleteGroup(WaypointScope scope, String groupGuid, boolean cascadeWaypoints) {
        // An unknown GUID leaves the file untouched.
        var group = WaypointHandler.getInstance().getDao().getGroups().get(groupGuid);
        if (group != null) {
            WaypointHandler.getInstance().getDao().deleteGroup(group);
            WaypointHandler.getInstance().getDao().save(true);
        }
    }

    @Override
    public boolean saveWaypoint(WaypointScope scope, WaypointImpl waypoint, boolean isNew) {
        WaypointHandler.getInstance().getDao().addWaypoint(waypoint);
        WaypointHandler.getInstance().getDao().save(true);
        // Always reports success, so WaypointStore.save keeps every persistent waypoint it is
        // given.
        return true;
    }

    @Override
    public void deleteWaypoint(WaypointScope scope, String waypointGuid) {
        WaypointHandler.getInstance().getDao().deleteWaypoint(waypointGuid);
        WaypointHandler.getInstance().getDao().save(true);
    }

    @Override
    public void shareWaypoint(WaypointImpl waypoint) {
        // Throws for any waypoint, because this backend is not remote.
        throw new UnsupportedOperationException("No server to share with");
    }

    @Override
    public void loadScope(WaypointScope scope) {
        // The scope argument is not read. Both stores reload from the world file.
        WaypointGroupStore.getInstance().reset();
        WaypointStore.getInstance().reset();
    }
}
