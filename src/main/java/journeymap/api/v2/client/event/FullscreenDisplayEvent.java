package journeymap.api.v2.client.event;

import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;
import journeymap.api.v2.common.event.Event;

/**
 * Holds the fullscreen events; their registry is
 * FullscreenEventRegistry.ADDON_BUTTON_DISPLAY_EVENT.
 */
public class FullscreenDisplayEvent {
    /**
     * Posted when the fullscreen map opens, for add-ons to put their buttons on it.
     */
    public static class AddonButtonDisplayEvent extends Event {
        private final ThemeButtonDisplay themeButtonDisplay;

        public AddonButtonDisplayEvent(ThemeButtonDisplay themeButtonDisplay) {
            this.themeButtonDisplay = themeButtonDisplay;
        }

        /**
         * Buttons added here show on the map being opened.
         */
        public ThemeButtonDisplay getThemeButtonDisplay() {
            return themeButtonDisplay;
        }
    }
}
