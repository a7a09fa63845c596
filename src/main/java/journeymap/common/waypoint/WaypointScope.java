package journeymap.common.waypoint;

/**
 * Where a waypoint or group lives: the player's own (SELF), shared by the server (GLOBAL), or offered by
 * another player and not yet accepted (PENDING).
 */
public record WaypointScope(Type type) {
    /**
     * One shared instance each for SELF and GLOBAL; PENDING has none here, so it is built with the
     * constructor.
     */
    private static final WaypointScope SELF = new WaypointScope(Type.SELF);
    private static final WaypointScope GLOBAL = new WaypointScope(Type.GLOBAL);

    public static WaypointScope self() {
        return SELF;
    }

    public static WaypointScope global() {
        return GLOBAL;
    }

    public enum Type {
        SELF, GLOBAL, PENDING
    }
}
