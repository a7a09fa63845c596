package journeymap.client.waypoint;

import java.nio.file.Path;

import journeymap.common.nbt.waypoint.WaypointDAO;
import journeymap.common.waypoint.LocalWaypointBackend;
import journeymap.common.waypoint.WaypointBackend;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_310;

/**
 * The backend and world file of the world the player is in.
 */
public class WaypointHandler {
    private static final WaypointHandler INSTANCE = new WaypointHandler();

    /**
     * Starts local, so a world without a server needs no setup.
     */
    private WaypointBackend backend = new LocalWaypointBackend();
    /**
     * Null until onWorldJoin; LocalWaypointBackend uses it unchecked, so onWorldJoin must run
     * first.
     */
    private WaypointDAO dao;

    public static WaypointHandler getInstance() {
        return INSTANCE;
    }

    public WaypointBackend getBackend() {
        return backend;
    }

    /**
     * Set by a JourneyMap server session, and back to the local backend when it ends.
     */
    public void setBackend(WaypointBackend backend) {
        this.backend = backend;
    }

    public WaypointDAO getDao() {
        return dao;
    }

    /**
     * Opens the world's file under the game directory and reloads both stores from it.
     */
    public void onWorldJoin(String worldName) {
        Path gameDir = class_310.method_1551().field_1697.toPath();
        // E.g. world "alpha" gives <gameDir>/journeymap/data/alpha/waypoints.json; the constructor
        // reads it when present.
        this.dao = new WaypointDAO(gameDir.resolve("journeymap").resolve("data").resolve(worldName).resolve("waypoints.json"));
        WaypointGroupStore.getInstance().reset();
        WaypointStore.getInstance().reset();
    }
}
