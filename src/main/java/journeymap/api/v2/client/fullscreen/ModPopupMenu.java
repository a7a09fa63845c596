package journeymap.api.v2.client.fullscreen;

/**
 * The right-click menu of the fullscreen map, handed to the listener of the overlay clicked.
 */
public interface ModPopupMenu {
}
