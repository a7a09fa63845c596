package journeymap.api.v2.common;

public interface Context {
    /**
     * The displays an overlay can show in.
     */
    enum UI {
        /**
         * Any in an overlay's list matches every display; see MarkerOverlay.isActiveIn.
         */
        Any, Minimap, Fullscreen, Webmap
    }
}
