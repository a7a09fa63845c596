/*
 * Registers the add-on button event's registry with EventRegistry when this class initializes.
 */
package journeymap.api.v2.common.event;

import journeymap.api.v2.client.event.FullscreenDisplayEvent;

public final class FullscreenEventRegistry {
    public static final EventRegistry<FullscreenDisplayEvent.AddonButtonDisplayEvent> ADDON_BUTTON_DISPLAY_EVENT = new EventRegistry<>(FullscreenDisplayEvent.AddonButtonDisplayEvent.class);
}
