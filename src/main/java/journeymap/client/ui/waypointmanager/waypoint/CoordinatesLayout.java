package journeymap.client.ui.waypointmanager.waypoint;

/**
 * How the waypoint editor lays out the coordinates: one "x, y, z" field, or three fields in X-Y-Z or X-Z-Y order.
 */
public enum CoordinatesLayout {
    /**
     * Each name forms a translation key in EditorOptionsPopup, so renaming one breaks its label.
     */
    SINGLE_FIELD, XYZ, XZY
}
