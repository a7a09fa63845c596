package journeymap.api.v2.client.fullscreen;

/**
 * A button an add-on put on the fullscreen map.
 */
public interface IThemeButton {
    /**
     * The current state of a toggle button.
     */
    boolean getToggled();
}
