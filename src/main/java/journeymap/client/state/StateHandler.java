package journeymap.client.state;

/**
 * What the server lets this player do. In single player the player is admin, may teleport and sees coordinates.
 */
public class StateHandler {
    /**
     * Both start true and hideCoordinates false, matching single player until a server session
     * calls set.
     */
    private boolean serverAdmin = true;
    private boolean teleportAllowed = true;
    private boolean hideCoordinates;

    public boolean isServerAdmin() {
        return serverAdmin;
    }

    public boolean isTeleportAllowed() {
        return teleportAllowed;
    }

    public boolean isHideCoordinates() {
        return hideCoordinates;
    }

    /**
     * Set by a server session; a single-player world puts back {@code (true, true, false)}.
     */
    public void set(boolean serverAdmin, boolean teleportAllowed, boolean hideCoordinates) {
        this.serverAdmin = serverAdmin;
        this.teleportAllowed = teleportAllowed;
        this.hideCoordinates = hideCoordinates;
    }
}
